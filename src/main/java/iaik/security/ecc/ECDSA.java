package iaik.security.ecc;

import iaik.security.random.SecRandom;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

/**
 * ECDSA signature algorithm implementation.
 * 
 */
public class ECDSA extends Signature {
	static BigInteger one, two;
	static BigInteger zero = new BigInteger("0");
	
	static {
		one = new BigInteger("1");
		two = new BigInteger("2");
	}
	
	protected MessageDigest hash;
	private ECParams curve;
	private ECPublicKey publicKey;
	private ECPrivateKey privateKey;

	/**
	 * Verifies a signature upon an elliptic curve
	 * 
	 * @param signature	The signature as byte[]
	 * @return true, if signature is verified, false, if not 
	 * @exception SignatureException	In case the signature length is invalid
	 */
	protected boolean engineVerify(byte[] signature) throws SignatureException {
		int length = signature.length;
		
		if(length % 2 != 0){
			throw new SignatureException("Invalid Signature");
		}
		byte[] rByte = new byte[length / 2];
		byte[] sByte = new byte[length / 2];
		System.arraycopy(signature, 0, rByte, 0, length / 2);
		System.arraycopy(signature, length / 2, sByte, 0, length / 2);
		BigInteger r, s, g, t, sInv;
		int compare1, compare2;
		ECPoint point1, point2, point3;
		
		r	= new BigInteger(rByte);
		s	= new BigInteger(sByte);
		compare1 = r.compareTo(one);
		compare2 = r.compareTo(curve.r.subtract(one));
		if(compare1 == -1 || compare2 == 1) {
			return false;
		}
		compare1 = s.compareTo(one);
		compare2 = s.compareTo(curve.r.subtract(one));
		if(compare1 == -1 || compare2 == 1) {
			return false;
		}
		
		// verify Signature
		byte[] mdAsByte	= hash.digest();
		t = new BigInteger(mdAsByte);
		sInv = s.modInverse(curve.r).mod(curve.r);
		try{
			point1 = curve.P.multiply(t.multiply(sInv).mod(curve.r), curve);
			point2 = publicKey.getQ().multiply(r.multiply(sInv).mod(curve.r), curve);
			point3 = point1.add(point2, curve);
			g = point3.x.mod(curve.r);
		} catch (ArithmeticException e) {
			return false;
		}
		if(g.equals(r)) {
			return true;
		} else {
			return false;
		}
	}

	protected void engineUpdate(byte[] input, int offset, int len) {
		hash.update(input, offset, len);
	}

	protected void engineUpdate(byte input) throws SignatureException {
		hash.update(input);
	}

	/**
	 * Signs a message digest upon an elliptic curve. 
	 * 
	 * @return The signed message digest as byte[].
	 * @exception SignatureException In case of an internal error.
	 * 
	 */
	protected byte[] engineSign() throws SignatureException {
		if(hash == null) {
			throw new SignatureException("Internal Error!");
		} 
		SecureRandom rand = SecRandom.getDefault();
		BigInteger hNum,	sig_r, sig_s, k, kInv, tmp;
		int compare1, compare2;
		byte[] rByte, sByte;
		ECPoint point1 = null;
		int bitLength	= curve.r.bitLength();
		byte[] mdAsByte	= hash.digest();
		hNum = new BigInteger(mdAsByte);
		sig_r = sig_s = zero;
		
		while(sig_r.compareTo(zero) == 0 || sig_s.compareTo(zero) == 0) {
			k = new BigInteger(bitLength, rand);
			compare1  = k.compareTo(two);
			compare2  = k.compareTo(curve.r.subtract(two));
			while(compare1 == -1 || compare2 == 1) {
				k = new BigInteger(bitLength, rand);
				compare1  = k.compareTo(two);
				compare2  = k.compareTo(curve.r.subtract(two));
			}
			
			kInv  = k.modInverse(curve.r);
			point1 = curve.P.multiply(k, curve);
			sig_r = point1.x.mod(curve.r);
			tmp	 = hNum.add(privateKey.getd().multiply(sig_r));
			sig_s = kInv.multiply(tmp).mod(curve.r);
		}

		rByte = sig_r.toByteArray();
		sByte = sig_s.toByteArray();
		// both halves of the same length, with leading zero bytes
		int length = Math.max(rByte.length, sByte.length);
		byte[] ret = new byte[2 * length];
		System.arraycopy(rByte, 0, ret, length - rByte.length, rByte.length);
		System.arraycopy(sByte, 0, ret, 2 * length - sByte.length, sByte.length);
		return ret;
	}


	protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
		throw new InvalidParameterException("Method not supported!");
	}

	/**
	 * Initializes the signature algorithm with the public key.
	 * 
	 * @param publicKey The public key.
	 * @exception InvalidKeyException If the public key is not suitable.
	 */
	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		if (!(publicKey instanceof ECPublicKey)) {
			throw new InvalidKeyException("PublicKey not an instance of ECPublicKey!");
		}
		this.publicKey = (ECPublicKey)publicKey;
		this.curve = this.publicKey.getCurve();
	}

	/**
	 * Initializes the signature algorithm with the private key.
	 * 
	 * @param privateKey the private key.
	 * 
	 * @exception InvalidKeyException if the private key is not suitable.
	 */
	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		if (!(privateKey instanceof ECPrivateKey)) {
			throw new InvalidKeyException("PrivateKey not an instance of ECPrivateKey!");
		}
		this.privateKey = (ECPrivateKey) privateKey;
		this.curve = this.privateKey.getCurve();
	}


	protected Object engineGetParameter(String param) throws InvalidParameterException {
		throw new InvalidParameterException("Method not supported!");
	}

	/**
	 * Creates a ECDSA object and initializes the message digest SHA-1.
	 * 
	 * @exception  NoSuchAlgorithmException if the message digest SHA-1 is not
	 *            supported.
	 */
	 public ECDSA() throws NoSuchAlgorithmException {
		super("ECDSA");
		hash = MessageDigest.getInstance("SHA-1");
	}
}
