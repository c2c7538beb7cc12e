// Stand-in for the renderer's missing PartKey (pkg): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.pkg;
public class PartKey {}
