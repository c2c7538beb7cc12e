/*
 * Base for resources that carry a name alongside a PPTContext. Two resources are equal only when
 * they are of the exact same class and have equal names, with two null names counting as equal.
 */
package com.lanrobex.office.powerpoint.theme.image;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * 资源
 */
public abstract class NamedResource extends ContextualPart {


	/**
	 * 资源名
	 */
	protected String name;

	protected NamedResource(PPTContext context, String name) {
		super(context);
		this.name = name;
	}

	/**
	 * Returns the part name 资源名称
	 *
	 * @return the part name
	 */
	public final String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so instances of different subclasses never compare equal
		// even with the same name.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		NamedResource other = (NamedResource) obj;
		if (this.name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!this.name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name contributes 0, giving a hash of 31.
		result = prime * result + (this.name == null ? 0 : this.name.hashCode());
		return result;
	}
}
