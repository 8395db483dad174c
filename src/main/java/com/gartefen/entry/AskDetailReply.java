/*
 * No fields of its own; any instance is empty and serializes nothing beyond its type.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskDetailReply implements Serializable {


}
