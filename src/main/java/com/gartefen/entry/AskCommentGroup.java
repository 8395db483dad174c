/*
 * Serializable type with no fields; instances carry no data.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskCommentGroup implements Serializable {


}
