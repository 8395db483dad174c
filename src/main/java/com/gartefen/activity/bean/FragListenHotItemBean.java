/*
 * Declares an empty class with no fields or methods.
 */
package com.gartefen.activity.bean;

public class FragListenHotItemBean {

}
