/*
 * Holds the one data-binding id constant that the binding code reads by name.
 */
package com.wellenor;

/**
 * Ids of the data-binding variables, as the data-binding compiler would generate them. The binding
 * classes pass their variable ids as literals, so only _all is read by name.
 */
public class BR {
    public static final int _all = 0;
}
