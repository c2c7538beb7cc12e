// Stand-in for the renderer's missing GDI object of the object table: only what com.lanrobex callers use.
package com.lanrobex.emf.render;
public class GraphicsObject {}
