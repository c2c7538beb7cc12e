/*
 * Reads a fixed 32-byte payload that follows the record header: seven ints at 4-byte steps (id,
 * width, height, depth, color, offset, length), then a mode byte at payload byte 28 and three
 * reserved bytes at 29 to 31.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.data.binary.util.ByteUtils;

/**
 * 扩展的样式信息
 */
public class ExtendedStyleRecord extends BaseAtomRecord {
	public static final int TYPE = 0xf139;

	// 整数标识符
	private int id;

	private int width;

	private int height;

	//纵深
	private int depth;

	private int color;

	private int offset;

	private int length;

	//模式
	private byte mode;

	private byte[] reserved2 = new byte[3];

	/**
	 * @param data   记录数据
	 * @param offset 偏移
	 * @param size   记录大小
	 */
	public ExtendedStyleRecord(byte[] data, int offset, int size) {
		// 读取相关数据
		this.readHeader(data, offset);

		this.id = ByteUtils.getInt(data, offset + 0 + 8);

		this.width = ByteUtils.getInt(data, offset + 4 + 8);

		this.height = ByteUtils.getInt(data, offset + 8 + 8);

		this.depth = ByteUtils.getInt(data, offset + 12 + 8);

		this.color = ByteUtils.getInt(data, offset + 16 + 8);

		// Inside this constructor the bare name offset is the parameter and only this.offset is
		// the field, so the reads below still count from the start of the record in data.
		this.offset = ByteUtils.getInt(data, offset + 20 + 8);

		this.length = ByteUtils.getInt(data, offset + 24 + 8);

		this.mode = data[28 + offset + 8];

		this.reserved2 = new byte[3];
		System.arraycopy(data, 29 + offset + 8, this.reserved2, 0, this.reserved2.length);
	}
}
