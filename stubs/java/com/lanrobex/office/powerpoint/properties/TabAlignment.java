// Stand-in for the renderer's missing TabAlignment (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class TabAlignment {}
