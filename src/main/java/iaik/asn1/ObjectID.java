/*
 * Holds an object identifier as its DER contents bytes. The string constructor encodes the dotted
 * arcs, and equality and hashing go by those bytes.
 */
package iaik.asn1;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * An object identifier.
 */
public class ObjectID extends ASN1Object {
	public static final ObjectID pkcs7_data = new ObjectID("1.2.840.113549.1.7.1");
	public static final ObjectID pkcs7_signedData = new ObjectID("1.2.840.113549.1.7.2");

	/**
	 * @param contents
	 *            the DER contents
	 */
	public ObjectID(byte[] contents) {
		super(6, contents);
	}

	/**
	 * @param oid
	 *            the dotted string, e.g. "1.2.840.113549.1.7.1"
	 */
	public ObjectID(String oid) {
		super(6, encode(oid.split("\\.")));
	}

	private static byte[] encode(String[] arcs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first two arcs share one value, 40 * first + second, so 1.2 gives 42.
		for (int i = 1; i < arcs.length; i++) {
			long v = Long.parseLong(arcs[i]);
			if (i == 1)
				v += 40 * Long.parseLong(arcs[0]);
			// Base-128 big-endian, with 0x80 set on all groups but the last: 840 gives 0x86 0x48.
			// For 0 the count is -1 / 7 = 0, so a single 0 byte is written.
			for (int k = (63 - Long.numberOfLeadingZeros(v)) / 7; k > 0; k--)
				out.write((int) (v >> 7 * k) | 0x80);
			out.write((int) v & 0x7f);
		}
		return out.toByteArray();
	}

	public boolean equals(Object obj) {
		return obj instanceof ObjectID && Arrays.equals(contents, ((ObjectID) obj).contents);
	}

	public int hashCode() {
		return Arrays.hashCode(contents);
	}
}
