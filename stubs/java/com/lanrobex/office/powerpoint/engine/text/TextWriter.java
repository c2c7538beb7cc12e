// Stand-in for the renderer's missing TextWriter (engine.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine.text;
public class TextWriter {
    public void append(String text) {}
}
