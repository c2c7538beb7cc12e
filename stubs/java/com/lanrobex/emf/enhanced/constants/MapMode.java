// Stand-in for the renderer's missing MapMode (emf.enhanced.constants): only what com.lanrobex callers use.
package com.lanrobex.emf.enhanced.constants;
public enum MapMode {
    MM_TEXT, MM_ANISOTROPIC;
}
