package iaik.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One DER value: its tag and its contents.
 */
public class ASN1Object {
	final int tag;
	final byte[] contents;

	public ASN1Object(int tag, byte[] contents) {
		this.tag = tag;
		this.contents = contents;
	}

	/**
	 * A constructed value holding the DER encodings of the given components.
	 */
	public ASN1Object(int tag, ASN1Object... components) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ASN1Object c : components)
			out.writeBytes(DerCoder.encode(c));
		this.tag = tag;
		this.contents = out.toByteArray();
	}

	public int getTag() {
		return tag;
	}

	/**
	 * Parses the contents into the values they contain.
	 */
	public ASN1Object[] getComponents() throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(contents);
		List<ASN1Object> list = new ArrayList<>();
		while (in.available() > 0)
			list.add(DerCoder.decode(in));
		return list.toArray(new ASN1Object[0]);
	}
}
