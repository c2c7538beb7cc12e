/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.caldevex.sfa_mvc.ui.callbacks;

public class EmptyCallbacks {
}
