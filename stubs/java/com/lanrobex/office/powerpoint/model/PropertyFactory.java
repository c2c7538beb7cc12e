// Stand-in for the renderer's missing PropertyFactory (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.model.types.WrapMode;
public class PropertyFactory {
    public static Object of(WrapMode wrapMode) { return null; }
}
