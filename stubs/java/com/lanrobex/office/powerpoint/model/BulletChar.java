// Stand-in for the renderer's missing character bullet: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class BulletChar extends BulletSpec {
    public char getChar() { return 0; }
}
