/*
 * Declares an abstract base whose subclasses must each supply a no-argument getData method.
 */
package com.gartefen.activity.controller;

abstract public class BaseController {

	abstract public void getData();

}
