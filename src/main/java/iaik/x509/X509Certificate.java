package iaik.x509;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * An X.509 certificate, kept as the DER bytes it was made from.
 */
public class X509Certificate {
	private final byte[] encoded;
	private final String subject;

	/**
	 * @exception CertificateException
	 *                If the JDK refuses the certificate.
	 */
	public X509Certificate(byte[] encoded) throws CertificateException {
		subject = ((java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(encoded))).getSubjectX500Principal().toString();
		this.encoded = encoded;
	}

	public byte[] getEncoded() {
		return encoded;
	}

	public String toString() {
		return subject;
	}
}
