/*
 * Parses the child records, remembering the last key and tag records seen and collecting start/end
 * pairs into an array. A pair forms only when a PairStartRecord is directly followed by a
 * PairEndRecord.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import java.util.ArrayList;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.data.binary.record.base.Record;

/**
 * 关联列表记录
 */
public class PairListRecord extends BaseContainerRecord {

	public static final int TYPE = 0x2b08;
	// 关联的key
	private PairKeyRecord key;
	private TagRecord tag;

	// 关联对
	private RecordPair[] pairs;

	public PairListRecord(byte[] data, int offset, int size) {
		// 解析基本数据
		this.readHeader(data, offset);

		// 填充子记录
		this.children = Record.parseRecords(data, offset + 8, size - 8);

		ArrayList<RecordPair> pairList = new ArrayList<RecordPair>();

		for (int i = 0; i != this.children.length; i++) {
			if (this.children[i] instanceof PairKeyRecord) {
				// 存储Key记录
				this.key = (PairKeyRecord) this.children[i];

			} else if (this.children[i] instanceof TagRecord) {

				this.tag = (TagRecord) this.children[i];
			} else if (this.children[i] instanceof PairStartRecord) {

				// 是否成对(起始标志+结束标志)
				boolean hasPair = (i + 1 != this.children.length && (this.children[i + 1] instanceof PairEndRecord));

				if (hasPair) {
					// 存储已关联的记录
					pairList.add(new RecordPair((PairStartRecord) this.children[i], (PairEndRecord) this.children[i + 1]));
					// Skips the end record just consumed; children [S, E, S, X, E] yield one pair,
					// and the trailing E on its own is ignored.
					i++;
				}
			}
		}

		// 设置关联对
		this.pairs = pairList.toArray(new RecordPair[pairList.size()]);

	}

}
