/*
 * Parses a container record: after its header is read, the bytes that follow the 8-byte header are
 * split into child records. One pass over the children keeps the last Shape, and files each Atom
 * child into a field chosen by its getType() value. The getters then return these kept children,
 * and a field stays null when no matching child appeared.
 */
package com.lanrobex.office.powerpoint.format.binary.record.drawing.group;

import com.lanrobex.office.powerpoint.format.binary.record.base.Atom;
import com.lanrobex.office.powerpoint.format.binary.record.base.BaseContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.shape.Shape;

/** 
 * Container that keeps up to four child atoms, picked by their type value (0..3),
 * and one shape record.
 */
public class AtomGroupContainer extends BaseContainerRecord {
		
	public static final int TYPE = 2022;

		private Shape shape;
		private Atom firstAtom;
		private Atom secondAtom;
		private Atom thirdAtom;
		private Atom fourthAtom;
		
		
		public AtomGroupContainer(byte[] data, int offset, int length) {
			
			readHeader(data, offset);
			
			// children start after the 8-byte record header
			children = Record.readRecords(data, offset + 8, length - 8);
			
			// A later child with the same type value replaces an earlier one, so the last match
			// wins.
			for ( int i = 0; i != children.length; i++ )
				if ( children[i] instanceof Atom )
				{
					Atom record = (Atom) children[i];
					
					// Type values other than 0 to 3 are ignored.
					switch ( record.getType() )
					{
					case 0:
						firstAtom = record;
						break;
						
					case 1:
						secondAtom = record;
						break;
						
					case 2:
						thirdAtom = record;
						break;
						
					case 3:
						fourthAtom = record;
						break;
					}
				}
				else if ( children[i] instanceof Shape )
					shape = (Shape) children[i];
		}
		
		
		public final Atom getFirstAtom() {
			return firstAtom;
		}
		
		public final Atom getSecondAtom() {
			return secondAtom;
		}
		
		public final Atom getThirdAtom() {
			return thirdAtom;
		}
		
		public final Shape getShape() {
			return shape;
		}
}
