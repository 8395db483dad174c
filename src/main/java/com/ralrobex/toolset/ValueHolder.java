/*
 * Holds one process-wide mutable string that any code can set through the public field and read
 * through getValue.
 */
package com.ralrobex.toolset;

public class ValueHolder {

    public static String value = "";

    public static String getValue() {
        return value;
    }

}
