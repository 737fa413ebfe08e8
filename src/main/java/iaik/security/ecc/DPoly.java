/*
 * Polynomials with double coefficients stored lowest degree first, so index i holds the
 * coefficient of x^i. add, addCoefficient and multiply build a new DPoly from a fresh or cloned
 * array and leave their operands unchanged, while setCoefficientAt writes in place. toIPoly turns
 * a result into an IPoly by rounding each coefficient.
 */
package iaik.security.ecc;

import java.math.BigInteger;

public class DPoly {
	
	double[] coefficients;
	/**
	 * Number of coefficients in use; the constructors set it from the array length or the
	 * requested size, and degree() is one less.
	 */
	int coefficientCount;
	
	
	/*
	 * Change a Polynomial to String
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String sign;
		double signedCoefficient;
		
		// Walks from the highest index down and skips zero terms, so {-1, 0, 2} prints as " +
		// 2.0*x^2 - 1.0" plus a newline, and an all-zero polynomial prints only the newline.
		for(int i = coefficientCount - 1; i >= 0; i--) {
			signedCoefficient = this.coefficients[i];
					
			sign = "+";
			if(signedCoefficient != 0) {
				if(signedCoefficient < 0) {
					sign = "-";
					signedCoefficient = -signedCoefficient;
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
	 * Change a DPoly to IPoly. 
	 */
	public IPoly toIPoly() {
		BigInteger[] iCoefficients = new BigInteger[this.coefficientCount];
		int i;
		
		for(i = 0; i < this.coefficientCount; i++) {
			// Math.round rounds halves toward positive infinity, so 2.5 becomes 3 and -2.5 becomes
			// -2.
			iCoefficients[i] = BigInteger.valueOf(Math.round(this.coefficients[i]));
		}
		
		return (new IPoly(iCoefficients));
	}


	/*
	 * Set a Coefficient to a polynomial
	 */
	public void setCoefficientAt(double coefficient, int position) {
		this.coefficients[position] = coefficient;
	}
	
	
	/*
	 * Multiply to another DPoly
	 */
	public DPoly multiply(DPoly p1) {
		int p1coefficientCount = p1.coefficientCount;
		int p2coefficientCount = this.coefficientCount;
		DPoly p3 = new DPoly(p1coefficientCount + p2coefficientCount - 1);
		// offset - i - j equals (p1coefficientCount-1-i) + (p2coefficientCount-1-j), the sum of
		// the two source indices, so this is an ordinary convolution: (1 + x)(1 + x) gives {1, 2,
		// 1}.
		int offset = p1coefficientCount + p2coefficientCount - 2; // ordering and mapping
		
		for(int i = 0; i < p1coefficientCount; i++) {
			for(int j = 0; j < p2coefficientCount; j++) {
				p3.coefficients[offset - i - j] += this.coefficients[p2coefficientCount - j - 1] * p1.coefficients[p1coefficientCount - i - 1];
			}
		}
		return p3;
	}
	
	
	/*
	 * Return the polynomial length
	 */
	public int length() {
		return this.coefficientCount;
	}
	

	/*
	 * Get the coefficient at a specific position
	 */
	public double getCoefficientAt(int position) {
		return this.coefficients[position];
	}
	
	
	/*
	 * Return the degree of the polynomial
	 */
	public int degree() {
		return this.coefficientCount - 1;
	}
	
	
	/*
	 * Add a coefficient to a Polynomial
	 */
	public DPoly addCoefficient(double coefficient, int degree) {
		double[] coefficients;
		
		if(degree >= this.coefficientCount) {
			// New double arrays start at 0.0, so the gap up to degree is zero without a fill;
			// adding 5.0 at degree 3 to {1.0} gives {1.0, 0, 0, 5.0}.
			coefficients = new double[degree + 1];
			System.arraycopy(this.coefficients, 0, coefficients, 0, this.coefficientCount);
		} else {
			coefficients = this.coefficients.clone();
		}
		
		coefficients[degree] = coefficients[degree] + coefficient;
		
		return (new DPoly(coefficients));
	}
	
	
	/*
	 * Add a polynomial
	 */
	public DPoly add(DPoly p2) throws CloneNotSupportedException {
		double[] p3;
		int i;
		// Clones the longer array (p2's on a tie) and adds the shorter one into its low positions,
		// so neither operand changes.
		if(this.coefficientCount <= p2.coefficientCount) {
			p3 = p2.coefficients.clone();
			for(i = 0; i < this.coefficientCount; i++) 
				p3[i] = p3[i] + this.coefficients[i];
		} else {
			p3 = this.coefficients.clone();
			for(i = 0; i < p2.coefficientCount; i++)
				p3[i] = p3[i] + p2.coefficients[i];
		}
		return (new DPoly(p3));
	}
	
	
	/*
	 * Add a Double to the constant term of a DPoly
	 */
	public DPoly add(double d) throws CloneNotSupportedException {
		double[] p2	= this.coefficients.clone();
		p2[0] += d;
		return (new DPoly(p2));
	}

	
	/*
	 * Constructor
	 */
	private DPoly(double[] coefficients) {
		// Keeps the given array without copying it.
		this.coefficients = coefficients;
		this.coefficientCount = coefficients.length;
	}
	
	
	/*
	 * Constructor
	 */
	private DPoly(IPoly p) throws CloneNotSupportedException {
		this.coefficients = (double[]) (Object) p.coefficients.clone();
		this.coefficientCount = p.coefficientCount;
	}
	
	
	/*
	 * Constructor
	 */
	private DPoly(int coefficientCount) {
		this.coefficients = new double[coefficientCount];
		this.coefficientCount = coefficientCount;		
	}
	
	
	/*
	 * Constructor
	 */
	public DPoly(double constantTerm) {
		this.coefficients = new double[1];
		this.coefficients[0] = constantTerm;
		this.coefficientCount = 1;
	}

	
	/*
	 * Simple Constructor for a zero polynomial with degree 0
	 */
	public DPoly() {
		this.coefficients = new double[1];
		this.coefficients[0] = 0;
		this.coefficientCount = 1;
	}
}
