/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package com.caldevex.sfa_mvc.controller;

public class A {
}
