/*
 * Turns an ASN1Object into tag, length and contents bytes and back. Decode hands back an ObjectID
 * for tag 6, so decoded OIDs compare equal to the ObjectID constants.
 */
package iaik.asn1;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DER encoding and decoding of values with single-byte tags.
 */
public class DerCoder {

	public static byte[] encode(ASN1Object obj) {
		int len = obj.contents.length;
		// Number of long-form length bytes: 300 has 23 leading zero bits, so 4 - 2 = 2 bytes, 0x01
		// 0x2C. Below 0x80 the length fits in the second byte itself.
		int n = len < 0x80 ? 0 : 4 - Integer.numberOfLeadingZeros(len) / 8;
		byte[] der = new byte[2 + n + len];
		der[0] = (byte) obj.tag;
		der[1] = (byte) (n == 0 ? len : 0x80 | n);
		for (int i = 0; i < n; i++)
			der[2 + i] = (byte) (len >> 8 * (n - 1 - i));
		System.arraycopy(obj.contents, 0, der, 2 + n, len);
		return der;
	}

	public static void encodeTo(ASN1Object obj, OutputStream os)
			throws IOException {
		os.write(encode(obj));
	}

	/**
	 * Reads one definite-length value, and not a byte more.
	 */
	public static ASN1Object decode(InputStream is) throws IOException {
		int tag = read(is);
		int len = read(is);
		// Only lengths of up to three bytes are read; the indefinite form 0x80 and longer length
		// fields fail.
		if (len == 0x80 || len > 0x83)
			throw new IOException("Unsupported length");
		if (len > 0x80) {
			int n = len - 0x80;
			len = 0;
			while (n-- > 0)
				len = len << 8 | read(is);
		}
		byte[] contents = new byte[len];
		for (int i = 0, r; i < len; i += r)
			if ((r = is.read(contents, i, len - i)) < 0)
				throw new EOFException();
		return tag == 6 ? new ObjectID(contents) : new ASN1Object(tag, contents);
	}

	private static int read(InputStream is) throws IOException {
		int b = is.read();
		if (b < 0)
			throw new EOFException();
		return b;
	}
}
