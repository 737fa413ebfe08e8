package iaik.security.ecc;

import java.security.PublicKey;

/**
 * An ECDSA public key: the point Q = d * P on a curve.
 */
public class ECPublicKey implements PublicKey {
	private ECPoint Q;
	private ECParams curve;

	public ECPoint getQ() {
		return this.Q;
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
	public ECPublicKey(ECPoint Q, ECParams curve) {
		this.Q = Q;
		this.curve = curve;
	}
}
