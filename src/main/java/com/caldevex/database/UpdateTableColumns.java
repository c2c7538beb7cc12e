/*
 * Declares an empty public class with no declared members.
 */
package com.caldevex.database;

public class UpdateTableColumns {

}
