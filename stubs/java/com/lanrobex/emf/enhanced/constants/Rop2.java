// Stand-in for the renderer's missing Rop2 (emf.enhanced.constants): only what com.lanrobex callers use.
package com.lanrobex.emf.enhanced.constants;
public enum Rop2 {
    R2_COPYPEN, R2_BLACK, R2_WHITE, R2_NOP, R2_NOTCOPYPEN, R2_XORPEN;
}
