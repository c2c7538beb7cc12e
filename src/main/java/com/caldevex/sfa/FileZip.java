package com.caldevex.sfa;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the given files into one zip archive, each stored under its own file name.
 */
public class FileZip {
	private static final int BUFFER = 2048;

	private final String[] _files;
	private final String _zipFile;

	public FileZip(String[] files, String zipFile) {
		_files = files;
		_zipFile = zipFile;
	}

	public void zip() throws IOException {
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(_zipFile)));
		try {
			byte[] data = new byte[BUFFER];
			for (String file : _files) {
				BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file), BUFFER);
				try {
					out.putNextEntry(new ZipEntry(file.substring(file.lastIndexOf('/') + 1)));
					int count;
					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
					out.closeEntry();
				} finally {
					origin.close();
				}
			}
		} finally {
			out.close();
		}
	}
}
