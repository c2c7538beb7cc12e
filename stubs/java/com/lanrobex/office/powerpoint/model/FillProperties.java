// Stand-in for the renderer's missing fill properties (model dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class FillProperties extends Property {}
