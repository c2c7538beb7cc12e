// Stand-in for the renderer's missing RunProperties (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.LinePropertiesElement;
public class RunProperties {
    public boolean kumimoji;
    public String language;
    public String alternativeLanguage;
    public int size;
    public boolean bold;
    public boolean italic;
    public Object underline;
    public Object strike;
    public int kerning;
    public Object capitalization;
    public int spacing;
    public boolean normalizeHeights;
    public int baseline;
    public boolean noProof;
    public boolean dirty;
    public boolean spellingError;
    public boolean smartTagClean;
    public long smartTagId;
    public String bookmark;
    public LinePropertiesElement line;
    public Object underlineLineFollowsText;
    public LinePropertiesElement underlineLine;
    public Object underlineFillFollowsText;
    public Object underlineFill;
    public Object latinFont;
    public Object eastAsianFont;
    public Object complexScriptFont;
    public Object symbolFont;
}
