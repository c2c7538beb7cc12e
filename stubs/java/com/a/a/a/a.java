// Stand-in for the obfuscated leftover com.a.a.a.a that PPTContext.registerType calls; it does nothing.
package com.a.a.a;

public final class a {
    public static void a(Object value) {}
}
