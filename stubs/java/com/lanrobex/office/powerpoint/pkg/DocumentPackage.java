// Stand-in for the renderer's missing DocumentPackage (pkg): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.pkg;
public class DocumentPackage {
    public boolean hasPart(PartKey partKey) { return false; }
    public Object getPart(PartKey partKey) { return null; }
}
