// Stand-in for the renderer's missing XmlElement (xml.ooxml): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml;
public class XmlElement {}
