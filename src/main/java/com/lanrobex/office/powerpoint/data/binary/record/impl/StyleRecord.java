/*
 * Reads a 32-byte payload after the record header: five ints (id, width, height, depth, color), a
 * mode byte at payload byte 20, three reserved bytes at 21 to 23, then the ints offset and length
 * at 24 and 28.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.data.binary.util.ByteUtils;

/**
 * 样式记录
 */
public class StyleRecord extends BaseAtomRecord {

	public static final int TYPE = 0xf127;

	//Id
	private int id;

	private int width;

	private int height;

	//纵深
	private int depth;

	private int color;

	//模式
	private byte mode;

	private byte[] reserved = new byte[3];

	//偏移位置
	private int offset;

	//长度
	private int length;

	/**
	 * @param data
	 * 记录数据
	 * @param offset
	 * 偏移
	 * @param size
	 * 记录大小
	 */
	public StyleRecord(byte[] data, int offset, int size) {
		// 数据读取
		this.readHeader(data, offset);
		this.id = ByteUtils.getInt(data, offset + 0 + 8);

		this.width = ByteUtils.getInt(data, offset + 4 + 8);

		this.height = ByteUtils.getInt(data, offset + 8 + 8);

		this.depth = ByteUtils.getInt(data, offset + 12 + 8);

		this.color = ByteUtils.getInt(data, offset + 16 + 8);

		this.mode=data[offset+20+8];

		// Fills the reserved array created by the field initializer in place; within the
		// constructor the bare name offset is the parameter, not the field assigned below.
		System.arraycopy(data,offset+21+8,reserved,0,reserved.length);

		this.offset=ByteUtils.getInt(data,offset+24+8);

		this.length=ByteUtils.getInt(data,offset+28+8);


	}

}
