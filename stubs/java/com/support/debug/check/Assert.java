// Stand-in for the outside com.support.debug.check.Assert: only the check ShapeView calls.
package com.support.debug.check;

public final class Assert {
    public static void isTrue(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
