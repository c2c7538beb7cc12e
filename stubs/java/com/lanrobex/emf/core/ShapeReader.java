// Stand-in for the renderer's missing metafile byte reader: only what com.lanrobex callers use.
package com.lanrobex.emf.core;
import java.io.IOException;
public interface ShapeReader {
    int readByte() throws IOException;
    int readBytes(byte[] bytes) throws IOException;
    void skipBytes(int toSkip) throws IOException;
}
