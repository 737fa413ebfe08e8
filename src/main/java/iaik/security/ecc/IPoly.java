/*
 * Polynomials with BigInteger coefficients, lowest degree first, with integer arithmetic and
 * reduction modulo a prime. Long division (mod, modDivide) repeatedly subtracts a monomial
 * multiple of the divisor and relies on trim and greaterEqual to shrink and compare lengths;
 * modGcd runs the Euclidean algorithm on it, and modPow squares and multiplies with reduction at
 * each step. The two randomFactor methods combine these to split a polynomial until its degree is
 * at most the requested one. trim and setCoefficientAt change the object itself; the arithmetic
 * returns new polynomials.
 */
package iaik.security.ecc;

import java.math.BigInteger;
import java.util.Random;

public class IPoly implements Cloneable {

	/**
	 * The coefficients of the polynomial, lowest degree first.
	 */
	BigInteger[] coefficients;
	/**
	 * Coefficients in use; trim can lower it below coefficients.length, and length, degree and
	 * leading-coefficient lookups read this count, not the array length.
	 */
	int coefficientCount;
	Random random = new Random();
	
	
	/*
	 * Return a specific Coefficient of a Polynomial
	 */
	public BigInteger getCoefficientAt(int coefficientPos) {
		return this.coefficients[coefficientPos];
	}
	
	
	/*
	 * Return the degree of a Polynomial
	 */
	public int degree() {
		return this.coefficientCount - 1;
	}
	
	
	/*
	 * Return the length of a Polynomial
	 */
	public int length() {
		return this.coefficientCount;
	}

	
	/*
	 * Add a specific coefficient to a Polynomial.
	 */
	public IPoly addCoefficient(BigInteger coefficient, int coefficientPos) {
		BigInteger[] coefficients;
		
		if(coefficientPos >= this.coefficientCount) {
			coefficients = new BigInteger[coefficientPos + 1];
			System.arraycopy(this.coefficients, 0, coefficients, 0, this.coefficientCount);
			// New BigInteger arrays hold null, so the added slots must be set to ZERO before add
			// is called on them.
			for(int j = this.coefficientCount; j < 1 + coefficientPos; j++) {
				coefficients[j] = BigInteger.ZERO;
			}
		} else {
			coefficients = this.coefficients.clone();
		}	
		
		coefficients[coefficientPos] = coefficients[coefficientPos].add(coefficient);	
		return (new IPoly(coefficients));
	}
	
	
	/*
	 * Check if this IPoly is greater or equal another IPoly.
	 */
	public boolean greaterEqual(IPoly p) {
		// Compares only coefficient counts, so both operands must be trimmed; with equal counts
		// the only false case is a single zero coefficient, which lets division stop once the
		// remainder is 0.
		if(this.coefficientCount > p.coefficientCount) return true;
		if(this.coefficientCount == p.coefficientCount) {
			if(this.coefficientCount == 1 && this.coefficients[0].signum() == 0) return false;
			else return true;
		}
		return false;
	}
	
	
	/*
	 * Check if this IPoly is zero
	 */
	public boolean isZero() {
		for(int i = 0; i < this.coefficientCount; i++) {
			if(this.coefficients[i].signum() != 0) return false;
		}
		return true;
	}
	
	
	/*
	 * Add another IPoly to this one.
	 */
	public IPoly add(IPoly p2) {		
		BigInteger[] p3;
				
		if(this.coefficientCount <= p2.coefficientCount) {
			p3 = p2.coefficients.clone();
			for(int i = 0; i < this.coefficientCount; i++) {
				p3[i] = p3[i].add(this.coefficients[i]);
			}
		} else {
			p3 = this.coefficients.clone();
			for(int i = 0; i < p2.coefficientCount; i++) {
				p3[i] = p3[i].add(p2.coefficients[i]);
			}
		}
		return (new IPoly(p3));
	}
	
	
	/*
	 * mod with BigInteger modulus
	 */
	public IPoly mod(BigInteger modulus) {
		BigInteger[] p3 = new BigInteger[this.coefficientCount];
		
		for(int i = 0; i < this.coefficientCount; i++) 
			p3[i] = this.coefficients[i].mod(modulus);
		
		return (new IPoly(p3));
	}
	
	
	/*
	 * mod with IPoly and BigInteger modulus
	 */
	public IPoly mod(IPoly g, BigInteger p1){
        IPoly a = new IPoly(this);
        // Inverse of g's leading coefficient modulo p1; modInverse throws ArithmeticException if
        // it is not invertible.
        BigInteger a1 = g.coefficients[g.coefficientCount - 1].modInverse(p1);
        IPoly t;
        BigInteger a2;
                
        while(a.greaterEqual(g)) {
                a2 = a.coefficients[a.coefficientCount - 1].multiply(a1);
                // Each round cancels the leading term with t = a2*x^(deg a - deg g). With p1 = 2,
                // a = x^2+1, g = x+1: t = x leaves x+1, then t = 1 leaves 0, which is returned.
                t = new IPoly(a.length() - g.length() + 1);
                t.setCoefficientAt(a2, a.length() - g.length());
                a = a.subtract(t.multiply(g).mod(p1)).mod(p1);
                // The new leading coefficient is only congruent to 0, so subtract keeps it and
                // mod(p1) zeroes it; without this trim the length would not drop and the loop
                // would not end.
                a.trim();
        }
        
        return a.mod(p1);
	}
	
	
	/*
	 * modDivide
	 */
	public IPoly modDivide(IPoly g, BigInteger p1){
        IPoly f = new IPoly();
        IPoly a = new IPoly(this);
        BigInteger a1 = g.coefficients[g.coefficientCount - 1].modInverse(p1);
        IPoly t;
        BigInteger a2;
                
        while(a.greaterEqual(g)) {
                a2 = a.coefficients[a.coefficientCount - 1].multiply(a1);
                t = new IPoly(a.length() - g.length() + 1);
                t.setCoefficientAt(a2, a.length() - g.length());		
                // The monomials t add up to the quotient modulo p1, while a ends as the remainder
                // that mod(IPoly, BigInteger) returns.
                f = f.add(t).mod(p1);
                a = a.subtract(t.multiply(g).mod(p1)).mod(p1);
                a.trim();
        }
        
        return f.mod(p1);
	}
	
	
	/*
	 * Trim the Polynomial: Check where it is zero after the degree. 
	 * If it is -> trim.
	 */
	private IPoly trim() {
		int t = this.degree();
		// Stops at index 0, so a zero polynomial keeps one zero coefficient; only the count
		// shrinks, not the array.
		while(this.coefficients[t].signum() == 0 && t > 0) {
			t--;
		}
		this.coefficientCount = t + 1;
		return this;
	}
	
	
	/*
	 * Compute GCD of two polynomials
	 */
	public IPoly modGcd(IPoly g, BigInteger p) {
		IPoly c = new IPoly(this);
		IPoly d = g;
		IPoly e = new IPoly();
		
		// Each step replaces (c, d) by (d, c mod d) until d is zero, leaving c as a gcd modulo p.
		while(!d.isZero()) {
			e = c.mod(d, p);
			c = d;
			d = e;
			c.trim();
			d.trim();
		}
		// e is the zero remainder here, so this scales c by its leading coefficient's inverse and
		// returns the monic gcd: 2x+4 modulo 5 becomes x+2.
		e = e.add(c.multiply(c.coefficients[c.coefficientCount - 1].modInverse(p))).mod(p);
		
		return e;
	}
	
	
	/*
	 * Compute a random factor of the polynomial with degree as argument.
	 */
	public IPoly randomFactor(int degree) {
		IPoly q,f,h,g;
		f = new IPoly(this);
		
		while(f.degree() > degree) {
			// A random polynomial of degree 2*degree - 1 with leading coefficient 1 and lower
			// coefficients 0 or 1.
			h = new IPoly(2 * degree);
			h.setCoefficientAt(BigInteger.ONE, (2 * degree) - 1);
			for(int j = (2 * degree) - 2; j >= 0; j--) {
				h.setCoefficientAt((new BigInteger(5, random)).mod(BigInteger.TWO), j);
			}
			q = h;
			// Repeating q = q^2 + h modulo f over GF(2) degree-1 times yields h + h^2 + h^4 + ...
			// + h^(2^(degree-1)) reduced by f.
			for(int i = degree; i > 1; i--) {
				q = (q.pow(BigInteger.TWO)).add(h).mod(f, BigInteger.TWO);
			}
			g = q.modGcd(f, BigInteger.TWO);
			// A gcd of degree 0 or equal to deg f does not split f, so a new h is drawn; otherwise
			// f becomes the lower-degree of g and f/g.
			if(g.degree() == 0 || f.degree() == g.degree()) {
				continue;
			} else {
				if(2 * g.degree() > f.degree()) {
					f = f.modDivide(g, BigInteger.TWO);
				} else {
					f = g;
				}
			}
		}
		return f;
	}
	
	
	/*
	 * Multiply a BigInteger to this polynomial.
	 * Every coefficient times the BigInteger. 
	 */
	public IPoly multiply(BigInteger factor) {
		BigInteger[] c = new BigInteger[this.coefficientCount];
		for(int i = 0; i < this.coefficientCount; i++) {
			c[i] = this.coefficients[i].multiply(factor);
		}
		return new IPoly(c);
	}

	
	/*
	 * Square the Polynomial: Multiply with itself.
	 */
	public IPoly square() {
		int n = this.coefficientCount;
		IPoly p3 = new IPoly(2 * n - 1);
		int k = (2 * n) - 2;

		for(int i = 0; i < n; i++) {
			for(int j = 0; j < n; j++) {
				p3.coefficients[k - i - j] = p3.coefficients[k - i - j].add(this.coefficients[n - j - 1].multiply(this.coefficients[n - i - 1]));
			}
		}
		return p3;
	}
	
	
	/*
	 * Compute a random factor of the polynomial with degree as argument.
	 */
	public IPoly randomFactor(int degree, BigInteger p) {
		IPoly q,f,h,g;
		f = new IPoly(this);
		
		while(f.degree() > degree) {
			h = new IPoly(2 * degree);
			h.setCoefficientAt(BigInteger.ONE, (2 * degree) - 1);
			for(int j = (2 * degree) - 2; j >= 0; j--) {
				h.setCoefficientAt((new BigInteger(5, this.random)).mod(p), j);
			}
			// Raises h to (p^degree - 1)/2 modulo f and p and subtracts 1; the gcd with f then
			// collects the factors of f that divide this value.
			q = h.modPow(p.pow(degree).subtract(BigInteger.ONE).divide(BigInteger.TWO), f, p);
			h = q.addCoefficient(BigInteger.ONE.negate(), 0);
			g = h.modGcd(f, p);
			if(g.degree() == 0 || f.degree() == g.degree()) {
				continue;
			} else {
				if(2 * g.degree() > f.degree()) {
					f =  f.modDivide(g, p);
				} else {
					f = g;
				}
			}
		}
		return f;	
 	}
	
	
	/*
	 * Set a specific coefficient to the polynomial
	 */
	public void setCoefficientAt(BigInteger coefficient, int coefficientPos) {
		this.coefficients[coefficientPos] = coefficient;
	}
	
	
	/*
	 * Print polynomial to String
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String sign;
		BigInteger signedCoefficient;
		
		for(int i = coefficientCount - 1; i >= 0; i--) {
			signedCoefficient = this.coefficients[i];
			sign = "+";
			if(signedCoefficient.signum() != 0) {
				if(signedCoefficient.signum() < 0) {
					sign = "-";
					signedCoefficient = signedCoefficient.negate();
				}
				switch(i) {
				case 0:
					buffer.append(" " + sign + " " + signedCoefficient);
					break;
				case 1:
					buffer.append(" " + sign + " " + signedCoefficient + "*x");
					break;
				default:
					buffer.append(" " + sign + " " + signedCoefficient + "*x^" + i);
				}
			}
		}
		buffer.append("\n");
		return buffer.toString();
	}
	
	
	/*
	 * Power of a polynomial.
	 */
	public IPoly pow(BigInteger exp) {
		int t;
		IPoly c = new IPoly(this);
		
		// Left-to-right square-and-multiply from a copy of this: for x and exp = 5 (binary 101) it
		// squares to x^2, squares to x^4, multiplies to x^5; exp 0 or 1 returns the copy.
		for(t = exp.bitLength() - 2; t >= 0; t--) {
			c = c.square();
			if(exp.testBit(t)) {
				c = c.multiply(this);
			}
		}
		
		return c;
	}
	
	
	/*
	 * Power of a polynomial.
	 */
	public IPoly modPow(BigInteger exp, IPoly g, BigInteger p1) {
		int t;
		IPoly c = this.mod(g, p1);
		
		for(t = exp.bitLength() - 2; t >= 0; t--) {
			// Reducing coefficients modulo p1 and then by g keeps each intermediate below deg g.
			c = c.square().mod(p1).mod(g, p1);
			if(exp.testBit(t)) {
				c = c.multiply(this).mod(p1).mod(g,p1);
			}
		}
		
		return c;
	}
	
	
	/*
	 * Subtract a IPoly from another.
	 */
	public IPoly subtract(IPoly p2) {
        int x = 0;
        int maxpos = Math.max(this.coefficientCount, p2.coefficientCount);
        BigInteger[] coeffs = new BigInteger[maxpos];

        // The longer operand's tail is copied, negated when it comes from p2, and trim drops
        // leading zeros, so x^2 - x^2 gives one zero coefficient.
        for(x = 0; x < Math.min(this.coefficientCount, p2.coefficientCount); x++) {
            coeffs[x] = this.coefficients[x].subtract(p2.coefficients[x]);
        }
        if(this.coefficientCount >= p2.coefficientCount) {
            while(x < this.coefficientCount) {
                coeffs[x] = this.coefficients[x];
                x++;
            }
        }
        else {
            while(x < p2.coefficientCount) {
                coeffs[x] = p2.coefficients[x].negate();
                x++;
            }
        }
        return ((new IPoly(coeffs)).trim());
	}
	
	
	/*
	 * Multiply to another IPoly
	 */
	public IPoly multiply(IPoly p1) {
		int n = this.coefficientCount;
		int m = p1.coefficientCount;
        IPoly p3 = new IPoly(n + m - 1);
        
        // k - j - i equals (n-1-i) + (m-1-j), the sum of the source indices, so products
        // accumulate at the usual convolution index.
        int k = n + m - 2;                                                                                    // coefficient ordering and mapping
        for(int j = 0; j < m; j++) {
                for(int i = 0; i < n; i++) {
                        p3.coefficients[k - j - i] = p3.coefficients[k - j - i].add(this.coefficients[n - i - 1].multiply(p1.coefficients[m - j - 1]));
                }
        }
        return p3;
}
	

	/*
	 * Constructor
	 */
	protected IPoly(BigInteger[] coefficients) {
		this.coefficients = coefficients;
		this.coefficientCount = coefficients.length;
	}
	
	
	/*
	 * Private Constructor
	 */
	private IPoly(IPoly that) {
		this.coefficients = that.coefficients.clone();
		this.coefficientCount = that.coefficientCount;
	}
	
	
	/*
	 * Constructor
	 */
	private IPoly(int coefficientCount) {
		// Filled with ZERO so multiply and square can add into every slot.
		this.coefficients = new BigInteger[coefficientCount];
		for(int j = 0; j < coefficientCount; j++) {
			this.coefficients[j] = BigInteger.ZERO;
		}
		this.coefficientCount = coefficientCount;
	}
	
	
	/*
	 * Public Constructor
	 */
	public IPoly() {
		this.coefficients = new BigInteger[1];
		this.coefficients[0] = BigInteger.ZERO;
		this.coefficientCount = 1;
	}
}
