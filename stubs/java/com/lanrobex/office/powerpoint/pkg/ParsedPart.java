// Stand-in for the renderer's missing ParsedPart (pkg): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.pkg;
public class ParsedPart {
    public Object getRoot() { return null; }
}
