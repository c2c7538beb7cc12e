// Stand-in for the renderer's missing DocumentPackage (document): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document;
public class DocumentPackage {}
