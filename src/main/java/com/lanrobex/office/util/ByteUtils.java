/*
 * Reads four bytes from pos as a little-endian int, so bytes 01 00 00 00 give 1.
 */
package com.lanrobex.office.util;

public final class ByteUtils {
	public static int readLittleEndianInt(byte buffer[], int pos) {
		// @formatter:off
		return (buffer[pos++] & 0xFF) << 0
				| (buffer[pos++] & 0xFF) << 8
				| (buffer[pos++] & 0xFF) << 16
				| (buffer[pos++] & 0xFF) << 24;
		// @formatter:on
	}
}
