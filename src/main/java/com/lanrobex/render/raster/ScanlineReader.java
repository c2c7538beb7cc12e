package com.lanrobex.render.raster;

import com.lanrobex.emf.io.ShapeReader;

import java.io.IOException;

public final class ScanlineReader {

    /**
     * Reads two byte blocks into one array: the first block of {@code rows} bytes,
     * followed by a block of {@code dstStride} bytes.
     */
    public static byte[] readPaddedRows(ShapeReader reader, final int startOffset, final int rows, final int srcStride, final int dstStride, final int separation) throws IOException {
        final int skip = startOffset - separation;
        if (skip > 0) {
            reader.skip(skip);
        }

        final byte[] bytes = new byte[rows + dstStride];

        for (int k = 0; k < rows; k++) {
            bytes[k] = reader.readByte();
        }
        // Skip the gap between the two blocks
        final int bytesToSkip = srcStride - (startOffset + rows);
        if (bytesToSkip > 0) {
            reader.skip(bytesToSkip);
        }
        reader.readBytes(dstStride, bytes, rows);
        return bytes;
    }
}
