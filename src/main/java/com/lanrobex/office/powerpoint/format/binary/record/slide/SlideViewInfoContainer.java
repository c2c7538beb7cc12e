/*
 * Parses the children after the 8-byte header and keeps the last ViewInfo, SlideProperties and
 * ColorAtom children, with Atom children of type 1, 2 and 3 stored in firstAtom, secondAtom and
 * thirdAtom.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Atom;
import com.lanrobex.office.powerpoint.format.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.shape.ColorAtom;

public class SlideViewInfoContainer extends BaseContainerRecord {
	
	public static final int TYPE = 4044;

	private ViewInfo viewInfo;
	private SlideProperties slideProps;
	private Atom thirdAtom;
	private Atom secondAtom;
	private Atom firstAtom;
	private ColorAtom colorAtom;
	
	
	public SlideViewInfoContainer(byte[] data, int offset, int length) {

		readHeader(data, offset);

		children = Record.readRecords(data, offset + 8, length - 8);

		// The tests run in order and stop at the first match, so no child is stored twice, and the
		// last child of each kind wins.
		for (int i = 0; i != children.length; i++)
			if (children[i] instanceof ViewInfo)
				viewInfo = (ViewInfo) children[i];
			else if (children[i] instanceof SlideProperties)
				slideProps = (SlideProperties) children[i];
			else if (children[i] instanceof Atom)
			{
				Atom record = (Atom) children[i];

				// An Atom of type 0 or above 3 is read but not kept.
				switch (record.getType()) {
				case 1:
					firstAtom = record;
					break;

				case 2:
					secondAtom = record;
					break;

				case 3:
					thirdAtom = record;
					break;
				}
			} else if (children[i] instanceof ColorAtom)
				colorAtom = (ColorAtom) children[i];
	}
}
