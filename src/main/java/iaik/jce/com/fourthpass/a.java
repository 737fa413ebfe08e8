package iaik.jce.com.fourthpass;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class a
{
  /* Resolves classes and methods that cannot be found under the requested
   * name by looking up the scrambled name in a table of aliases.
   */

  // Maps scrambled class and method signatures to their real names
  private static Hashtable _myTable;

  private static final String unscramble(String string)
  {
    char data[] = string.toCharArray();
    for (int i = data.length - 1; i >= 0; i--)
      if (data[i] > 11)
      {
        char c = data[i];
        if ((c | (char)127) == (char)127) // only 7-bit characters
        {
          data[i] = (char)((c + (char)11) & (char)127);
        }
      }
    return new String(data);
  }

  static
  {
    _myTable = new Hashtable();
    
    _myTable.put("", "iaik.security.cipher.t");

    _myTable.put("", "iaik.security.cipher.k");

    _myTable.put("", "iaik.utils.c");

    _myTable.put("", "iaik.pkcs.pkcs7.a");

    _myTable.put("", "iaik.utils.a");

    _myTable.put("", "iaik.jce.com.fourthpass.b");

    _myTable.put("", "iaik.utils.f");

    _myTable.put("", "iaik.security.cipher.p");

    _myTable.put("", "iaik.security.cipher.j");

    _myTable.put("", "");

    _myTable.put("", "iaik.security.cipher.c");

    _myTable.put("", "iaik.security.cipher.m");

    _myTable.put("", "iaik.utils.d");

    _myTable.put("", "iaik.security.cipher.n");

    _myTable.put("", "iaik.security.cipher.i");

    _myTable.put("", "iaik.security.cipher.o");

    _myTable.put("", "iaik.pkcs.pkcs12.a");

    _myTable.put("", "iaik.jce.com.fourthpass.a");

    _myTable.put("", "");

    _myTable.put("", "iaik.x509.a");

    _myTable.put("", "");

    _myTable.put("", "javax.crypto.a");

    _myTable.put("", "iaik.x509.extensions.qualified.structures.a");

    _myTable.put("", "iaik.pkcs.pkcs7.c");

    _myTable.put("", "iaik.pkcs.pkcs7.d");

    _myTable.put("", "iaik.security.cipher.r");

    _myTable.put("", "");

    _myTable.put("",
      "iaik.security.random.a");

    _myTable.put("", "iaik.security.cipher.s");

    _myTable.put("", "iaik.security.md.a");

    _myTable.put("", "iaik.security.cipher.g");

    _myTable.put("", "iaik.security.cipher.h");

    _myTable.put("", "iaik.pkcs.pkcs7.b");

    _myTable.put("", "iaik.utils.e");

    _myTable.put("", "demo.b");

    _myTable.put("", "iaik.security.cipher.l");

    _myTable.put("", "iaik.utils.b");

    _myTable.put("", "demo.a");

    _myTable.put("", "iaik.pkcs.pkcs12.b");

    _myTable.put("", "iaik.security.cipher.b");

    _myTable.put("", "iaik.security.cipher.d");

    _myTable.put("", "iaik.security.cipher.e");

    _myTable.put("", "iaik.security.cipher.f");

    _myTable.put("", "iaik.security.cipher.a");

    _myTable.put("", "iaik.security.cipher.q");
  }

  /**
   * Returns the public method with the given name and parameter types.
   * If it does not exist, the signature is looked up in the alias table
   * and the method is searched again under the aliased name.
   */
  
  
  public static Method getMethodWithAlias(Class clazz, String symName,
      Class[] paramTypes) throws NoSuchMethodException
  {
    try
    {
      return clazz.getMethod(symName, paramTypes);
    } catch (NoSuchMethodException e)
    {
      StringBuffer buffer = new StringBuffer(clazz.getName());
      
      buffer.append('/');
      buffer.append(symName);
      buffer.append('(');

      // the type of the parameters
      if (paramTypes != null)
      {
        for (int i = 0; i < paramTypes.length; i++)
        {
          Class argType = paramTypes[i];
          if (argType != null)
          {
            buffer.append('L');
            buffer
                .append(argType.getName().replace('.', '/'));
            buffer.append(';');
          }
        }
      }

      buffer.append(')');

      String foundName = (String) _myTable.get(unscramble(buffer
          .toString()));
      
      if (foundName != null)
      {
        return clazz.getMethod(foundName, paramTypes);
      }
      throw e;
    }
  }
  
  /**
   * Loads the class with the given name. If it cannot be found, the name
   * is looked up in the alias table and the aliased class is loaded.
   */
  
  
  public static Class classForName(String className)
  throws ClassNotFoundException
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {

      String foundName = (String) _myTable.get(unscramble(className));

      if (foundName != null)
      {
        return Class.forName(foundName);
      }
      throw e;
    }
  }

}
