// Stand-in for the renderer's missing GradientPathType (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public enum GradientPathType {
    Rectangle;
}
