// Stand-in for the renderer's missing SchemeColorType (theme): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme;
public enum SchemeColorType {
    Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Dark1, Dark2, Hyperlink, HyperlinkFollowed, Light1, Light2, StyleColor;
}
