/*
 * Declares an empty controller class with no fields or methods.
 */
package com.gartefen.activity.controller.paper;

public class PaperMoreController{
}
