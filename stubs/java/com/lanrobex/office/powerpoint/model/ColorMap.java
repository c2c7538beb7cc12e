// Stand-in for the renderer's missing ColorMap (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class ColorMap {
    public void setAccent1(Object value) {}
    public void setAccent2(Object value) {}
    public void setAccent3(Object value) {}
    public void setAccent4(Object value) {}
    public void setAccent5(Object value) {}
    public void setAccent6(Object value) {}
    public void setBackground1(Object value) {}
    public void setBackground2(Object value) {}
    public void setHyperlink(Object value) {}
    public void setFollowedHyperlink(Object value) {}
    public void setText1(Object value) {}
    public void setText2(Object value) {}
}
