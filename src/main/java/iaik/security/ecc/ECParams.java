package iaik.security.ecc;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The parameters of an elliptic curve y^2 = x^3 + ax + b over the field of
 * the prime p, with a base point P of prime order r.
 */
public class ECParams implements Serializable {

	static final BigInteger THREE = BigInteger.valueOf(3);

	// the values D of the discriminants -D tried, of class number 1, 2 and 3
	private static final int[] DISCRIMINANTS = {7, 8, 11, 19, 43, 67, 15, 20, 24, 35, 40, 51, 23};

	BigInteger p, a, b, r;
	ECPoint P;


	/*
	 * Multiply two complex numbers {re, im}
	 */
	private static double[] multiply(double[] u, double[] v) {
		return new double[] {u[0] * v[0] - u[1] * v[1], u[0] * v[1] + u[1] * v[0]};
	}


	/*
	 * The j-function at tau = (-b + i*sqrt(D)) / 2a: j = (256f + 1)^3 / f
	 * with f = q * prod (1 + q^n)^24 and q = e^(2 pi i tau)
	 */
	private static double[] j(int a, int b, int D) {
		double m = Math.exp(-Math.PI * Math.sqrt(D) / a), phi = -Math.PI * b / a;
		double[] q = {m * Math.cos(phi), m * Math.sin(phi)}, qn = q, fq = q;

		while(Math.hypot(qn[0], qn[1]) > 1e-20) {
			double[] t = {1 + qn[0], qn[1]};
			for(int i = 0; i < 24; i++)
				fq = multiply(fq, t);
			qn = multiply(qn, q);
		}
		double[] u = {256 * fq[0] + 1, 256 * fq[1]};
		double n = fq[0] * fq[0] + fq[1] * fq[1];
		return multiply(multiply(u, multiply(u, u)), new double[] {fq[0] / n, -fq[1] / n});
	}


	/*
	 * The class polynomial H_D: a factor x - j for each reduced form (a, b, c)
	 * of discriminant -D with a real j, a factor x^2 - 2Re(j)x + |j|^2 for
	 * each pair of conjugate forms (a, b, c) and (a, -b, c).
	 */
	static DPoly classPolynomial(int D) {
		DPoly poly = new DPoly(1);

		for(int a = 1; 3 * a * a <= D; a++) {
			for(int b = 0; b <= a; b++) {
				int c = (b * b + D) / (4 * a);
				if((b * b + D) % (4 * a) != 0 || c < a)
					continue;
				double[] j = j(a, b, D);
				if(b == 0 || b == a || a == c)
					poly = poly.multiply(new DPoly(-j[0]).addCoefficient(1, 1));
				else
					poly = poly.multiply(new DPoly(j[0] * j[0] + j[1] * j[1]).addCoefficient(-2 * j[0], 1).addCoefficient(1, 2));
			}
		}
		return poly;
	}


	/*
	 * A root modulo p of a polynomial that splits into linear factors
	 */
	private BigInteger root(IPoly poly) {
		if(poly.degree() > 1)
			poly = poly.randomFactor(1, p);
		return poly.getCoefficientAt(0).negate().multiply(poly.getCoefficientAt(1).modInverse(p)).mod(p);
	}


	/*
	 * A square root of n modulo p, a root of x^2 - n; null if n is no square.
	 */
	private BigInteger sqrt(BigInteger n) {
		if(!n.modPow(p.shiftRight(1), p).equals(BigInteger.ONE))
			return null;
		return root(new IPoly(new BigInteger[] {n.negate().mod(p), BigInteger.ZERO, BigInteger.ONE}));
	}


	/*
	 * Cornacchia's algorithm: t of 4p = t^2 + D s^2, or null if there is none.
	 */
	private BigInteger cornacchia(int D) {
		BigInteger d = BigInteger.valueOf(D), a0 = p.shiftLeft(1), l = p.shiftLeft(2).sqrt(), t;
		BigInteger x0 = sqrt(d.negate().mod(p));

		if(x0 == null)
			return null;
		if(x0.testBit(0) != d.testBit(0))
			x0 = p.subtract(x0);
		while(x0.compareTo(l) > 0) {
			t = a0.mod(x0);
			a0 = x0;
			x0 = t;
		}
		BigInteger[] s2 = p.shiftLeft(2).subtract(x0.multiply(x0)).divideAndRemainder(d);
		if(s2[1].signum() != 0 || !s2[0].sqrt().pow(2).equals(s2[0]))
			return null;
		return x0;
	}


	/*
	 * The small cofactor c of N = c * r with r prime, or null if there is none.
	 */
	private static BigInteger cofactor(BigInteger N) {
		for(BigInteger c = BigInteger.ONE; c.intValue() < 1000; c = c.add(BigInteger.ONE)) {
			BigInteger[] rc = N.divideAndRemainder(c);
			if(rc[1].signum() == 0 && rc[0].isProbablePrime(50))
				return c;
		}
		return null;
	}


	/*
	 * Look for a curve of j-invariant j0 and order c * r, or its twist, with
	 * a base point P of order r.
	 */
	private boolean findCurve(BigInteger j0, BigInteger c, BigInteger r, SecureRandom random) {
		BigInteger k = j0.multiply(BigInteger.valueOf(1728).subtract(j0).modInverse(p)).mod(p), v, x, y;

		this.r = r;
		for(int i = 0; i < 64; i++) {
			v = new BigInteger(p.bitLength(), random).mod(p);
			x = new BigInteger(p.bitLength(), random).mod(p);
			if(v.signum() == 0)
				continue;
			a = THREE.multiply(k).multiply(v.pow(2)).mod(p);
			b = BigInteger.TWO.multiply(k).multiply(v.pow(3)).mod(p);
			y = sqrt(x.pow(3).add(a.multiply(x)).add(b).mod(p));
			if(y == null)
				continue;
			P = new ECPoint(x, y).multiply(c, this);
			if(!P.isInfinity() && P.multiply(r.subtract(BigInteger.ONE), this).equals(P.inverse(this)))
				return true;
		}
		return false;
	}


	/*
	 * Build a curve over p by complex multiplication, trying each D in turn.
	 */
	private boolean build(SecureRandom random) {
		for(int D : DISCRIMINANTS) {
			BigInteger t = cornacchia(D), j0 = null;
			if(t == null)
				continue;
			for(BigInteger N : new BigInteger[] {p.add(BigInteger.ONE).subtract(t), p.add(BigInteger.ONE).add(t)}) {
				BigInteger c = cofactor(N);
				if(c == null)
					continue;
				if(j0 == null)
					j0 = root(classPolynomial(D).toIPoly().mod(p));
				if(findCurve(j0, c, N.divide(c), random))
					return true;
			}
		}
		return false;
	}


	/**
	 * Builds a curve by complex multiplication. Callers pass a random prime p;
	 * when none of the discriminants gives a curve over p, the next primes are
	 * tried, so the curve lies over the first prime from p on that admits one.
	 */
	public ECParams(BigInteger p, SecureRandom random) {
		this.p = p;
		while(!build(random))
			this.p = this.p.nextProbablePrime();
	}
}
