/*
 * Declares an empty type with no fields, methods or state.
 */
package com.gartefen.activity.bean;

public class NetErroBean {
}
