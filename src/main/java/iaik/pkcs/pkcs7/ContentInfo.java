package iaik.pkcs.pkcs7;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A PKCS#7 ContentInfo of type signedData.
 */
public class ContentInfo {
	private SignedData content;

	public ContentInfo(SignedData content) {
		this.content = content;
	}

	/**
	 * Reads one ContentInfo from the stream.
	 * 
	 * @exception PKCSParsingException
	 *                If the input is malformed or not of type signedData.
	 */
	public ContentInfo(InputStream is) throws PKCSParsingException,
			IOException {
		try {
			ASN1Object[] c = DerCoder.decode(is).getComponents();
			if (ObjectID.pkcs7_signedData.equals(c[0])) {
				content = new SignedData(c[1].getComponents()[0]);
				return;
			}
		} catch (Exception ex) {
			throw new PKCSParsingException(ex.toString());
		}
		throw new PKCSParsingException("Content type is not signedData");
	}

	public SignedData getContent() {
		return content;
	}

	/**
	 * SEQUENCE { OID signedData, [0] EXPLICIT SignedData }.
	 */
	public ASN1Object toASN1Object() throws PKCSException {
		return new ASN1Object(0x30, ObjectID.pkcs7_signedData,
				new ASN1Object(0xA0, content.toASN1Object()));
	}

	public byte[] toByteArray() throws PKCSException {
		return DerCoder.encode(toASN1Object());
	}
}
