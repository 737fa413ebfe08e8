package iaik.x509;

import java.io.ByteArrayInputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * An X.509 CRL, kept as the DER bytes it was made from.
 */
public class X509CRL {
	private final byte[] encoded;
	private final String issuer;

	/**
	 * @exception CRLException
	 *                If the JDK refuses the CRL.
	 */
	public X509CRL(byte[] encoded) throws CRLException {
		try {
			issuer = ((java.security.cert.X509CRL) CertificateFactory.getInstance("X.509")
					.generateCRL(new ByteArrayInputStream(encoded))).getIssuerX500Principal().toString();
		} catch (CertificateException ex) {
			throw new CRLException(ex);
		}
		this.encoded = encoded;
	}

	public byte[] getEncoded() {
		return encoded;
	}

	public String toString() {
		return issuer;
	}
}
