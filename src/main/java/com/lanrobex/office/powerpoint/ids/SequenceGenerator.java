/*
 * Hands out increasing numbers, optionally written with a prefix, as SequenceId values. It
 * remembers every number issued by next or accepted by register, so register can refuse
 * duplicates. Every stored number is at most last, so next always continues above the highest
 * number seen.
 */
package com.lanrobex.office.powerpoint.ids;

public final class SequenceGenerator {
	ClassKey keyType;
	private String prefix;
	private long last;
	private int count = 0;
	private long[] values = new long[10];

	public SequenceGenerator(long start) {
		this(start, null);
	}

	public SequenceGenerator(long start, String prefix) {
		this.last = start;
		this.prefix = prefix;
	}

	/**
	 * Grows the store by ten slots when it is full; it is called before each write.
	 */
	private void ensureCapacity() {
		final int next = count;
		final long[] current = values;
		if (next == current.length) {
			final long[] grown = new long[current.length + 10];
			System.arraycopy(current, 0, grown, 0, next);
			values = grown;
		}
	}

	public final synchronized SequenceId next() {
		ensureCapacity();
		values[count++] = ++last;
		return new SequenceId(prefix, last, keyType);
	}

	/**
	 * Strips the required prefix and reads the rest as a long. The parsed number is not recorded.
	 */
	public final SequenceId parse(String key) {
		if (prefix != null) {
			if (key.startsWith(prefix)) {
				key = key.substring(prefix.length());
			} else {
				throw new IllegalArgumentException("Key '" + key
						+ "' should have prefix '" + prefix + "'.");
			}
		}
		long num = Long.parseLong(key);
		return new SequenceId(prefix, num, keyType);
	}

	public final void register(SequenceId newId) {
		synchronized (this) {
			ensureCapacity();
			final long num = newId.getNumber();
			// Numbers above last cannot be stored yet, so only lower ones are scanned for
			// duplicates. A higher number raises last: with last 5, registering 9 makes the next
			// call to next return 10.
			if (num <= last) {
				for (int i = 0; i < count; ++i) {
					if (values[i] == num) {
						throw new IllegalArgumentException(
								"Key already exists. Key value : "
										+ newId.getNumber());
					}
				}
				values[count++] = num;
			}
			// note if (new number) > (last key), we don't need to search.
			else {
				values[count++] = num;
				last = num;
			}
		}
	}

}
