// Stand-in for the renderer's missing BlipReference (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public class BlipReference {}
