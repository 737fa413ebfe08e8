package iaik.pkcs;

/**
 * A PKCS error.
 */
public class PKCSException extends Exception {

	public PKCSException(String message) {
		super(message);
	}
}
