package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.BaseAtomRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.CountHolder;

/**
 * Keeps the raw record body. When the header's type value is non-zero,
 * the first four bytes of the body are skipped by {@link #getData()}.
 */
public class CompressibleBlob extends BaseAtomRecord implements CountHolder {
	
	public static final int TYPE = 4113;

protected int count;
	private int offset;
	private byte[] data;
	private boolean compressed;
	

	public CompressibleBlob(byte[] data, int offset, int length) {

		readHeader(data, offset);
		this.data = new byte[getDataSize()];
		System.arraycopy(data, offset + 8, this.data, 0, this.data.length);
		compressed = (getType() != 0);
	}
	
	@Override
	public final void setCount(int count) {
		this.count = count;
	}
	
	public final byte[] getData() {

		if (compressed) {

			byte[] buffer = new byte[data.length - 4];
			System.arraycopy(data, 4, buffer, 0, buffer.length);
			
			return buffer;
		}

		return data;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}
}
