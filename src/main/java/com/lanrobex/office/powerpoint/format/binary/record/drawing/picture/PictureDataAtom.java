/*
 * Reads a fixed-layout atom by decoding little-endian ints and raw byte runs at set distances past
 * the 8-byte header, so the array must hold at least 52 body bytes after offset + 8.
 */
package com.lanrobex.office.powerpoint.format.binary.record.drawing.picture;

import com.lanrobex.office.powerpoint.format.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * Fixed-layout atom: four ints, 24 bytes, two ints, two single bytes and 2 trailing bytes.
 */
public class PictureDataAtom extends BaseAtomRecord {
	
	public static final int TYPE = 1021;

	private int version;
	private int width;
	private int height;
  private int depth;
	private byte[] palette;
  private int flags;
	private int extent;
	private byte modeByte;
	private byte mode;
	private byte[] reserved;
	
	
	public PictureDataAtom(byte[] data, int offset, int length) {

		readHeader(data, offset);


		version = LittleEndian.getInt(data, offset + 0 + 8);

		width = LittleEndian.getInt(data, offset + 4 + 8);

		height = LittleEndian.getInt(data, offset + 8 + 8);

		depth = LittleEndian.getInt(data, offset + 12 + 8);

		palette = new byte[24];
		System.arraycopy(data, offset + 16 + 8, palette, 0, palette.length);
		
		// Body offset 40 follows the 24-byte block copied from body offset 16, since 16 + 24 = 40.
		flags = LittleEndian.getInt(data, offset + 40 + 8);

		extent = LittleEndian.getInt(data, offset + 44 + 8);

		modeByte = data[ offset + 48 + 8 ];

		mode = data[ offset + 49 + 8 ];

		// The two bytes at body offsets 50 and 51 end the 52-byte layout.
		reserved = new byte[2];
		System.arraycopy(data, offset + 50 + 8, reserved, 0, reserved.length);
	}
}
