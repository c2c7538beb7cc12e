// Stand-in for the renderer's missing path segment codes of the binary geometry: only what com.lanrobex callers use.
package com.lanrobex.office.drawing.path;
public class PathSegments {
    public static final byte[] LINE_TO = null, MOVE_TO = null, QUAD_TO = null, ARC_TO = null, CLOCKWISE_ARC_TO = null, CURVE_TO = null, ESCAPE_CURVE = null, ESCAPE = null, CLOSE_PATH = null, SKIP_POINT = null;
    public static byte[] getEntry(int index, byte[] segments) { return null; }
}
