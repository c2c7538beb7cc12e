// Stand-in for the renderer's missing FontScheme (theme.fonts): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.fonts;
import java.util.Locale;
import com.lanrobex.office.powerpoint.theme.script.ScriptType;
import com.lanrobex.office.powerpoint.model.Font;
public class FontScheme {
    public Font getMinorFont(Locale locale, ScriptType scriptType) { return null; }
    public Font getMajorFont(Locale locale, ScriptType scriptType) { return null; }
}
