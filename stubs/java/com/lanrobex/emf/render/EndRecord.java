// Stand-in for the renderer's missing end-of-file record: only what com.lanrobex callers use.
package com.lanrobex.emf.render;
public class EndRecord extends MetafileRecord {}
