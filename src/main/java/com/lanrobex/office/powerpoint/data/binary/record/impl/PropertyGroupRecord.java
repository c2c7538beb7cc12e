/*
 * Parses the child records in one pass, keeping the header atom, the extra data record and up to
 * three property values sorted by instance. Repeated types overwrite earlier references, so the
 * last matching child wins; other children remain only in children.
 */
package com.lanrobex.office.powerpoint.data.binary.record.impl;

import com.lanrobex.office.powerpoint.data.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.data.binary.record.base.Record;

/**
 * 属性组记录
 */
public class PropertyGroupRecord extends BaseContainerRecord {
	public static final int TYPE = 0xf12d;
	private HeaderAtomRecord headerAtom;

	private PropertyValueRecord firstProperty;
	private PropertyValueRecord secondProperty;
	private PropertyValueRecord thirdProperty;
	private ExtraDataRecord extraRecord;

	public PropertyGroupRecord(byte[] data, int offset, int size) {
		this.readHeader(data, offset);
		this.children = Record.parseRecords(data, offset + 8, size - 8);
		for (int i = 0; i != this.children.length; i++) {
			if (this.children[i] instanceof HeaderAtomRecord) {
				this.headerAtom = (HeaderAtomRecord) this.children[i];
			} else if (this.children[i] instanceof PropertyValueRecord) {
				PropertyValueRecord property = (PropertyValueRecord) this.children[i];
				// Instances 1, 2 and 3 each map to their own slot; a property with any other
				// instance is not stored in a slot.
				switch (property.getInstance()) {
				case 1:
					this.firstProperty = property;
					break;
				case 2:
					this.secondProperty = property;
					break;
				case 3:
					this.thirdProperty = property;
					break;
				}
			} else if (this.children[i] instanceof ExtraDataRecord) {
				this.extraRecord = (ExtraDataRecord) this.children[i];
			}
		}
	}

}
