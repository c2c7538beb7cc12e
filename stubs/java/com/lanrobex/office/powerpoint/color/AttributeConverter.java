// Stand-in for the renderer's missing AttributeConverter (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import com.lanrobex.office.powerpoint.model.types.WrapMode;
import com.lanrobex.office.powerpoint.model.types.BlipReference;
public class AttributeConverter {
    public static WrapMode toPathType(Object value) { return null; }
    public static BlipReference toBlipReference(Object value) { return null; }
}
