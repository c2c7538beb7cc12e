// Stand-in for the renderer's missing CustomGeometryDefinition (geometry.path): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry.path;
public class CustomGeometryDefinition {}
