// Stand-in for the renderer's missing ImageShape (theme.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
public class ImageShape extends Shape {}
