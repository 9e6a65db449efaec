package com.melririx.android.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class FileHelper {
	/**
	 * Copies the bundled asset of that name into the app's files when the file is missing or
	 * updateExisting is set.
	 */
	public static void prepare(Context context, String name, boolean updateExisting) throws IOException {
		File file = context.getFileStreamPath(name);
		if (updateExisting || !file.exists()) {
			InputStream input = context.getAssets().open(name);
			try {
				FileUtils.copyInputStreamToFile(input, file);
			} finally {
				input.close();
			}
		}
	}

	public static File resolve(File dir, String name) {
		return new File(dir, name);
	}
}
