/*
 * Wraps an image file on disk, names the resource after the file, and classifies its format from a
 * caller-supplied extension. Equality and hashing extend the superclass's name-based rules with
 * the format and the file.
 */
package com.lanrobex.office.powerpoint.theme.image;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.theme.ImageFormat;
import com.lanrobex.office.powerpoint.theme.ImageSource2;

import java.io.File;

/**
 * 各种格式的图片文件
 */
public class ImageFile extends NamedResource implements ImageSource2 {

	private File file;
	private ImageFormat format;

	public ImageFile(PPTContext context, File file, String ext) {
		super(context, file.getName());
		this.file = file;
		// The extension must be non-empty after trimming. It is lowercased and a leading dot is
		// dropped, so " .JPEG" becomes "jpeg" and maps to JPG.
		ext = ext.trim().toLowerCase();
		if (ext.charAt(0) == '.') {
			ext = ext.substring(1);
		}

		if ("jpg".equals(ext) || "jpeg".equals(ext)) {
			this.format = ImageFormat.JPG;
		} else if ("png".equals(ext)) {
			this.format = ImageFormat.PNG;
		} else if ("emf".equals(ext)) {
			this.format = ImageFormat.EMF;
		} else if ("wmf".equals(ext)) {
			this.format = ImageFormat.WMF;
		} else if ("bmp".equals(ext)) {
			this.format = ImageFormat.BMP;
		} else if ("dib".equals(ext)) {
			this.format = ImageFormat.DIB;
		} else if ("gif".equals(ext)) {
			this.format = ImageFormat.GIF;
		} else if ("tiff".equals(ext) || "tif".equals(ext)) {
			this.format = ImageFormat.TIFF;
		} else if ("pict".equals(ext)) {
			this.format = ImageFormat.PICT;
		} else {
			// Any extension not listed, such as "svg", yields UNKNOW instead of failing.
			this.format = ImageFormat.UNKNOW;
		}
	}

	@Override
	public final ImageFormat getFormat() {
		return this.format;
	}

	public final File getFile() {
		return this.file;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!super.equals(obj)) {
			return false;
		} else if (this.getClass() != obj.getClass()) {
			return false;
		} else {
			ImageFile other = (ImageFile) obj;
			if (this.format != other.format) {
				return false;
			} else if (this.file == null) {
				if (other.file != null) {
					return false;
				}
			} else if (!this.file.equals(other.file)) {
				return false;
			}
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Starts from the name-based hash, so objects equal by name, format and file hash alike.
		int result = super.hashCode();
		result = 31 * result + (this.format == null ? 0 : this.format.hashCode());
		result = 31 * result + (this.file != null ? this.file.hashCode() : 0);
		return result;
	}
}
