// Stand-in for the renderer's missing Node2 (ids): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.ids;
public class Node2 {
    public Node2 prev;
    public Node2 next;
    public Node2(byte value) {}
    public Object value;
}
