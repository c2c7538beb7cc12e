// Stand-in for the renderer's missing render context of a view: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.model.ColorMap;
import java.util.Map;
public class RenderContext {
    public Object getStyles() { return null; }
    public ColorMap getTheme() { return null; }
    public Map<SequenceId, ImageFile> getImages() { return null; }
}
