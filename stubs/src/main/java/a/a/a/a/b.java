/*
 * Stand-in for the shortened name of commons-io's file utilities: each call is handed on to
 * org.apache.commons.io.FileUtils.
 */
package a.a.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class b {
	/** Copies the stream into the file, making its parent folders. */
	public static void a(InputStream source, File destination) throws IOException {
		FileUtils.copyInputStreamToFile(source, destination);
	}

	public static byte[] c(File file) throws IOException {
		return FileUtils.readFileToByteArray(file);
	}
}
