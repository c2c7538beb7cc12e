// Stand-in for the renderer's missing ViewState (view): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view;
public class ViewState {}
