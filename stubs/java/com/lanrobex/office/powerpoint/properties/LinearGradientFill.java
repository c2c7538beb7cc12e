// Stand-in for the renderer's missing LinearGradientFill (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class LinearGradientFill extends GradientFill {}
