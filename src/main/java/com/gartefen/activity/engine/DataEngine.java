/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.gartefen.activity.engine;

public class DataEngine {
}
