package com.lanrobex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** X1: picture bytes of a slide decoded by the renderer's ImageDecoder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {

    @Test
    public void jpegWithoutJfifMarkerDecodes() {
        Bitmap src = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jfif = out.toByteArray();
        // drop the APP0 (JFIF) segment, as in a camera's Exif photo
        int app0 = 2 + ((jfif[4] & 0xff) << 8 | (jfif[5] & 0xff));
        byte[] jpeg = new byte[jfif.length - app0 + 2];
        jpeg[0] = jfif[0];
        jpeg[1] = jfif[1];
        System.arraycopy(jfif, app0 + 2, jpeg, 2, jfif.length - app0 - 2);

        Bitmap bitmap = ImageDecoder.decode(jpeg);
        assertNotNull(bitmap);
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
    }

    @Test
    public void headerlessBitmapDecodes() {
        // BITMAPINFOHEADER of a 2x2 24-bit picture, then two rows of blue, red padded to 4 bytes
        byte[] dib = new byte[40 + 16];
        dib[0] = 40;
        dib[4] = 2;
        dib[8] = 2;
        dib[12] = 1;
        dib[14] = 24;
        for (int row = 0; row < 2; row++) {
            int p = 40 + row * 8;
            dib[p] = (byte) 0xff;
            dib[p + 5] = (byte) 0xff;
        }

        Bitmap bitmap = ImageDecoder.decode(dib);
        assertNotNull(bitmap);
        assertEquals(2, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }
}
