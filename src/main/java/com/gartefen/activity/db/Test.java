/*
 * Declares an empty class with no fields or methods.
 */
package com.gartefen.activity.db;

public class Test
{
}
