/*
 * Tests PKCS7CertList against DER fixtures loaded as resources. Encoding must match a reference
 * list byte for byte, and parsing must return the same certificates and CRL. Java serialization
 * must keep the encoding, and malformed input must fail with PKCSParsingException.
 */
package iaik.pkcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class PKCS7CertListTest {

	/**
	 * Names are resolved relative to this class's package.
	 */
	private static byte[] read(String name) throws IOException {
		try (InputStream in = PKCS7CertListTest.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	/**
	 * Two certificates and a CRL give the bytes of openssl crl2pkcs7, which
	 * read back byte for byte.
	 */
	@Test
	public void encodeAndReadLikeOpenSSL() throws Exception {
		byte[] ca = read("ca.der"), ee = read("ee.der"), crl = read("crl.der"), p7 = read("list.p7b");
		PKCS7CertList list = new PKCS7CertList();
		list.setCertificateList(new X509Certificate[] { new X509Certificate(ca), new X509Certificate(ee) });
		list.setCRLList(new X509CRL[] { new X509CRL(crl) });
		assertArrayEquals(p7, list.toByteArray());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		list.writeTo(out);
		// writeTo must write the same bytes as toByteArray.
		assertArrayEquals(p7, out.toByteArray());

		// a trailing byte is left unread
		ByteArrayInputStream in = new ByteArrayInputStream(Arrays.copyOf(p7, p7.length + 1));
		list = new PKCS7CertList(in);
		// One byte still available proves the parser stopped at the end of the single outer value.
		assertEquals(1, in.available());
		X509Certificate[] certs = list.getCertificateList();
		assertEquals(2, certs.length);
		assertArrayEquals(ca, certs[0].getEncoded());
		assertArrayEquals(ee, certs[1].getEncoded());
		assertArrayEquals(crl, list.getCRLList()[0].getEncoded());
		// Re-encoding the parsed list reproduces the reference, so the order and bytes of each
		// certificate and CRL survive.
		assertArrayEquals(p7, list.toByteArray());
		// One line per certificate, then one per CRL, each giving the subject or issuer name.
		assertEquals("Certificate: CN=Test CA\nCertificate: CN=Test EE\nCRL: CN=Test CA\n", list.toString());
	}

	@Test
	public void serialize() throws Exception {
		PKCS7CertList list = new PKCS7CertList(new ByteArrayInputStream(read("list.p7b")));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(list);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		// After the serialization round trip, the lists are compared through their encodings.
		assertArrayEquals(list.toByteArray(), ((PKCS7CertList) in.readObject()).toByteArray());
	}

	@Test
	public void rejectMalformedInput() throws Exception {
		byte[] p7 = read("list.p7b"), badCert = p7.clone();
		badCert[49] = 0x31; // tbsCertificate of the first certificate
		byte[] data = { 0x30, 11, 6, 9, 42, (byte) 0x86, 72, (byte) 0x86, (byte) 0xf7, 13, 1, 7, 1 };
		// The inputs are an indefinite length, a value cut off at 100 bytes, a corrupted
		// certificate and the data array. Each must end in PKCSParsingException rather than a
		// lower-level error.
		for (byte[] b : new byte[][] { { 0x30, (byte) 0x80, 0, 0 }, Arrays.copyOf(p7, 100), badCert, data })
			assertThrows(PKCSParsingException.class, () -> new PKCS7CertList(new ByteArrayInputStream(b)));
	}
}
