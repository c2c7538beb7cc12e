// Stand-in for the renderer's missing LineCap (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum LineCap {
    Square, Flat, Round;
}
