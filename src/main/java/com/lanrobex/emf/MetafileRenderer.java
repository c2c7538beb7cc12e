/*
 * Decodes a metafile stream into an Android Bitmap. The constructor checks the first four bytes to
 * tell EMF from WMF, builds the matching reader and reads the header record, so a later render
 * call can size the bitmap from the header's bounds. render then creates the matching painter and
 * gives it the header's window and arc direction plus the output bitmap. It pulls records into a
 * list until an end record, a null record or a cancellation, then replays each stored record onto
 * the painter in order.
 */
package com.lanrobex.emf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.lanrobex.emf.core.RenderOptions;
import com.lanrobex.emf.enhanced.EmfPainter;
import com.lanrobex.emf.enhanced.EmfReader;
import com.lanrobex.emf.render.BaseReader;
import com.lanrobex.emf.render.EndRecord;
import com.lanrobex.emf.render.MetafileHeader;
import com.lanrobex.emf.render.MetafileRecord;
import com.lanrobex.emf.render.Painter;
import com.lanrobex.emf.wmf.WmfPainter;
import com.lanrobex.emf.wmf.WmfReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class MetafileRenderer {
    /**
     * Records read by render, kept in stream order so they can be replayed after reading stops.
     */
    protected ArrayList records = new ArrayList();
    MetafileHeader header = null;
    /**
     * Set only for the WMF signature without a placeable header, and passed on to the WmfReader.
     */
    private boolean noPlaceableHeader = false;
    private boolean isWmf;
    protected BaseReader reader;

    protected Painter renderer;
    protected RenderOptions options;

    public MetafileRenderer(InputStream stream) {
        if (stream == null) {
            throw new IllegalArgumentException();
        } else {
            // The signature checks and every later record read go through this one buffer, so the
            // reader starts right after the four signature bytes.
            InputStream bufferedInput = new BufferedInputStream(stream, 8192);

            try {

                // read() gives -1 at end of stream, so a stream shorter than four bytes matches no
                // signature and is rejected.
                long signature0 = (long) bufferedInput.read();
                long signature1 = (long) bufferedInput.read();
                long signature2 = (long) bufferedInput.read();
                long signature3 = (long) bufferedInput.read();

                // EMF starts with record type 1, placeable WMF with key 0x9AC6CDD7,
                // standard WMF with type 1 and header size 9.
                if (signature0 == 1L && signature1 == 0L && signature2 == 0L && signature3 == 0L) {
                    this.isWmf = false;
                } else if (signature0 == 215L && signature1 == 205L && signature2 == 198L && signature3 == 154L) {
                    this.isWmf = true;
                } else if (signature0 == 1L && signature1 == 0L && signature2 == 9L && signature3 == 0L) {
                    this.isWmf = true;
                    this.noPlaceableHeader = true;
                } else {
                    throw new IllegalArgumentException("File not EMF or WMF!");
                }

                final BaseReader reader;

                if (this.isWmf) {
                    reader = new WmfReader(bufferedInput);
                    ((WmfReader) reader).setNoPlaceableHeader(this.noPlaceableHeader);
                } else {
                    reader = new EmfReader(bufferedInput);
                }
                this.reader = reader;

                // Reading the header here, before any render call, makes its bounds and arc
                // direction available to render.
                header = reader.readRecord();
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot read from stream", e);
            }
        }
    }

    private Bitmap.Config getConfig() {
        // Without options the bitmap falls back to ARGB_4444.
        return options == null ? Bitmap.Config.ARGB_4444 : options.getBitmapConfig();
    }

    private Rect getBounds() {
        return header.getBounds();
    }

    public final Bitmap render(int inWidth, int inHeight, RenderOptions options) {
        try {
            if (false) {
                throw (IOException) null;
            }

            this.options = options;
            int recordCount = 0;
            int finalWidth;
            int finalHeight;
            Bitmap.Config config;
            // A requested size is used only when both sides are positive. Otherwise the header
            // bounds decide, taken as absolute values and at least 1, so a bounds width of -200
            // gives 200 and a width of 0 gives 1.
            if (inWidth > 0 && inHeight > 0) {
                finalWidth = inWidth;
                finalHeight = inHeight;
                config = this.getConfig();
            } else {
                finalWidth = Math.max(1, Math.abs(this.getBounds().width()));
                finalHeight = Math.max(1, Math.abs(this.getBounds().height()));
                config = this.getConfig();
            }

            Bitmap output = Bitmap.createBitmap(finalWidth, finalHeight, config);
            long t2;
            long t1 = System.currentTimeMillis();

            if (!this.isWmf) {
                this.renderer = new EmfPainter(this.reader, this.options);
            } else {
                this.renderer = new WmfPainter(this.reader, this.options);
            }

            // A header with no positive width asks the painter to fix its viewport; RenderCanvas
            // then takes its viewport from the reader's shape bounds.
            if (this.header.getBounds().width() <= 0) {
                this.renderer.fixViewport();
            }

            // The window is set before the bitmap because RenderCanvas.setBitmap divides the
            // canvas size by the window size.
            this.renderer.setWindow(this.header.getBounds());
            this.renderer.setArcDirection(this.header.getArcDirection());
            this.renderer.setBitmap(output);

            MetafileRecord record;
            try {
                record = this.reader.readNextRecord();

                while(true) {
                    records.add(record);
                    // every 30 records the options may cancel further reading
                    if (!(record instanceof EndRecord) && (recordCount % 30 != 0 || options == null || !options.isCancelled())) {
                        recordCount++;
                        record = this.reader.readNextRecord();
                        if (record != null) {
                            continue;
                        }
                    }

                    // Drawing starts only after reading stops, and the stored records are rendered
                    // in stream order.
                    Iterator iterator = this.records.iterator();

                    while(iterator.hasNext()) {
                        MetafileRecord rec = (MetafileRecord) iterator.next();
                        t2 = System.currentTimeMillis();
                        rec.render(this.renderer);
                        long t3 = System.currentTimeMillis();
                    }
                    break;
                }
            } catch (IOException e) {
                // A read failure part way still yields an image: the error is logged and the
                // records read so far are drawn.
                Log.e("MAIN", e.getMessage(), e);
                for (Object rec : this.records) {
                    ((MetafileRecord) rec).render(this.renderer);
                }
            }

            t2 = System.currentTimeMillis();
            return output;
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read from stream", e);
        }
    }
}
