// Stand-in for the renderer's missing UuidAtom (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import java.util.UUID;
public class UuidAtom {
    public UUID getUuid() { return null; }
}
