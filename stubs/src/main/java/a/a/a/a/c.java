/*
 * Stand-in for the shortened name of commons-io's stream utilities: the call is handed on to
 * org.apache.commons.io.IOUtils.
 */
package a.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class c {
	public static String a(InputStream input, String charsetName) throws IOException {
		return IOUtils.toString(input, charsetName);
	}
}
