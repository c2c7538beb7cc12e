/*
 * Shared base for the metafile readers. It wraps the input stream and keeps a running byte
 * position that reads and skips advance, so checkPosition can compare it with the end of the
 * current record and move past bytes a record parser left unread.
 */
package com.lanrobex.emf.render;

import android.util.Log;

import com.lanrobex.emf.core.ShapeReader;
import com.lanrobex.emf.core.StreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public abstract class BaseReader extends StreamReader implements ShapeReader {
    protected RecordHeader inputHeader;
    /**
     * Bytes consumed since the reader was built, counted by readByte, readBytes and skipBytes.
     */
    protected long position = 0L;

    public abstract MetafileHeader readRecord() throws IOException;

    public abstract MetafileRecord readNextRecord() throws IOException;

    public BaseReader(InputStream in) {
        this.inputStream = in;
    }

    public BaseReader(InputStream in, boolean hasExtraByte) {
        this.inputStream = in;
        this.hasExtraByte = hasExtraByte;
    }

    @Override
    public final int readByte() throws IOException {
        ++this.position;
        return this.getInputStream().read();
    }

    @Override
    public final int readBytes(byte[] bytes) throws IOException {
        int len = this.getInputStream().read(bytes);
        this.position += len;
        return len;
    }

    @Override
    public final void skipBytes(int toSkip) throws IOException {
        InputStream is = this.getInputStream();
        // InputStream.skip may skip fewer bytes than asked, so the loop repeats until all are
        // skipped or a call makes no progress; asking for 100 and getting 60 leaves 40 for the
        // next pass.
        if (!(is instanceof InflaterInputStream)) {
            long remaining;
            long skipped;
            do {
                remaining = (long) toSkip - is.skip((long) toSkip);
                skipped = (long) toSkip - remaining;
                toSkip = (int) remaining;
                this.position += skipped;
            } while (skipped > 0L && remaining > 0L);
        } else {
            // inflater streams are skipped by reading through them
            int bufferSize = Math.min(toSkip, 4096);
            byte[] skipBytes = new byte[bufferSize];

            int read;
            do {
                read = is.read(skipBytes, 0, Math.min(toSkip, bufferSize));
                toSkip -= read;
                this.position += (long) read;
            } while (toSkip > 0 && read > 0);
        }

    }

    /**
     * pos is where the record began and header.length its size in bytes. With pos 100, length 40
     * and position 128 it calls skipForward(12), while a position past 140 is only logged.
     */
    protected final void checkPosition(long pos, RecordHeader header) throws IOException {
        if (this.position < pos + header.length) {
            this.skipForward((int) (pos + header.length - this.position));
        } else if (this.position > pos + header.length) {
            Log.e("READ", "OVERREAD HERE! POSSIBLE CRASH! current pos: " + this.position + " should be at pos: " + (pos + header.length) + " starting pos: " + pos + " len: " + header.length);
        }

    }
}
