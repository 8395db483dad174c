/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class PushDetail implements Serializable {


}
