/*
 * Reads a 52-byte payload after the record header: an int id followed by three consecutive 16-byte
 * blocks, each copied into its own array.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.data.binary.util.ByteUtils;

/**
 * GUID 标识记录
 */

public class IdentifierRecord extends BaseAtomRecord {
	public static final int TYPE = 0xf135;
	private int id;
	private byte[] firstGuid;
	private byte[] secondGuid;
	private byte[] thirdGuid;

	public IdentifierRecord(byte[] data, int offset, int size) {
		this.readHeader(data, offset);
		this.id = ByteUtils.getInt(data, offset + 0 + 8);
		this.firstGuid = new byte[16];
		// The blocks sit at payload bytes 4, 20 and 36; if data ends before 52 payload bytes,
		// System.arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(data, offset + 4 + 8, this.firstGuid, 0, this.firstGuid.length);

		this.secondGuid = new byte[16];
		System.arraycopy(data, offset + 20 + 8, this.secondGuid, 0, this.secondGuid.length);
		this.thirdGuid = new byte[16];
		System.arraycopy(data, offset + 36 + 8, this.thirdGuid, 0, this.thirdGuid.length);

	}
}
