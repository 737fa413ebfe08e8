/*
 * Checks a's lookups by name against the Class and Method that plain JDK reflection gives. It
 * expects ClassNotFoundException and NoSuchMethodException for names that do not exist.
 */
package iaik.jce.com.fourthpass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class aTest {

	@Test
	public void findsClassesAndMethods() throws Exception {
		assertEquals(String.class, a.classForName("java.lang.String"));
		assertEquals(String.class.getMethod("indexOf", String.class),
				a.getMethodWithAlias(String.class, "indexOf", new Class[] {String.class}));
	}

	@Test(expected = ClassNotFoundException.class)
	public void unknownClass() throws Exception {
		a.classForName("java.lang.NoSuchClass");
	}

	@Test(expected = NoSuchMethodException.class)
	public void unknownMethod() throws Exception {
		a.getMethodWithAlias(String.class, "noSuchMethod", new Class[] {String.class});
	}
}
