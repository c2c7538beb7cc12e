// Stand-in for the renderer's missing TextMetrics (view.graphics): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view.graphics;
public class TextMetrics {
    public float measure(String text) { return 0; }
}
