// Stand-in for the renderer's missing colour list property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import java.util.List;
public class ColorListProperty extends Property {
    public ColorListProperty(List colors) {}
}
