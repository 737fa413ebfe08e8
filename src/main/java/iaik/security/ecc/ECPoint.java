package iaik.security.ecc;

import java.io.Serializable;
import java.math.BigInteger;

/*
 * This class represents a point on an Elliptic Curve
 */
public class ECPoint implements Serializable{

	protected BigInteger x, y;
	

	/*
	 * Multiply this point with a BigInteger 
	 */
	protected ECPoint multiply(BigInteger multiplicator, ECParams ecParams) {
		ECPoint Q0;
		BigInteger q, sq;
		ECPoint result, inverse;
		int t;
		
		// Check Signum of multiplicator
		switch(multiplicator.signum()) {
		case 0:
			return new ECPoint(BigInteger.ZERO, BigInteger.ZERO);
		case -1:
			multiplicator = multiplicator.negate();
			Q0 = this.inverse(ecParams);
			break;
		default:
			Q0 = this;
			break;
		}
		
		result = new ECPoint(Q0);
		inverse = Q0.inverse(ecParams);
		
		// Reduce the multiplicator modulo the group order
		if(multiplicator.compareTo(ecParams.r) >= 0) 
			multiplicator = multiplicator.mod(ecParams.r);
		
		q = multiplicator;
		sq = q.multiply(ECParams.THREE);

		for(t = sq.bitLength() - 2; t > 0; t--) {
			result = result.add(result, ecParams);
			if(sq.testBit(t) && !q.testBit(t))
				result = result.add(Q0, ecParams);
			if(!sq.testBit(t) && q.testBit(t))
				result = result.add(inverse, ecParams);
		}

		return result;
	}

	
	/*
	 * Check if this point denotes the point of infinity. 
	 */
	public boolean isInfinity() {
		if(x.signum() == 0 && y.signum() == 0) {
			return true;
		}
		return false;
	}

	
	/*
	 * Return the inverse point of this point
	 */
	protected ECPoint inverse(ECParams ecParams) {
		return new ECPoint(x, y.negate().mod(ecParams.p));
	}

	
	/*
	 * Check if a point equals another point.
	 */
	public boolean equals(Object p) {
		if(!(p instanceof ECPoint)) {
			return false;
		}
		if(x.compareTo(((ECPoint) p).x) == 0 && y.compareTo(((ECPoint) p).y) == 0) {
			return true;
		}
		return false;
	}

	
	/*
	 * Add another ECPoint to this one.
	 */
	protected ECPoint add(ECPoint p2, ECParams ecParams) {
        if (this.isInfinity()) {
            return new ECPoint(p2);
        }
        if (p2.isInfinity()) {
            return new ECPoint(this);
        }
        BigInteger a, x3, y3;
        if (!x.equals(p2.x)) {
        	a = y.subtract(p2.y).multiply(x.subtract(p2.x).modInverse(ecParams.p)).mod(ecParams.p);
        } else {
            if (!y.equals(p2.y) || p2.y.signum() == 0) {
                return new ECPoint(BigInteger.ZERO, BigInteger.ZERO);
            }
            a = ECParams.THREE.multiply(x).multiply(x).add(ecParams.a).multiply(y.shiftLeft(1).modInverse(ecParams.p)).mod(ecParams.p);
        }
        x3 = a.multiply(a).subtract(x).subtract(p2.x).mod(ecParams.p);
        y3 = a.multiply(x.subtract(x3)).subtract(y).mod(ecParams.p);
        return new ECPoint(x3, y3);
    }

	
	/*
	 * Constructor
	 */
	public ECPoint(BigInteger x, BigInteger y) {
		this.x = x;
		this.y = y;
	}
	

	/*
	 * Constructor
	 */
	private ECPoint(ECPoint that) {
		x = that.x;
		y = that.y;
	}

}
