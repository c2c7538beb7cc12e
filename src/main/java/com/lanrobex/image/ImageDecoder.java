package com.lanrobex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

/**
 * Image decoder that converts regular image bytes to a bitmap object.
 * Helps work around the fact that Android's BitmapFactory doesn't handle some Image types.
 */
public final class ImageDecoder {
    /**
     * Decodes Image data to a bitmap object.
     *
     * @param data Image data to be decoded.
     * @return Bitmap object decoded from the image data passed.
     */
    public static Bitmap decode(byte[] data)
    {
        return BitmapFactory.decodeStream(wrapStream(data, data.length));
    }

    private static InputStream wrapStream(byte[] data, int length) {
        if (length > 2 && data[0] == 'B' && data[1] == 'M') {
            return new ByteArrayInputStream(data, 0, length);
        }

        if (length > 10 &&
                data[6] == 'J' &&
                data[7] == 'F' &&
                data[8] == 'I' &&
                data[9] == 'F' &&
                data[10] == 0) {
            return new ByteArrayInputStream(data, 0, length);
        }

        if (length > 10 &&
                data[0] == (byte)0x89 &&
                data[1] == (byte)0x50 &&
                data[2] == (byte)0x4e &&
                data[3] == (byte)0x47 &&
                data[4] == (byte)0x0d &&
                data[5] == (byte)0x0a &&
                data[6] == (byte)0x1a &&
                data[7] == (byte)0x0a) {
            return new ByteArrayInputStream(data, 0, length);
        }

        if (length > 3 &&
                ((data[0] == (byte)0xff && data[1] == (byte)0xd8) ||
                 (data[0] == 'G' && data[1] == 'I' && data[2] == 'F'))) {
            return new ByteArrayInputStream(data, 0, length);
        }

        if (length >= 36) {
            try {
                int fileheaderSize = 14;
                int infoHeaderSize = ByteUtils.readLittleEndianInt(data, 0);
                int paletteDataSize = ByteUtils.readLittleEndianInt(data, 32) * 4;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                // bfType.
                dos.write('B');
                dos.write('M');
                // bfSize.
                dos.writeInt(Integer.reverseBytes(length + fileheaderSize));
                // 4 reserved bytes.
                dos.writeInt(0);
                // bfOffBits.
                dos.writeInt(Integer.reverseBytes(fileheaderSize + infoHeaderSize + paletteDataSize));
                // And the rest of the data.
                dos.write(data, 0, length);
                baos.close();
                return new ByteArrayInputStream(baos.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new ByteArrayInputStream(data, 0, length);
    }

}
