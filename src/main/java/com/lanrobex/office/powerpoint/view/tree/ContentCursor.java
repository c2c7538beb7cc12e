package com.lanrobex.office.powerpoint.view.tree;

import com.lanrobex.office.powerpoint.ids.LinkedIdList;
import java.util.ConcurrentModificationException;
import java.util.ListIterator;

/**
 * A two-way cursor over the segments of a ContentTree across chunk borders. It tracks the summed
 * length and height before its position, and every step locks the owner.
 */
public class ContentCursor implements Cursor2 {

	/**
	 * The tree this cursor walks through.
	 */
	final ContentTree owner;

	/**
	 * The cursor length before the last step, or -1 when it is unknown.
	 */
	protected int lastLength;

	/**
	 * The summed length of the segments before the cursor.
	 */
	protected int cursorLength;

	/**
	 * The Segment returned by the last step, or null.
	 */
	protected Segment current;

	/**
	 * The chunk that the item iterator walks through.
	 */
	protected Chunk currentChunk;

	/**
	 * The summed height of the segments before the cursor.
	 */
	protected int cursorHeight;

	/**
	 * The cursor height before the last step, or -1 when it is unknown.
	 */
	protected int lastHeight;

	/**
	 * Iterator over the chunks
	 */
	protected ListIterator chunkIterator;

	/**
	 * Iterator over items in a chunk
	 */
	protected ListIterator itemIterator;

	/**
	 * True when the last step was advance(). set() uses it to tell whether the replaced segment
	 * lies before the cursor.
	 */
	protected boolean lastWasNext;

	/**
	 * The height of the segment from the last advance(). It is 0 after stepBack(), so remove() or
	 * set() then leave the cursor height unchanged.
	 */
	protected int currentHeight;

	protected int currentLength;

	/**
	 * A snapshot of the owner's totals, updated by this cursor's own edits. getLength() compares
	 * against them to notice changes made elsewhere.
	 */
	protected int expectedHeight;

	protected int expectedLength;

	/**
	 * Construct a new ContentCursor. Use it in a synchronized block for the owning tree.
	 */
	public ContentCursor(ContentTree owner, ListIterator chunkIterator, Chunk chunk,
			ListIterator itemIterator, int height, int length) {
		super();
		this.owner = owner;
		this.lastHeight = -1;
		this.lastLength = -1;
		this.current = null;
		this.currentHeight = 0;
		this.currentLength = 0;

		synchronized (owner) {
			this.chunkIterator = chunkIterator;
			this.currentChunk = chunk;
			this.itemIterator = itemIterator;
			this.cursorHeight = height;
			this.cursorLength = length;

			// The length before the last step starts at the position, so getLength() works right
			// after construction.
			this.lastLength = cursorLength;
			this.lastHeight = cursorHeight;
			this.expectedHeight = owner.totalHeight;
			this.expectedLength = owner.totalLength;
		}
	}

	private Segment stepBack() {
		synchronized (owner) {
			if (!this.itemIterator.hasPrevious()) {
				// At a chunk start, go back twice and forward once. The previous chunk becomes
				// current, with the chunk iterator just after it. With no previous chunk,
				// previous() throws.
				this.chunkIterator.previous();
				this.chunkIterator.previous();
				this.currentChunk = (Chunk) this.chunkIterator.next();
				this.itemIterator = this.currentChunk.items.tailIterator();
			}
			Segment prev = (Segment) this.itemIterator.previous();

			this.cursorHeight -= prev.getHeight();
			this.cursorLength -= prev.getLength();
			this.lastHeight = this.cursorHeight;
			this.lastLength = this.cursorLength;

			this.currentHeight = 0;
			this.currentLength = 0;

			this.current = prev;
			this.lastWasNext = false;
			return prev;
		}
	}

