// Stand-in for the renderer's missing table tree: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.model;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.theme.image.ImageFile;
import java.util.Map;
public class TableTree {
    public TableTree(Object table) {}
    public TableLayout2 createLayout(Map<SequenceId, ImageFile> images, Object styles) { return null; }
}
