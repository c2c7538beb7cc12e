/*
 * Decodes an atom body laid out as one little-endian int followed by 64 raw bytes copied from body
 * offset 4, so the record must supply at least 68 bytes after its 8-byte header.
 */
package com.lanrobex.office.powerpoint.format.binary.record.drawing.scheme;

import com.lanrobex.office.powerpoint.format.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * Atom with a leading int followed by 64 bytes of color data.
 */
public final class ColorSchemeAtom extends BaseAtomRecord {

	public static final int TYPE = 4048;

	private int version;
	private byte[] colorData;


	public ColorSchemeAtom(byte[] data, int offset, int length) {

		readHeader(data, offset);

		version = LittleEndian.getInt(data, offset + 0 + 8);

		colorData = new byte[64];
		System.arraycopy(data, offset + 4 + 8, colorData, 0, colorData.length);
	}
}