	/**
	 * Moves to the next segment, continuing in the next chunk when the current one is done.
	 * 
	 * @return the next segment
	 */
	public final Segment advance() {
		synchronized (owner) {
			// At the end of a chunk, move into the next one. At the end of the tree, next() throws
			// NoSuchElementException.
			if (!this.itemIterator.hasNext()) {
				this.currentChunk = (Chunk) this.chunkIterator.next();
				this.itemIterator = this.currentChunk.items.listIterator();
			}

			/**
			 * The actual step
			 */
			this.lastLength = cursorLength;
			this.lastHeight = cursorHeight;

			Segment c = (Segment) this.itemIterator.next();

			/**
			 * Cached for easy removal
			 */
			final int l = c.getLength();
			final int h = c.getHeight();

			this.cursorLength += l;
			this.cursorHeight += h;

			this.currentLength = l;
			this.currentHeight = h;

			this.current = c;
			this.lastWasNext = true;
			return c;
		}
	}

	/**
	 * @param done
	 *            nonzero to invalidate the cached width of the owner.
	 */
	@Override
	public final void finishStep(int done) {
		// This needs a preceding step. Afterwards getLength(), remove() and set() need a new step.
		synchronized (owner) {
			if (this.current == null) {
				throw new IllegalStateException();
			}
			if (this.lastWasNext) {
				this.cursorHeight += (0);
			}

			this.currentHeight = 0;
			this.currentLength = 0;
			this.lastLength = -1;
			this.lastHeight = -1;

			this.currentChunk.height += (0);

			this.expectedHeight += (0);

			this.owner.totalHeight += (0);
			if (done != 0) {
				this.owner.cachedWidth = -1;
			}

			this.current = null;

		}
	}

	/**
	 * Inserts content at the current cursor position.
	 * 
	 * @param ch
	 */
	public final void insert(Segment ch) {
		synchronized (owner) {
			// a chunk with more than 100 items is split at the cursor
			if (this.currentChunk.items.size() > 100) {
				Chunk ch2 = new Chunk();
				LinkedIdList splitItems = this.currentChunk.items
						.splitAt(itemIterator);
				ch2.items = splitItems;

				/**
				 * Chunk cache information...
				 */
				ListIterator childIt = ch2.items.listIterator();
				int hei = 0;
				int len = 0;
				while (childIt.hasNext()) {
					Segment c = (Segment) childIt.next();
					hei += c.getHeight();
					len += c.getLength();
				}

				ch2.height = hei;
				ch2.length = len;

				this.currentChunk.height -= ch2.height;
				this.currentChunk.length -= ch2.length;

				// The chunk iterator sits after the current chunk, so the new chunk follows it and
				// the iterator ends after it.
				chunkIterator.add(ch2);

				this.currentChunk = ch2;
				this.itemIterator = splitItems.listIterator();

			}

			/**
			 * Attach further information to the current chunk.
			 */
			Chunk ci = this.currentChunk;
			/**
			 * The following line adds the new element to the chunk at the position of
			 * [itemIterator].
			 */
			this.itemIterator.add(ch);

			final int h = ch.getHeight();
			final int l = ch.getLength();

			ci.height += h;
			ci.length += l;

			this.cursorHeight += h;
			this.cursorLength += l;

			// After an insert, getLength() throws IllegalStateException, and remove() and set()
			// are refused, until the next step.
			this.lastLength = -1;
			this.lastHeight = -1;

			this.current = null;
			/**
			 * Propagate upwards
			 */
			this.owner.totalHeight += h;
			// A negative cache stays marked stale, to be rebuilt by a full rescan.
			if (this.owner.cachedWidth >= 0) {
				this.owner.cachedWidth = Math.max(this.owner.cachedWidth, ch.getWidth());
			}
			this.owner.totalLength += l;

			// The expected totals follow this cursor's own edit, so its getLength() keeps passing.
			this.expectedHeight += h;
			this.expectedLength += l;

		}
	}

	@Override
	public void add(Object c) {
		insert((Segment) c);
	}

	/**
	 * This returns the next segment without moving. It leaves lastWasNext false, so a following
	 * remove() leaves the cursor length unchanged.
	 */
	public final Segment peek() {
		synchronized (owner) {
			advance();
			return stepBack();
		}
	}

	/**
	 * This returns the length before the last step. It throws ConcurrentModificationException when
	 * the owner's total differs from this cursor's record, and IllegalStateException after insert,
	 * remove, set or finishStep.
	 */
	public final int getLength() {
		if (expectedLength != owner.totalLength) {
			throw new ConcurrentModificationException();
		}
		final int len = lastLength;
		if (len < 0) {
			throw new IllegalStateException();
		}
		return len;
	}

