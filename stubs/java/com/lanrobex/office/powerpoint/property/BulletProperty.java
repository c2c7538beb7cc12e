// Stand-in for the renderer's missing bullet property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class BulletProperty {}
