/*
 * Decodes a typed value: the first payload byte selects how the bytes after it are read, and only
 * the matching field is set while the others keep their defaults.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.data.binary.util.ByteUtils;

/**
 * 属性值记录
 */
public class PropertyValueRecord extends BaseAtomRecord {

	public static final int TYPE = 0xf142;

	// 值类型
	private byte valueType;
	// 布尔值
	private boolean booleanValue;

	// 整数值
	private int intValue;

	// 浮点值
	private float floatValue;

	// 原始数据
	private byte[] bytes;

	/**
	 * Leaves every field at its default, so valueType is 0 and booleanValue is false.
	 */
	public PropertyValueRecord() {
	}

	public PropertyValueRecord(byte[] data, int offset, int size) {

		// 读取记录头
		this.readHeader(data, offset);

		// 获取值类型
		this.valueType = data[0 + offset + 8];

		// A type byte other than 0 to 3 matches no case, so only valueType is stored.
		switch (this.valueType) {

		case 0:
			// 解析布尔值
			if (data[1 + offset + 8] != 0) {
				this.booleanValue = true;
			} else {
				this.booleanValue = false;
			}
			break;
		case 1:
			// 解析整数值
			this.intValue = ByteUtils.getInt(data, 1 + offset + 8);
			break;
		case 2:
			// 解析浮点值
			int intOfFloat = ByteUtils.getInt(data, 1 + offset + 8);
			// Reinterprets the raw int bits as a float, so bits 0x3F800000 give 1.0f.
			this.floatValue = Float.intBitsToFloat(intOfFloat);
			break;
		case 3:
			// 解析原始数据
			this.bytes = new byte[this.getDataLength() - 1];
			System.arraycopy(data, 1 + offset + 8, this.bytes, 0, this.bytes.length);
			break;
		}

	}

	public final byte getValueType() {
		return this.valueType;
	}
}
