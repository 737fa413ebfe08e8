/*
 * Exercises ECDSA through the java.security.Signature API with two key pairs made once for the
 * class. It covers round trips, altered data, a foreign key, damaged signatures and keys from the
 * JDK's EC provider.
 */
package iaik.security.ecc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

import org.junit.BeforeClass;
import org.junit.Test;

public class ECDSATest {
	static KeyPair keyPair, otherKeyPair;

	@BeforeClass
	public static void generateKeyPairs() {
		ECDSAKeyPairGenerator generator = new ECDSAKeyPairGenerator();
		generator.initialize(128, new SecureRandom());
		keyPair = generator.generateKeyPair();
		otherKeyPair = generator.generateKeyPair();
	}

	/**
	 * Always signs with keyPair's private key, while verify takes the pair to check against. Each
	 * call uses a fresh ECDSA, so no state carries over.
	 */
	static byte[] sign(byte[] data) throws Exception {
		Signature ecdsa = new ECDSA();
		ecdsa.initSign(keyPair.getPrivate());
		ecdsa.update(data);
		return ecdsa.sign();
	}

	static boolean verify(KeyPair pair, byte[] data, byte[] signature) throws Exception {
		Signature ecdsa = new ECDSA();
		ecdsa.initVerify(pair.getPublic());
		ecdsa.update(data);
		return ecdsa.verify(signature);
	}

	@Test
	public void signaturesVerify() throws Exception {
		for(int i = 0; i < 40; i++) {
			byte[] data = ("message " + i).getBytes();
			assertTrue(verify(keyPair, data, sign(data)));
		}
	}

	@Test
	public void wrongSignaturesAreRejected() throws Exception {
		byte[] data = "message".getBytes(), signature = sign(data);
		assertFalse(verify(keyPair, "other message".getBytes(), signature));
		assertFalse(verify(otherKeyPair, data, signature));
		// s = 0
		byte[] zeroS = signature.clone();
		// Zeroing the second half must make verify return false rather than throw.
		java.util.Arrays.fill(zeroS, signature.length / 2, signature.length, (byte) 0);
		assertFalse(verify(keyPair, data, zeroS));
		try {
			// Three bytes cannot split into two equal halves, so this must throw
			// SignatureException instead of returning false.
			verify(keyPair, data, new byte[] {1, 2, 3});
			fail("odd length accepted");
		} catch(SignatureException ex) {
		}
	}

	@Test
	public void keysOfAnotherTypeAreRefused() throws Exception {
		// Keys of the JDK's own EC classes must be refused with InvalidKeyException at init.
		KeyPair other = KeyPairGenerator.getInstance("EC").generateKeyPair();
		try {
			new ECDSA().initSign(other.getPrivate());
			fail("private key accepted");
		} catch(InvalidKeyException ex) {
		}
		try {
			new ECDSA().initVerify(other.getPublic());
			fail("public key accepted");
		} catch(InvalidKeyException ex) {
		}
	}
}
