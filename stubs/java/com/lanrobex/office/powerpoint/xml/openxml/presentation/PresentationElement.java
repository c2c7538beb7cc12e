// Stand-in for the renderer's missing PresentationElement (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ListStyleElement;
public class PresentationElement {
    public int serverZoom;
    public SlideSize slideSize;
    public NotesSize notesSize;
    public boolean embedTrueTypeFonts;
    public boolean saveSubsetFonts;
    public int firstSlideNumber;
    public boolean rightToLeft;
    public boolean showSpecialPlaceholdersOnTitleSlide;
    public boolean compatibilityMode;
    public boolean strictFirstAndLastChars;
    public boolean removePersonalInfoOnSave;
    public boolean autoCompressPictures;
    public long bookmarkIdSeed;
    public Kinsoku kinsoku;
    public ListStyleElement defaultTextStyle;
}
