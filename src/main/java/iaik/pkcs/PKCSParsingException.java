/*
 * A PKCSException marking input that could not be parsed.
 */
package iaik.pkcs;

/**
 * Malformed PKCS input.
 */
public class PKCSParsingException extends PKCSException {

	public PKCSParsingException(String message) {
		super(message);
	}
}
