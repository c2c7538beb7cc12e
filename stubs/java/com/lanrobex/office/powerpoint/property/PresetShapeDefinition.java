// Stand-in for the renderer's missing PresetShapeDefinition (property): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
import java.util.HashMap;
public class PresetShapeDefinition {
    public PresetShapeDefinition(Object value, HashMap hashMap) {}
    public PresetShapeDefinition(Object value) {}
}
