/*
 * Builds one curve over a random 96-bit prime for the whole class and checks it through the
 * package-private fields. It covers the base point and its order, key pairs made on the curve,
 * negative scalars and class polynomials.
 */
package iaik.security.ecc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.SecureRandom;

import org.junit.BeforeClass;
import org.junit.Test;

public class ECParamsTest {
	static SecureRandom random = new SecureRandom();
	static ECParams params;

	@BeforeClass
	public static void buildCurve() {
		// ECParams may move on to a later prime, so the checks read params.p, not the prime passed
		// in.
		params = new ECParams(BigInteger.probablePrime(96, random), random);
	}

	static boolean onCurve(ECPoint Q) {
		BigInteger p = params.p;
		// y^2 - (x^3 + ax + b) taken mod p is never negative, so signum 0 means the point
		// satisfies the curve equation.
		return Q.y.pow(2).subtract(Q.x.pow(3).add(params.a.multiply(Q.x)).add(params.b)).mod(p).signum() == 0;
	}

	@Test
	public void basePointHasPrimeOrder() {
		assertTrue(onCurve(params.P));
		assertFalse(params.P.isInfinity());
		assertTrue(params.r.isProbablePrime(50));
		// (r - 1)P = -P gives rP = O. With r prime and P not at infinity, P has order exactly r.
		assertEquals(params.P.inverse(params), params.P.multiply(params.r.subtract(BigInteger.ONE), params));
	}

	@Test
	public void keyPairsLieOnTheGivenCurve() {
		ECDSAKeyPairGenerator generator = new ECDSAKeyPairGenerator();
		generator.initialize(params, random);
		KeyPair keyPair = generator.generateKeyPair();
		ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
		ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
		assertSame(params, publicKey.getCurve());
		assertSame(params, privateKey.getCurve());
		assertTrue(onCurve(publicKey.getQ()));
		assertEquals(params.P.multiply(privateKey.getd(), params), publicKey.getQ());
	}

	@Test
	public void negativeMultiplicator() {
		BigInteger k = new BigInteger(64, random).add(BigInteger.ONE);
		ECPoint Q = params.P.multiply(k, params);
		assertEquals(Q.inverse(params), params.P.multiply(k.negate(), params));
	}

	@Test
	public void classPolynomials() {
		// Class numbers 1, 2 and 3 give degrees 1, 2 and 3; for D = 7 the one root is j = -3375.
		assertEquals(" + 1*x + 3375\n", ECParams.classPolynomial(7).toIPoly().toString());
		assertEquals(" + 1*x^2 + 191025*x - 121287375\n", ECParams.classPolynomial(15).toIPoly().toString());
		assertEquals(" + 1*x^3 + 3491750*x^2 - 5151296875*x + 12771880859375\n",
				ECParams.classPolynomial(23).toIPoly().toString());
	}
}
