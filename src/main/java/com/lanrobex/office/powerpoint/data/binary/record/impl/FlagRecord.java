/*
 * Reads an 8-byte payload after the record header: an int id at payload byte 0, one flag byte at
 * byte 4 and three reserved bytes at bytes 5 to 7.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.data.binary.util.ByteUtils;

/**
 * 标识符
 */
public class FlagRecord extends BaseAtomRecord {
	public static final int TYPE = 0x2b05;

	// 整数标识
	private int id;

	// 标识
	private byte flag;

	// 填充属性
	private byte[] reserved;

	public FlagRecord(byte[] data, int offset, int size) {

		// 读取相关数据
		this.readHeader(data, offset);

		this.id = ByteUtils.getInt(data, 0 + offset + 8);

		this.flag = data[4 + offset + 8];

		this.reserved = new byte[3];
		System.arraycopy(data, 5 + offset + 8, this.reserved, 0, this.reserved.length);
	}

}
