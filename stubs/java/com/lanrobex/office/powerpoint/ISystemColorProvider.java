// Stand-in for the renderer's missing system colour provider: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public interface ISystemColorProvider {}
