// Stand-in for the renderer's missing SlideShape (theme.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
public class SlideShape {}
