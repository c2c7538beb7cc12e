/*
 * Parses the bytes after the 8-byte header into child records and keeps the last
 * ColorSchemeContainer child, plus up to three Atom children chosen by getType().
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Atom;
import com.lanrobex.office.powerpoint.format.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

public class ColorMappingContainer extends BaseContainerRecord {
	
	public static final int TYPE = 4055;
	
	private ColorSchemeContainer container;
	private Atom firstAtom;
	private Atom secondAtom;
	private Atom thirdAtom;


	public ColorMappingContainer(byte[] data, int offset, int length) {

		readHeader(data, offset);

		children = Record.readRecords(data, offset + 8, length - 8);

		// The checks run in order, so a child taken as a ColorSchemeContainer is never also tested
		// as an Atom.
		for (int i = 0; i != children.length; i++)
			if (children[i] instanceof ColorSchemeContainer)
				container = (ColorSchemeContainer) children[i];
			else if (children[i] instanceof Atom)
			{
				Atom record = (Atom) children[i];

				// Value 1 goes to firstAtom and 0 to secondAtom, while type 2 and any other value
				// are dropped.
				switch (record.getType()) {
				case 3:
					thirdAtom = record;
					break;

				case 1:
					firstAtom = record;
					break;

				case 0:
					secondAtom = record;
					break;
				}
			}
	}
}
