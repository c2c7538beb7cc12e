// Stand-in for the renderer's missing AutoNumberBullet (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.model.types.AutoNumberScheme;
public class AutoNumberBullet extends BulletSpec {
    public AutoNumberScheme getScheme() { return null; }
}
