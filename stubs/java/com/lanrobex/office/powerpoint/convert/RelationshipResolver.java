// Stand-in for the renderer's missing RelationshipResolver (convert): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert;
import com.lanrobex.office.powerpoint.document.DocumentPackage;
public class RelationshipResolver {
    public static String resolveTarget(DocumentPackage documentPackage, Object value) { return null; }
}
