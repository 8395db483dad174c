/*
 * Declares no members of its own; everything comes from BaseUrls.
 */
package com.gartefen.activity.constants;

public class Urls extends BaseUrls {

}
