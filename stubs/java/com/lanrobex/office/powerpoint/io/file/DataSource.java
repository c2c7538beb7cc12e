// Stand-in for the renderer's missing DataSource (io.file): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.io.file;
public interface DataSource {
    int read(byte[] values) throws SourceException;
    int read(byte[] b, int start, int len) throws SourceException;
    void open() throws SourceException;
    void close() throws SourceException;
    void seek(int position) throws SourceException;
}
