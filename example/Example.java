import iaik.pkcs.PKCS7CertList;
import iaik.security.ecc.ECDSA;
import iaik.security.ecc.ECDSAKeyPairGenerator;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.SecureRandom;

/**
 * Signs TEXT with a new ECDSA key and verifies it, then puts the given DER
 * certificates into a PKCS#7 certificate list, encodes it and reads it back.
 * Usage: java -cp target/classes example/Example.java TEXT [CERT.der ...]
 */
public class Example {
	public static void main(String[] args) throws Exception {
		ECDSAKeyPairGenerator generator = new ECDSAKeyPairGenerator();
		generator.initialize(160, new SecureRandom());
		KeyPair keyPair = generator.generateKeyPair();

		ECDSA ecdsa = new ECDSA();
		ecdsa.initSign(keyPair.getPrivate());
		ecdsa.update(args[0].getBytes("UTF-8"));
		byte[] signature = ecdsa.sign();
		ecdsa.initVerify(keyPair.getPublic());
		ecdsa.update(args[0].getBytes("UTF-8"));
		System.out.println("signature verifies: " + ecdsa.verify(signature));

		X509Certificate[] certificates = new X509Certificate[args.length - 1];
		for(int i = 1; i < args.length; i++)
			certificates[i - 1] = new X509Certificate(Files.readAllBytes(Paths.get(args[i])));
		PKCS7CertList list = new PKCS7CertList();
		list.setCertificateList(certificates);
		byte[] encoded = list.toByteArray();
		System.out.println(new PKCS7CertList(new ByteArrayInputStream(encoded)));
	}
}
