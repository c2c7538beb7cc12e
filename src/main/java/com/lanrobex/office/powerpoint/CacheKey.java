/*
 * Identifies a cached bitmap by picture id plus width and height, with equals and hashCode built
 * from the same three fields so it works as a hash map key.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.ids.SequenceId;

final class CacheKey {
	SequenceId key;

	float width;

	float height;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CacheKey other = (CacheKey) obj;
		// Floats are compared by bit pattern, so 0.0 and -0.0 count as different sizes.
		if (Float.floatToIntBits(height) != Float.floatToIntBits(other.height))
			return false;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(height);
		result = prime * result + (key == null ? 0 : key.hashCode());
		result = prime * result + Float.floatToIntBits(width);
		return result;
	}
}
