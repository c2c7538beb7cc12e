// Stand-in for the renderer's missing PathGradientFill (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class PathGradientFill extends GradientFill {}
