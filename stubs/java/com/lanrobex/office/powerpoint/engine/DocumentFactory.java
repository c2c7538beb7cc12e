// Stand-in for the renderer's missing DocumentFactory (engine): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine;
import java.io.File;
public class DocumentFactory {
    public static void initialize() {}
    public static Engine createEngine(File file) { return null; }
}
