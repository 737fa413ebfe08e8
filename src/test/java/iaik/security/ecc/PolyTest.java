/*
 * Tests IPoly over the integers, modulo 101 and over GF(2), and DPoly with its rounding to IPoly.
 * All comparisons go through the printed form.
 */
package iaik.security.ecc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

public class PolyTest {
	static final BigInteger P = BigInteger.valueOf(101);

	// coefficients lowest degree first
	static IPoly poly(long... coefficients) {
		BigInteger[] c = new BigInteger[coefficients.length];
		for(int i = 0; i < c.length; i++)
			c[i] = BigInteger.valueOf(coefficients[i]);
		return new IPoly(c);
	}

	static void assertPoly(IPoly expected, IPoly actual) {
		assertEquals(expected.toString(), actual.toString());
	}

	@Test
	public void integerArithmetic() {
		IPoly x1 = poly(1, 1);
		assertPoly(poly(1, 3, 3, 1), x1.pow(BigInteger.valueOf(3)));
		assertPoly(poly(1, 2, 1), x1.square());
		assertPoly(poly(-1, 0, 1), x1.multiply(poly(-1, 1)));
		assertPoly(poly(0, 2, 1), x1.add(poly(-1, 1, 1)));
		assertPoly(poly(2, 0, -1), x1.subtract(poly(-1, 1, 1)));
		assertPoly(poly(3, 3), x1.multiply(BigInteger.valueOf(3)));
	}

	@Test
	public void arithmeticModP() {
		// f = (x - 1)(x - 2)(x - 3)(x - 4)
		IPoly f = poly(-1, 1).multiply(poly(-2, 1)).multiply(poly(-3, 1)).multiply(poly(-4, 1)).mod(P);
		// The remainder by x - 5 is f(5) = 4 * 3 * 2 * 1 = 24.
		assertPoly(poly(24), f.mod(poly(-5, 1), P));
		// (x - 2)(x - 3)(x - 4) = x^3 - 9x^2 + 26x - 24. The expected value is reduced mod 101
		// too, because the comparison is by string.
		assertPoly(poly(-24, 26, -9, 1).mod(P), f.modDivide(poly(-1, 1), P));
		// x^2 - 8x + 7 = (x - 1)(x - 7) shares x - 1 with f, printed with -1 as 100.
		assertPoly(poly(100, 1), f.modGcd(poly(7, -8, 1), P));
		// Every element of GF(101) is a root of x^101 - x, so f, with four distinct roots, divides
		// it and x^101 reduces to x.
		assertPoly(poly(0, 1), poly(0, 1).modPow(P, f, P));
		IPoly factor = f.randomFactor(1, P);
		assertEquals(1, factor.degree());
		assertTrue(f.mod(factor, P).isZero());
	}

	@Test
	public void factorOverGF2() {
		// (x^3 + x + 1)(x^3 + x^2 + 1)
		String factor = poly(1, 1, 1, 1, 1, 1, 1).randomFactor(3).toString();
		assertTrue(factor, factor.equals(poly(1, 1, 0, 1).toString()) || factor.equals(poly(1, 0, 1, 1).toString()));
	}

	@Test
	public void realPolynomials() throws Exception {
		// (x - 0.5)(x + 2.25) = x^2 + 1.75x - 1.125
		DPoly d = new DPoly(-0.5).addCoefficient(1, 1).multiply(new DPoly(2.25).addCoefficient(1, 1));
		assertEquals(" + 1.0*x^2 + 1.75*x - 1.125\n", d.toString());
		assertPoly(poly(-1, 2, 1), d.toIPoly());
		// The constant -1.125 + 0.125 + 2.25 = 1.25 rounds to 1, and 1.75 rounds to 2.
		assertPoly(poly(1, 2, 1), d.addCoefficient(0.125, 0).add(new DPoly(2.25)).toIPoly());
	}
}
