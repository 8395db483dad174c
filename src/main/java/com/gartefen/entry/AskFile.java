/*
 * Empty Serializable type: no fields and no methods of its own.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskFile implements Serializable {


}
