/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateAvatarBean implements Serializable {
}
