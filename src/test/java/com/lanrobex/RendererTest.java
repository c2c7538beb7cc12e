package com.lanrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.emf.io.ShapeReader;
import com.lanrobex.emf.records.constants.RasterOp;
import com.lanrobex.emf.render.Painter;
import com.lanrobex.image.ImageDecoder;
import com.lanrobex.office.powerpoint.view.tree.ContentCursor;
import com.lanrobex.office.powerpoint.view.tree.ContentTree;
import com.lanrobex.office.powerpoint.view.tree.Segment;
import com.lanrobex.render.raster.RasterOps;
import com.lanrobex.render.shape.PolygonShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The slide and metafile renderer (com.lanrobex), which no screen reaches: its own pieces on plain input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendererTest {

    @Test
    public void aPolygonRecordIsStrokedAndDrawingReturns() throws Exception {
        PolygonShape triangle = new PolygonShape(0) {
            {
                contourSizes = new int[] {3};
                contours = new Point[][] {{new Point(0, 0), new Point(10, 0), new Point(0, 10)}};
            }

            @Override
            protected Point[] readContour(ShapeReader reader, int count) {
                return null;
            }
        };
        List<Path> stroked = new ArrayList<>();
        Painter painter = (Painter) Proxy.newProxyInstance(Painter.class.getClassLoader(), new Class<?>[] {Painter.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("strokePath")) {
                        stroked.add((Path) args[0]);
                    }
                    return method.getName().equals("getFillMode") ? Path.FillType.WINDING : null;
                });

        Thread drawing = new Thread(() -> triangle.draw(painter));
        drawing.setDaemon(true);
        drawing.start();
        drawing.join(10000);

        assertFalse("draw() did not return", drawing.isAlive());
        assertEquals(1, stroked.size());
        assertFalse(stroked.get(0).isEmpty());
    }

    @Test
    public void aBlitRunningPastTheDestinationsEdgesFinishes() {
        Bitmap destination = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap source = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

        RasterOps.bitBlt(source, destination, new Canvas(destination), new Paint(), 0, 0, 10, 10, 5, 5, 10, 10, RasterOp.SRCAND);
    }

    @Test
    public void typedSegmentsGiveTheTreeTheirWidthAndTheLastOneCanBeTakenBackAfterASplit() {
        ContentTree tree = new ContentTree();
        ContentCursor cursor = tree.cursorAt(0);
        // The 102nd insert splits the full chunk and opens a new one at the end.
        for (int i = 0; i < 102; i++) {
            cursor.insert(new Segment() {
                @Override
                public int getWidth() {
                    return 7;
                }

                @Override
                public int getLength() {
                    return 1;
                }
            });
        }
        assertEquals(7, tree.getWidth());

        cursor.previous();
        cursor.remove();

        assertEquals(101, tree.getLength());
    }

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
