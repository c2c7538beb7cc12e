// Stand-in for the renderer's missing SlideElement (engine): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine;
public class SlideElement {}