	@Override
	public boolean hasNext() {
		synchronized (owner) {
			return this.chunkIterator.hasNext() || itemIterator.hasNext();
		}
	}

	@Override
	public boolean hasPrevious() {
		synchronized (owner) {
			boolean b;
			b = this.itemIterator.hasPrevious();
			// Look one chunk back, then restore the chunk iterator's position.
			if (!b) {
				this.chunkIterator.previous();
				b = chunkIterator.hasPrevious();
				this.chunkIterator.next();

			}

			return b;
		}
	}

	@Override
	public Object next() {
		return advance();
	}

	@Override
	public int nextIndex() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object previous() {
		return stepBack();
	}

	@Override
	public int previousIndex() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void remove() {

		synchronized (owner) {
			if (this.current == null) {
				throw new IllegalStateException();
			}
			/**
			 * Iterator is allowed remove exactly one time
			 */
			this.itemIterator.remove();

			/**
			 * [currentlength] and [currentHeight] represent the length and height of our last
			 * [Segment]
			 * 
			 * The length and height of the cursor thus regress to the last known position.
			 */
			this.cursorHeight -= (this.currentHeight);
			this.cursorLength -= (this.currentLength);

			this.currentHeight = 0;
			this.currentLength = 0;

			/**
			 * Marker for a removal of the context
			 */
			this.lastLength = -1;
			this.lastHeight = -1;

		int diffLength;
		int diffHeight;
		diffLength = -this.current.getLength();
		this.currentChunk.length += (diffLength);

		this.expectedLength += diffLength;
		this.owner.totalLength += diffLength;

		diffHeight = -this.current.getHeight();
		this.currentChunk.height += (diffHeight);

		this.expectedHeight += diffHeight;
		this.owner.totalHeight += diffHeight;

		this.owner.cachedWidth = -1;
		this.current = null;

		/**
		 * If the last element on the chunk was removed, we remove this chunk from the chunk
		 * list and continue iteration on a foward step if possible.
		 */
		if (this.currentChunk.items.size() == 0 && this.owner.chunks.size() > 1) {
			this.chunkIterator.previous();
			this.chunkIterator.remove();
			if (this.chunkIterator.hasNext()) {
				this.currentChunk = (Chunk) this.chunkIterator.next();
				this.itemIterator = this.currentChunk.items.listIterator();
			} else {
				this.currentChunk = (Chunk) this.chunkIterator.previous();
				this.itemIterator = this.currentChunk.items.tailIterator();
				this.chunkIterator.next();
			}
		}
		}
	}

	@Override
	public void set(Object obj) {
		Segment c = (Segment) obj;
		synchronized (owner) {
			if (this.current == null) {
				throw new IllegalStateException();
			}
			this.itemIterator.set(c);

			/**
			 * [currentlength] and [currentHeight] represent the length and height of our last
			 * [Segment]
			 * 
			 * The length and height of the cursor thus regress to the last known position.
			 */
			this.cursorHeight -= (this.currentHeight);
			this.cursorLength -= (this.currentLength);

			// The replacement counts toward the cursor only when it lies before it, that is, after
			// advance().
			if (this.lastWasNext) {
				this.cursorHeight += c.getHeight();
				this.cursorLength += c.getLength();
			}

			this.currentHeight = 0;
			this.currentLength = 0;

			/**
			 * Marker for a removal of the context
			 */
			this.lastLength = -1;
			this.lastHeight = -1;

			int diffLength;
			int diffHeight;

			diffLength = c.getLength() - this.current.getLength();
			this.currentChunk.length += diffLength;

			this.expectedLength += diffLength;
			this.owner.totalLength += diffLength;

			diffHeight = c.getHeight() - this.current.getHeight();
			this.currentChunk.height += diffHeight;

			this.expectedHeight += diffHeight;
			this.owner.totalHeight += diffHeight;

			this.owner.cachedWidth = -1;

			this.current = null;
		}
	}
}
