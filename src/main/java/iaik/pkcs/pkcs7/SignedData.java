/*
 * Builds and reads a SignedData with no signers: version 1, empty digest-algorithm and signer
 * sets, and an inner ContentInfo holding only the content type. Certificates go under [0] and CRLs
 * under [1] as their own DER bytes, and reading splits those tags back into the two arrays.
 */
package iaik.pkcs.pkcs7;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

/**
 * A PKCS#7 SignedData without signers, carrying certificates and CRLs.
 */
public class SignedData {
	private ObjectID contentType;
	/**
	 * Both lists start empty, so an unset one is left out of the encoding and prints nothing.
	 */
	private X509Certificate[] certificates = {};
	private X509CRL[] crls = {};

	/**
	 * @param contentType
	 *            the type of the inner, empty content
	 */
	public SignedData(ObjectID contentType) {
		this.contentType = contentType;
	}

	SignedData(ASN1Object obj) throws IOException, CertificateException,
			CRLException {
		ASN1Object[] c = obj.getComponents();
		// The third component is the inner ContentInfo. Its OID arrives as an ObjectID from
		// DerCoder, which the cast needs.
		contentType = (ObjectID) c[2].getComponents()[0];
		// Walks the tagged sets between the inner ContentInfo and the last component, the signer
		// set; any tag other than [0] is read as CRLs.
		for (int i = 3; i < c.length - 1; i++) {
			ASN1Object[] d = c[i].getComponents();
			if (c[i].getTag() == 0xA0) {
				certificates = new X509Certificate[d.length];
				for (int k = 0; k < d.length; k++)
					certificates[k] = new X509Certificate(DerCoder.encode(d[k]));
			} else {
				crls = new X509CRL[d.length];
				for (int k = 0; k < d.length; k++)
					crls[k] = new X509CRL(DerCoder.encode(d[k]));
			}
		}
	}

	public X509Certificate[] getCertificates() {
		return certificates;
	}

	public void setCertificates(X509Certificate[] certificates) {
		this.certificates = certificates;
	}

	public X509CRL[] getCRLs() {
		return crls;
	}

	public void setCRLs(X509CRL[] crls) {
		this.crls = crls;
	}

	/**
	 * SEQUENCE { version 1, digestAlgorithms, contentInfo, [0] certificates,
	 * [1] crls, signerInfos }, leaving out an empty [0] or [1].
	 */
	ASN1Object toASN1Object() {
		List<ASN1Object> c = new ArrayList<>(List.of(new ASN1Object(2, new byte[] { 1 }),
				new ASN1Object(0x31), new ASN1Object(0x30, contentType)));
		// The stored encodings are joined as the raw contents of the implicit tag, so they come
		// out byte for byte. The buffer is then reset and reused for the CRLs.
		ByteArrayOutputStream der = new ByteArrayOutputStream();
		for (X509Certificate cert : certificates)
			der.writeBytes(cert.getEncoded());
		if (der.size() > 0)
			c.add(new ASN1Object(0xA0, der.toByteArray()));
		der.reset();
		for (X509CRL crl : crls)
			der.writeBytes(crl.getEncoded());
		if (der.size() > 0)
			c.add(new ASN1Object(0xA1, der.toByteArray()));
		c.add(new ASN1Object(0x31));
		return new ASN1Object(0x30, c.toArray(new ASN1Object[0]));
	}

	public String toString() {
		StringBuilder s = new StringBuilder();
		for (X509Certificate cert : certificates)
			s.append("Certificate: ").append(cert).append('\n');
		for (X509CRL crl : crls)
			s.append("CRL: ").append(crl).append('\n');
		return s.toString();
	}
}
