package com.lanrobex.office.powerpoint.format.binary.record.drawing.data;

import com.lanrobex.office.powerpoint.format.binary.record.base.Atom;
import com.lanrobex.office.powerpoint.format.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.shape.ExtraData;

/** 
 * Container whose body is copied out and parsed into child records;
 * keeps the last atom and the last extra data record found.
 */
public class ShapeDataContainer extends BaseContainerRecord {
	
	public static final int TYPE = 5002;
	
	private byte[] data;
	private Atom header;
	private ExtraData extraData;
	
	
	public ShapeDataContainer(byte[] array, int offset, int length){
	
		readHeader(array, offset);
		
		data = new byte[getDataSize()];
		System.arraycopy(array, offset + 8, data, 0, data.length);
		
		children = Record.readRecords(data, 0, data.length);
		
		for ( int i = 0; i != children.length; i++ )
		{
			if ( children[i] instanceof Atom )
				header = (Atom) children[i];
			else if ( children[i] instanceof ExtraData )
				extraData = (ExtraData) children[i];
		}
	}
}
