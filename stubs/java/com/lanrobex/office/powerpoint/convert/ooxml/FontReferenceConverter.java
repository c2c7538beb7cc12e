// Stand-in for the renderer's missing FontReferenceConverter (convert.ooxml): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert.ooxml;
public class FontReferenceConverter {}
