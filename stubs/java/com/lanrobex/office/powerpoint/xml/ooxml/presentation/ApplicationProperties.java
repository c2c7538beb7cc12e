// Stand-in for the renderer's missing ApplicationProperties (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
public class ApplicationProperties {
    public Placeholder placeholder;
}
