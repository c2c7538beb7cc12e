// Stand-in for the renderer's missing metafile stream reader: only what com.lanrobex callers use.
package com.lanrobex.emf.core;
import java.io.InputStream;
public class StreamReader {
    public int boundsLeft, boundsTop, boundsRight, boundsBottom;
    protected InputStream inputStream;
    protected boolean hasExtraByte;
    public InputStream getInputStream() { return inputStream; }
    public void skipForward(int count) {}
}
