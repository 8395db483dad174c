/*
 * Declares a class with no fields or methods.
 */
package com.gartefen.utils;

public class PdToast {
}
