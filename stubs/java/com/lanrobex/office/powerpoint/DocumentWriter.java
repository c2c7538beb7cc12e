// Stand-in for the renderer's missing document writer: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public class DocumentWriter {
    public static DocumentWriter create(PPTContext context) { return null; }
}
