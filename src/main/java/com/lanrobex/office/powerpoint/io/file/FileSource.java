/*
 * Reads a file through a RandomAccessFile that open() creates read-only. open() must run before
 * read, seek or close, because the handle is null until then. Read and seek failures close the
 * handle, ignore any close error, and rethrow the cause wrapped in SourceException.
 */
package com.lanrobex.office.powerpoint.io.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileSource implements DataSource {
	private File sourceFile;
	private RandomAccessFile file;


	public FileSource(File sourceFile) {
		this.sourceFile = sourceFile;
	}

	@Override
	public final int read(byte[] b) throws SourceException {
		try {
			// Returns the number of bytes read, or -1 at end of file, as RandomAccessFile does.
			return file.read(b);
		} catch (IOException e) {
			try {
				file.close();
			} catch (IOException e1) {
			}
			throw new SourceException(e);
		}
	}

	@Override
	public final int read(byte[] b, int start, int len) throws SourceException {
		try {
			return file.read(b, start, len);
		} catch (IOException e) {
			try {
				file.close();
			} catch (IOException e1) {
			}
			throw new SourceException(e);
		}
	}

	@Override
	public final void open() throws SourceException {
		try {
			file = new RandomAccessFile(sourceFile, "r");
		} catch (IOException e) {
			// The constructor failed, so file still holds any handle from an earlier open, and
			// that handle is closed here; on a first open it is null.
			if(file!=null){
				try {
					file.close();
				} catch (IOException e1) {
				}
			}
			throw new SourceException(e);
		}
	}

	@Override
	public final void close() throws SourceException {
		try {
			file.close();
		} catch (IOException e) {
			throw new SourceException(e);
		}
	}

	@Override
	public final void seek(int position) throws SourceException {
		try {
			file.seek(position);
		} catch (IOException e) {
			try {
				file.close();
			} catch (IOException e1) {
			}
			throw new SourceException(e);
		}
	}
}
