/*
 * Declares no fields or methods, so an instance carries no data of its own beyond being
 * Serializable.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class InstitutionChild implements Serializable {


}
