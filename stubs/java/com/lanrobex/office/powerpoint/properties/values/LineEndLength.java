// Stand-in for the renderer's missing LineEndLength (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public enum LineEndLength {
    Medium;
}
