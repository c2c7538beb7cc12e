// Stand-in for the renderer's missing Cursor2 (view.tree): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view.tree;
public interface Cursor2 {
    void finishStep(int done);
    void add(Object value);
    boolean hasNext();
    boolean hasPrevious();
    Object next();
    int nextIndex();
    Object previous();
    int previousIndex();
    void remove();
    void set(Object obj);
}
