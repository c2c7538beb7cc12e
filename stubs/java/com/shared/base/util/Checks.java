// Stand-in for the outside com.shared.base.util.Checks: only the null check SlideShowNavigator calls.
package com.shared.base.util;

public final class Checks {
    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
