package iaik.security.random;

import java.security.SecureRandom;

/**
 * The library's source of random numbers.
 */
public class SecRandom extends SecureRandom {
	private static SecureRandom defaultRandom;

	/**
	 * Returns the one SecureRandom shared by the library.
	 */
	public static synchronized SecureRandom getDefault() {
		if(defaultRandom == null) {
			defaultRandom = new SecRandom();
		}
		return defaultRandom;
	}
}
