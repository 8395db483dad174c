/*
 * Declares no fields or methods, so an instance holds no state and serves only as a Serializable
 * type.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class InstitutionParent implements Serializable {


}
