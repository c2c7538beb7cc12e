// Stand-in for the renderer's missing ScriptType (theme.script): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.script;
public enum ScriptType {
    EAST_ASIAN;
}
