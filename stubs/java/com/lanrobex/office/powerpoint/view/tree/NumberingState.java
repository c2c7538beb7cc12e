// Stand-in for the renderer's missing NumberingState (view.tree): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view.tree;
public class NumberingState {
    public int[] counters;
}
