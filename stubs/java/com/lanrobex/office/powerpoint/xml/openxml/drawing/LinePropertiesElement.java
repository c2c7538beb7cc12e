// Stand-in for the renderer's missing LinePropertiesElement (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class LinePropertiesElement {
    public int width;
    public String cap;
    public String compound;
    public String alignment;
    public Object noFill;
    public ColorChoiceElement solidFill;
    public GradientFill gradientFill;
    public PatternFill patternFill;
    public PresetDash presetDash;
    public Object customDash;
    public Object roundJoin;
    public Object bevelJoin;
    public MiterJoin miterJoin;
    public HeadEnd headEnd;
    public TailEnd tailEnd;
}
