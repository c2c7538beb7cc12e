/*
 * Parses the container's children from the bytes after its 8-byte header and keeps the last
 * SlideHeader, SlideProperties and ColorAtom children, plus Atom children filed by getType(). A
 * child kind missing from the body leaves its field null.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Atom;
import com.lanrobex.office.powerpoint.format.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.shape.ColorAtom;

public class SlideInfoContainer extends BaseContainerRecord {
	
	public static final int TYPE = 4078;
	
	private SlideHeader slideHeader;
	private SlideProperties slideProps;
	/*!
		 atom with type value 3
	 */
	private Atom firstAtom;
	/*!
		 atom with type value 1
	 */
	private Atom secondAtom;
	/*!
		 atom with type value 2
	 */
	private Atom thirdAtom;
	private ColorAtom colorAtom;
	

	public SlideInfoContainer(byte[] data, int offset, int length) {

		readHeader(data, offset);

		children = Record.readRecords(data, offset + 8, length - 8);

		// Each child fills at most one field, the first whose instanceof test it passes, and a
		// repeat of the same kind overwrites the earlier one.
		for (int i = 0; i != children.length; i++)
			if (children[i] instanceof SlideHeader)
				slideHeader = (SlideHeader) children[i];
			else if (children[i] instanceof SlideProperties)
				slideProps = (SlideProperties) children[i];
			else if (children[i] instanceof Atom)
			{
				Atom record = (Atom) children[i];

				// Type 3 goes to firstAtom and type 1 to secondAtom, as the field notes say, while
				// 0 and other values are dropped.
				switch (record.getType()) {
				case 3:
					firstAtom = record;
					break;

				case 1:
					secondAtom = record;
					break;

				case 2:
					thirdAtom = record;
					break;
				}
			} else if (children[i] instanceof ColorAtom)
				colorAtom = (ColorAtom) children[i];
	}
}
