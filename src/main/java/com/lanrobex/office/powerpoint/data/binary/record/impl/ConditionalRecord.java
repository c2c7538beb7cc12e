/*
 * Parses a container record whose 24-byte condition header decides whether a body follows: a body
 * is parsed only when the header status is 1, otherwise body stays null.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseContainerRecord;

/**
 * 条件记录
 */
public class ConditionalRecord extends BaseContainerRecord {
	public static final int TYPE = 0xf125;
	// 条件头记录
	private HeaderRecord header;

	// 条件体
	private BodyRecord body;

	public ConditionalRecord(byte[] data, int offset, int size) {
		this.readHeader(data, offset);

		// 解析条件头记录
		this.header = new HeaderRecord(data, offset + 0 + 8, 24);

		// The body starts after the 8 record-header bytes and the 24 condition-header bytes, so a
		// data length of 100 gives a body of 100 - 24 = 76 bytes at offset + 32.
		if (1 == this.header.getStatus()) {
			// 如果该条件记录有效, 则解析条件体
			this.body = new BodyRecord(data, offset + 24 + 8, this.getDataLength() - 24);
		} else {
			// 如果该条件记录无效则设置为null
			this.body = null;
		}
	}

}
