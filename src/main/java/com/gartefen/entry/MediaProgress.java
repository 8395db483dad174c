/*
 * Declares no fields or methods, so an instance carries no data and only marks itself
 * Serializable.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class MediaProgress implements Serializable {


}
