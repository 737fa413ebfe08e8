package iaik.security.ecc;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * An ECDSA private key: the multiplier d of the base point of a curve.
 */
public class ECPrivateKey implements PrivateKey {
	private BigInteger d;
	private ECParams curve;

	public BigInteger getd() {
		return this.d;
	}

	public ECParams getCurve() {
		return this.curve;
	}

	public String getAlgorithm() {
		return "ECDSA";
	}

	/*
	 * No encoding is defined for this key.
	 */
	public String getFormat() {
		return null;
	}

	public byte[] getEncoded() {
		return null;
	}

	/*
	 * Constructor
	 */
	public ECPrivateKey(BigInteger d, ECParams curve) {
		this.d = d;
		this.curve = curve;
	}
}
