// Stand-in for the renderer's missing InternalResource (office.resource): only what com.lanrobex callers use.
package com.lanrobex.office.resource;
import java.io.InputStream;
public class InternalResource {
    public static InputStream getStream(int resourceId) { return null; }
    public static InputStream openStream(String name) { return null; }
}
