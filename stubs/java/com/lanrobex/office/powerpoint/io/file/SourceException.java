// Stand-in for the renderer's missing data source error: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.io.file;
public class SourceException extends Exception {
    public SourceException(Throwable cause) { super(cause); }
}
