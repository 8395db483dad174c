/*
 * Empty Serializable class with no fields, so it carries no data.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;

public class HearingHotBean implements Serializable {

}
