// Stand-in for the renderer's missing DateParser (xml.schema.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.types;
import java.util.Date;
public class DateParser {
    public static Date parseDate(String text) { return null; }
}
