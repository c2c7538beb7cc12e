/*
 * An identifier made of an optional prefix, a number and an optional ClassKey, compared on all
 * three parts. Its constructor is package-private, and SequenceGenerator creates instances.
 */
package com.lanrobex.office.powerpoint.ids;

public final class SequenceId {
	private String prefix;
	private long number;
	private ClassKey key;

	SequenceId(String prefix, long number, ClassKey key) {
		this.prefix = prefix;
		this.number = number;
		this.key = key;
	}

	public final long getNumber() {
		return number;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SequenceId other = (SequenceId) obj;
		if (prefix == null) {
			if (other.prefix != null) {
				return false;
			}
		} else if (!prefix.equals(other.prefix)) {
			return false;
		}
		if (key == null) {
			if (other.key != null) {
				return false;
			}
		} else if (!key.equals(other.key)) {
			return false;
		}
		return number == other.number;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		// Folds the high and low 32 bits of the number together, as Long.hashCode does.
		result = prime * result + (int) (number ^ (number >>> 32));
		return result;
	}

	@Override
	public final String toString() {
		if (prefix == null) {
			return String.valueOf(number);
		}
		return prefix + number;
	}
}
