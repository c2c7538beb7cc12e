/*
 * Walks and edits a LinkedIdList through its nodes. cursor is the node the next call to next
 * returns, and lastReturned is the node last returned by next or previous, which remove and set
 * act on. add and remove relink nodes in place and adjust the owner's size directly. A node whose
 * links are both null has been removed or cleared, and checkValid turns use of such a cursor into
 * ConcurrentModificationException.
 */
package com.lanrobex.office.powerpoint.ids;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

final class NodeListIterator implements ListIterator {

	// ------------------------------------------
	// ListIterator implementation

	final LinkedIdList owner;
	Node2 cursor;
	Node2 lastReturned;

	public NodeListIterator(LinkedIdList nodeList, Node2 start) {
		this.owner = nodeList;
		this.cursor = start;
	}

	// A detached cursor means the list was changed behind this iterator.
	private void checkValid() {
		if (cursor.next == null && cursor.prev == null) {
			throw new ConcurrentModificationException();
		}
	}

	public final void add(final Object id) {
		checkValid();
		Node2 node = new Node2((byte) 0);
		node.value = id;
		// The new node goes before the cursor, so next still returns the same element.
		// lastReturned is cleared, so remove or set right after add throws IllegalStateException.
		node.next = cursor;
		node.prev = cursor.prev;
		cursor.prev = node;
		node.prev.next = node;
		lastReturned = null;
		owner.size++;
	}

	public final boolean hasNext() {
		checkValid();
		return cursor.next != null;
	}

	public final boolean hasPrevious() {
		checkValid();
		// An element exists before the cursor only if the cursor's predecessor is not the head
		// sentinel.
		return cursor.prev.prev != null;
	}

	public final Object next() {
		checkValid();
		if (cursor.next == null) {
			throw new NoSuchElementException();
		}
		lastReturned = cursor;
		Object value = cursor.value;
		cursor = cursor.next;
		return value;
	}

	public final int nextIndex() {
		throw new UnsupportedOperationException();
	}

	public final Object previous() {
		checkValid();
		if (cursor.prev.prev == null) {
			throw new NoSuchElementException();
		}
		// After previous, cursor and lastReturned are the same node, so a following next returns
		// that element again.
		lastReturned = cursor = cursor.prev;
		return cursor.value;
	}

	public final int previousIndex() {
		throw new UnsupportedOperationException();
	}

	public final void remove() {
		if (lastReturned == null || lastReturned.value == null) {
			throw new IllegalStateException();
		}
		// Moving the cursor to the successor keeps it on a live node whether the last move was
		// next or previous. The removed node is then fully detached.
		cursor = lastReturned.next;
		lastReturned.next.prev = lastReturned.prev;
		lastReturned.prev.next = lastReturned.next;
		lastReturned.next = null;
		lastReturned.prev = null;
		lastReturned.value = null;
		lastReturned = null;
		owner.size--;
	}

	public final void set(final Object id) {
		checkValid();
		if (lastReturned == null || lastReturned.value == null) {
			throw new IllegalStateException();
		}
		lastReturned.value = id;
	}

	// end ListIterator
	// ------------------------------------------
}
