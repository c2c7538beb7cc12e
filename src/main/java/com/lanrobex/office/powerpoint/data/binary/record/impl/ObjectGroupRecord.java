/*
 * Parses the child records and, in one ordered pass, keeps typed references to the object, item
 * list, extra data and property values it recognises. When a type repeats, the later child
 * replaces the earlier reference; children of other types stay only in children.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.data.binary.record.base.Record;

/**
 * 对象类型记录
 *
 */
public class ObjectGroupRecord extends BaseContainerRecord {

	public static final int TYPE = 0xf12b;
	// 对象记录
	private ObjectRecord object;
	// 项目列表
	private ItemListRecord itemList;

	// 属性记录
	private PropertyValueRecord firstProperty;

	private PropertyValueRecord secondProperty;

	private ExtraDataRecord extraRecord;

	public ObjectGroupRecord(byte[] data, int offset, int size) {

		// 解析基本记录
		this.readHeader(data, offset);

		//解析子记录
		this.children = Record.parseRecords(data, offset + 8, size - 8);

		for (int i = 0; i != this.children.length; i++) {
			//获取记录
			if (this.children[i] instanceof ObjectRecord) {
				//存储对象
				this.object = (ObjectRecord) this.children[i];
			} else if (this.children[i] instanceof ItemListRecord) {
				//存储项目对象
				this.itemList = (ItemListRecord) this.children[i];
			} else if (this.children[i] instanceof PropertyValueRecord) {
				//存储属性记录
				PropertyValueRecord property = (PropertyValueRecord) this.children[i];
				//记录属性记录
				switch (property.getInstance()) {
				case 1:
					this.firstProperty = property;

					break;
				case 2:
				case 3:
					this.secondProperty = property;
					break;
				}
			} else if (this.children[i] instanceof ExtraDataRecord) {
				this.extraRecord = (ExtraDataRecord) this.children[i];
			}
		}
	}

}
