package iaik.security.ecc;

import iaik.security.random.SecRandom;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

public class ECDSAKeyPairGenerator extends KeyPairGenerator {

	// the default key size, that of the SHA-1 digest that ECDSA signs
	private int keySize = 160;
	private ECParams curve;
	private SecureRandom random;
	static BigInteger two = new BigInteger("2");

	
	/*
	 * initialize the Elliptic Curve Parameter. There is no keysize needed.
	 */
	public void initialize(ECParams curve, SecureRandom random) {
		this.curve = curve;
		this.random = random;
	}

	
	/*
	 * initializes the keySize for the EC with a specified SecureRandom object.
	 */
	public void initialize(int keySize, SecureRandom random) {
		this.keySize = keySize;
		this.curve = null;
		this.random = random;
	}

	
	/**
	 * Generates an ECPublicKey and an ECPrivateKey and encloses it in a
	 * KeyPair object, which is returned at the end.
	 * 
	 * @return The KeyPair object.
	 */
	public KeyPair generateKeyPair() {
		if(this.random == null)
			this.random = SecRandom.getDefault();
		if(this.curve == null) {
			BigInteger p = new BigInteger(this.keySize, 10, this.random);
			this.curve = new ECParams(p, this.random);
		}
		int bitLength = this.curve.r.bitLength();
		BigInteger d = new BigInteger(bitLength, this.random);
		int compare1 = d.compareTo(two);
		int compare2  = d.compareTo(this.curve.r.subtract(two));
		
		while(compare1 == -1 || compare2 == 1) {
			d = new BigInteger(bitLength, this.random);
			compare1 = d.compareTo(two);
			compare2  = d.compareTo(this.curve.r.subtract(two));
		}
		
		// Q = d * P
		ECPoint Q = this.curve.P.multiply(d, this.curve);
		
		// PublicKey Q
		ECPublicKey publicKey = new ECPublicKey(Q, this.curve);
		
		// PrivateKey d
		ECPrivateKey privateKey = new ECPrivateKey(d, this.curve);
		
		return new KeyPair(publicKey, privateKey);
	}
		
	
	/*
	 * Constructor
	 */
	public ECDSAKeyPairGenerator() {
		super("ECDSA");
	}

}
