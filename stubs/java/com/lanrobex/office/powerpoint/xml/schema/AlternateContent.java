// Stand-in for the renderer's missing AlternateContent (xml.schema): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema;
public class AlternateContent extends ElementBase {}
