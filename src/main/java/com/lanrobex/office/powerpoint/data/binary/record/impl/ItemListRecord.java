/*
 * Parses the child records and groups them into items: each ItemMarkerRecord starts an item that
 * takes every following child up to the next marker or the end. Children before the first marker
 * join no item but remain in children.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import java.util.Vector;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.data.binary.record.base.Record;

/**
 * 项目列表
 */
public class ItemListRecord extends BaseContainerRecord {
	public static final int TYPE = 0xf13f;
	// 项目记录
	private ItemRecord[] items;

	public ItemListRecord(byte[] data, int offset, int size) {
		this.readHeader(data, offset);
		this.children = Record.parseRecords(data, offset + 8, size - 8);
		Vector<ItemRecord> itemList = new Vector<ItemRecord>();
		for (int i = 0; i != this.children.length; i++) {
			if (this.children[i] instanceof ItemMarkerRecord) {
				int headerPos = i;
				i++;
				while ((i < this.children.length) && !(this.children[i] instanceof ItemMarkerRecord)) {
					i++;
				}
				Record[] subData = new Record[i - headerPos - 1];
				System.arraycopy(this.children, headerPos + 1, subData, 0, subData.length);
				itemList.add(new ItemRecord((ItemMarkerRecord) this.children[headerPos], subData));
				// Steps back so the outer loop's increment lands on the next marker or ends the
				// loop; children [M1, a, b, M2, c] give items M1 with [a, b] and M2 with [c].
				i --;

			}
		}
		this.items = itemList.toArray(new ItemRecord[itemList.size()]);

	}

}
