/*
 * A value key pairing a Class with a name, either of which may be null. Two keys are equal when
 * both parts match, and hashCode combines the same two parts, so keys behave consistently in
 * hash-based collections.
 */
package com.lanrobex.office.powerpoint.ids;

public final class ClassKey {

	private Class<?> type;
	private String name;

	public static ClassKey of(Class<?> type, String name) {
		return new ClassKey(type, name);
	}

	/**
	 * The constructor is private, so instances come from of, and nothing in the class changes the
	 * fields afterwards.
	 */
	private ClassKey(Class<?> type, String name) {
		this.type = type;
		this.name = name;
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
		ClassKey other = (ClassKey) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!type.equals(other.type)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}
}
