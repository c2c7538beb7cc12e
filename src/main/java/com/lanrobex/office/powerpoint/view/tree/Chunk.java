package com.lanrobex.office.powerpoint.view.tree;

import com.lanrobex.office.powerpoint.ids.LinkedIdList;
import java.util.Iterator;

/**
 * A chunk of a {@link ContentTree}: a list of {@link Segment}s together with
 * their summed {@link Segment#getLength() length} and
 * {@link Segment#getHeight() height}.
 */
final public class Chunk {

	/**
	 * The direct childs
	 */
	LinkedIdList items;

	/**
	 * The summed height of the direct childs
	 */
	int height;

	/**
	 * The summed length of the direct childs
	 */
	int length;

	/**
	 * A new chunk starts with zero height and length. Whoever fills its items must set both to the
	 * sums of those items.
	 */
	protected Chunk() {
		this.items = new LinkedIdList();
	}

	@Override
	final public String toString() {

		StringBuilder b = new StringBuilder();
		b.append(getClass().getSimpleName());
		b.append(" childs[");

		Iterator childIterator = this.items.iterator();
		{
			int i = 0;
			while (childIterator.hasNext()) {

				b.append('\n');
				b.append('(');

				b.append(i);
				b.append('-');
				{
					// The same format as ContentTree.toString(), one numbered line per segment.
					Segment child = (Segment) childIterator.next();
					b.append(child.toString());
				}
				b.append(')');
				{
					i++;
				}
			}
		}
		b.append(']');
		return b.toString();
	}

}
