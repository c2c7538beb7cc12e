// Stand-in for the renderer's missing Font (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class Font {}
