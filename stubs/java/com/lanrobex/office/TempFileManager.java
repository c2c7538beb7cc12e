// Stand-in for the renderer's missing temporary file manager: only what com.lanrobex callers use.
package com.lanrobex.office;
public class TempFileManager {
    public void clearTempFiles() {}
}
