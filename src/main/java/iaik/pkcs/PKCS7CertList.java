/*
 * Holds a certificate list and a CRL list inside a PKCS#7 SignedData structure, passing every
 * getter and setter straight to it. An instance starts empty or is parsed from a ContentInfo on a
 * stream. Encoding wraps the SignedData in a new ContentInfo, either as a byte array or written
 * DER-encoded to a stream. Java serialization uses the same encoding in both directions.
 */
package iaik.pkcs;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.pkcs.pkcs7.ContentInfo;
import iaik.pkcs.pkcs7.SignedData;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PKCS7CertList implements java.io.Serializable {
	private SignedData signedData;

	public PKCS7CertList() {
		// Starts with an empty SignedData whose content type is plain data.
		this.signedData = new SignedData(ObjectID.pkcs7_data);
	}

	public PKCS7CertList(InputStream inStream) throws PKCSParsingException,
			IOException {
		ContentInfo contInfo = new ContentInfo(inStream);
		signedData = contInfo.getContent();
	}
	
	public String toString() {
		return signedData.toString();
	}

	public X509Certificate[] getCertificateList() {
		return signedData.getCertificates();
	}

	public X509CRL[] getCRLList() {
		return this.signedData.getCRLs();
	}

	public void setCertificateList(X509Certificate[] list) {
		this.signedData.setCertificates(list);
	}

	public void setCRLList(X509CRL[] list) {
		this.signedData.setCRLs(list);
	}

	public byte[] toByteArray() throws PKCSException {
		ContentInfo contentInfo = new ContentInfo(this.signedData);
		return contentInfo.toByteArray();
	}

	/**
	 * Encode this object to a byte stream.
	 * 
	 * @param outputStream
	 *            The stream the object should be written to.
	 * @exception IOException
	 *                If encoding the object failed.
	 */
	public void writeTo(OutputStream outputStream) throws IOException {
		try {
			ContentInfo contentInfo = new ContentInfo(this.signedData);
			ASN1Object ci = contentInfo.toASN1Object();
			DerCoder.encodeTo(ci, outputStream);
		} catch (PKCSException ex) {
			// PKCS errors are rethrown as IOException so the method keeps a stream-style
			// signature.
			throw new IOException(ex.toString());
		}
	}

	private void writeObject(java.io.ObjectOutputStream out)
			throws IOException {
		try {
			byte[] bytedata = this.toByteArray();
			// Only the raw encoding is written, with no length prefix, so readObject depends on
			// the ContentInfo parser to find where the data ends.
			out.write(bytedata);
		} catch (PKCSException ex) {
			throw new IOException(ex.toString());
		}
	}

	private void readObject(java.io.ObjectInputStream in)
			throws ClassNotFoundException, IOException {
		ContentInfo contInfo = null;
		try {
			contInfo = new ContentInfo(in);
		} catch (PKCSParsingException ex) {
			throw new IOException(ex.toString());
		}
		this.signedData = contInfo.getContent();
	}

}
