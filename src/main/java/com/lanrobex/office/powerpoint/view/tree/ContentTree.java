package com.lanrobex.office.powerpoint.view.tree;

import com.lanrobex.office.powerpoint.ids.LinkedIdList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A linear sequence of {@link Segment}s, kept in {@link Chunk}s, with cached
 * total length, height and width.
 * 
 * @see Chunk
 */
public class ContentTree  extends Segment {

	/**
	 * The subnodes of this content node.
	 */
	final protected List chunks;

	/**
	 * The total length of this node
	 */
	protected int totalLength;

	/**
	 * The total height of this node
	 */
	protected int totalHeight;

	/**
	 * The cached width of this node, or a negative value when it has to be recomputed
	 */
	protected int cachedWidth;

	/**
	 * Construct a new, empty content tree.
	 */
	public ContentTree() {
		// The tree always holds at least one chunk, and remove() never drops the last one, so
		// cursorAt() always finds a chunk to land in.
		this.chunks = new LinkedIdList();
		Chunk n = new Chunk();
		this.chunks.add(n);
	}

	@Override
	public int getWidth() {
		synchronized (this) {
			// A negative cache means the width is stale. The full rescan sets it to the widest
			// segment, or 0 for an empty tree.
			if (cachedWidth < 0) {
				cachedWidth = 0;
				/**
				 * Recompute metrics ...
				 */
				ContentCursor c = cursorAt(0);
				// This walks every segment of every chunk, so it costs time linear in the content.
				while (c.hasNext()) {
					Segment s = c.advance();
					cachedWidth = Math.max(cachedWidth, s.getWidth());
				}

			}
			return cachedWidth;
		}
	}

	@Override
	public Cursor2 getCursor(int i) {
		return cursorAt(i);
	}

	protected ContentCursor newCursor(ListIterator chunkIterator, Chunk currentChunk,
			final ListIterator itemIterator, int height, int length) {
		return new ContentCursor(this, chunkIterator, currentChunk, itemIterator,
				height, length);
	}

	@Override
	public int getHeight() {
		synchronized (this) {
			return totalHeight;
		}
	}

	@Override
	public final int getLength() {
		synchronized (this) {
			return totalLength;
		}
	}

	/**
	 * Create a cursor positioned at some length offset.
	 * 
	 * @param listOffset
	 *            the length offset to position the cursor at
	 * @return a cursor before the first segment that ends after the offset
	 */
	public final ContentCursor cursorAt(int listOffset) {
		synchronized (this) {
			int length = 0;
			int height = 0;
			ListIterator chunkIterator = this.chunks.listIterator();
			Chunk current = null;
			while (chunkIterator.hasNext()) {
				current = (Chunk) chunkIterator.next();
				// Stop at the first chunk that ends after the offset. An offset at or past the
				// total lands in the last chunk. Example: chunk lengths 5 and 7 with offset 8 skip
				// the first chunk (length 5) and stop in the second.
				if (current.length + length > listOffset || !chunkIterator.hasNext()) {
					break;
				} else {
					length += current.length;
					height += current.height;
				}
			}

			/**
			 * The current "slot" in the previous iteration contains the current
			 * Chunk that the current cursor points to. That chunkreference is
			 * now kept in a separate variable, decoupling iteration through the
			 * chunk list and iteration through the chunkspace.
			 */
			ListIterator elementIterator = current.items.listIterator();
			while (elementIterator.hasNext()) {
				Segment seg = (Segment) elementIterator.next();
				final int intermediate = length + seg.getLength();

				// A segment ending exactly at the offset (cmp == 0) is passed, so the cursor sits
				// after it.
				final int cmp = intermediate - listOffset;
				if (cmp > 0) {
					// Step back so the segment that spans the offset is the next one returned. The
					// cursor's length and height then sum only the segments before it.
					elementIterator.previous();
					break;
				} else {
					/**
					 * Next step
					 */
					length = intermediate;
					height += seg.getHeight();

				}
			}
			// Height and length are the sums over all segments before the cursor position.
			return newCursor(chunkIterator, current, elementIterator, height, length);
		}
	}

	@Override
	public String toString() {

		StringBuilder bldg = new StringBuilder();

		bldg.append(getClass().getSimpleName());
		bldg.append('(');

		bldg.append("attributes(");

		bldg.append("length = ");
		bldg.append(totalLength);
		bldg.append("),");
		bldg.append('(');

		bldg.append("width = ");
		// This may trigger a full width recomputation.
		bldg.append(getWidth());

		bldg.append("),");
		bldg.append('(');
		bldg.append("height = ");
		bldg.append(getHeight());

		bldg.append("))");
		bldg.append('&');
		bldg.append('&');
		bldg.append("childs[");

		Iterator childIt = this.chunks.iterator();
		{
			int i = 0;
			while (childIt.hasNext()) {
				bldg.append('\n');

				bldg.append('(');

				bldg.append(i);
				bldg.append('-');

				Chunk child = (Chunk) childIt.next();
				bldg.append(child.toString());

				bldg.append(')');

				i++;
			}
		}

		bldg.append(']');
		return bldg.toString();
	}

}
