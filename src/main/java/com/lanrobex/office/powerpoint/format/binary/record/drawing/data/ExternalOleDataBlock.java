package com.lanrobex.office.powerpoint.format.binary.record.drawing.data;

import com.lanrobex.office.powerpoint.format.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

/** 
 * Container that keeps a copy of its raw body and parses it into child records.
 */
public class ExternalOleDataBlock extends BaseContainerRecord {
	
	public static final int TYPE = 5000;
	
	private byte[] rawData;
	
	
	public ExternalOleDataBlock(byte[] data, int offset, int length) {

		readHeader(data, offset);

		rawData = new byte[getDataSize()];
		System.arraycopy(data, offset + 8, rawData, 0, rawData.length);
		
		children = Record.readRecords(rawData, 0, rawData.length);
	}
}
