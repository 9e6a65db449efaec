/*
 * Stand-in for a helper library's file copy: the call is handed on to commons-io.
 */
package lib.io.file.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class FileCopy {
	public static void copyStreamToFile(InputStream input, File file) throws IOException {
		FileUtils.copyInputStreamToFile(input, file);
	}
}
