// Stand-in for the renderer's missing TabAlignment (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public enum TabAlignment {
    Left, Center, Right, Deceimal;
}
