// Stand-in for the renderer's missing placeholder type: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public class PlaceholderType {}
