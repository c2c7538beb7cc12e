/*
 * A doubly linked list of non-null objects held between two empty sentinel nodes, head and tail,
 * which are built on first use. Elements are added only through add(Object), NodeListIterator.add,
 * or by moving a chain with splitAt. Reading is done by iterators, and most other List methods
 * throw UnsupportedOperationException. The size field is shared with NodeListIterator, which
 * updates it on add and remove, while splitAt recounts it by walking the nodes.
 */
package com.lanrobex.office.powerpoint.ids;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class LinkedIdList implements List {

	// Moves the nodes from the iterator's position to the end of this list
	// into a new list and leaves the iterator at the end of this list.
	public final LinkedIdList splitAt(ListIterator iter) {
		// The iterator must come from this list. Nodes are relinked, not copied, so for a,b,c,d
		// with the cursor on c the new list holds c,d and this one keeps a,b. With the cursor
		// already at the tail nothing moves, and an empty list without sentinels is returned.
		final LinkedIdList that = new LinkedIdList();
		final NodeListIterator iterator = (NodeListIterator) iter;
		final Node2 start = iterator.cursor;
		if (start != tail) {
			iterator.cursor = tail;
			iterator.lastReturned = null;
			that.ensureSentinels();
			// before has to be read here, before start.prev is rewired to the new list's head.
			final Node2 before = start.prev;
			that.head.next = start;
			start.prev = that.head;
			final Node2 last = tail.prev;
			that.tail.prev = last;
			last.next = that.tail;
			tail.prev = before;
			before.next = tail;
			// Both sizes are recomputed by walking the nodes, which costs time linear in the list
			// length.
			this.recountSize();
			that.recountSize();
		}
		return that;
	}

	/**
	 * The returned iterator sits past the last element: hasNext is false, previous walks backward,
	 * and add appends.
	 */
	public final ListIterator tailIterator() {
		ensureSentinels();
		return new NodeListIterator(this, tail);
	}

	/**
	 * head and tail are null until the first call that needs them and again after clear; element
	 * nodes always lie strictly between them.
	 */
	Node2 head;
	Node2 tail;
	int size;

	// Creates the empty head and tail nodes on first use.
	private void ensureSentinels() {
		if (head == null) {
			head = new Node2((byte) 0);
			tail = new Node2((byte) 0);
			head.next = tail;
			tail.prev = head;
		}
	}

	/**
	 * Counts nodes from head.next and stops at the first node with no next link, the same end test
	 * hasNext uses, so neither sentinel is counted.
	 */
	private void recountSize() {
		int m = 0;
		if (head != null) {
			for (Node2 i = head.next; i.next != null; i = i.next) {
				m++;
			}
		}
		this.size = m;
	}

	@Override
	public final void add(int location, final Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean add(final Object id) {
		ensureSentinels();
		// Null is refused because the iterator's remove and set treat a node holding null as a
		// sentinel and reject it.
		if (id == null) {
			throw new IllegalArgumentException();
		}
		Node2 node = new Node2((byte) 0);
		node.value = id;
		// The new node is linked just before the tail, which puts it at the end of the list.
		Node2 prev = tail.prev;
		prev.next = node;
		node.prev = prev;
		node.next = tail;
		tail.prev = node;
		size++;
		return true;
	}

	@Override
	public final boolean addAll(int location, final Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(final Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void clear() {
		// Walks from the head through the tail, nulling every link and value. Iterators whose
		// cursor was one of these nodes then throw ConcurrentModificationException, and the
		// sentinels are rebuilt on the next use.
		Node2 node = head;

		while (node != null) {
			Node2 next = node.next;

			node.next = null;
			node.prev = null;
			node.value = null;
			node = next;
		}

		head = null;
		tail = null;
		size = 0;
	}

	@Override
	public final boolean contains(final Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean containsAll(final Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object get(final int location) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int indexOf(Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean isEmpty() {
		return size == 0;
	}

	/**
	 * Returns the same iterator as listIterator(), starting at the first element.
	 */
	@Override
	public final Iterator iterator() {
		return listIterator();
	}

	@Override
	public final int lastIndexOf(Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final ListIterator listIterator() {
		ensureSentinels();
		return new NodeListIterator(this, head.next);
	}

	@Override
	public final ListIterator listIterator(int location) {
		// Starts from whichever end is nearer. With size 10, location 3 takes three next calls
		// from the front and location 7 takes three previous calls from the tail. A location equal
		// to size yields an iterator at the tail.
		if (location >= 0 && location <= size) {
			// location is either near the beginning or near the latter part of
			// the list.
			if (location < (size >> 1)) {
				ListIterator i = listIterator();
				while (location > 0) {
					i.next();
					location--;
				}
				return i;
			} else {
				NodeListIterator i = new NodeListIterator(this, tail);
				while (location < size) {
					i.previous();
					location++;
				}
				return i;
			}
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public final Object remove(int location) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean remove(final Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean removeAll(final Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean retainAll(final java.util.Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object set(int location, final Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int size() {
		return size;
	}

	@Override
	public final List subList(int start, int end) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object[] toArray(Object[] array) {
		throw new UnsupportedOperationException();
	}

}
