// Stand-in for the renderer's missing RelationshipTable (document): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document;
public class RelationshipTable extends DocumentPackage {}
