/*
 * Declares an empty class with no fields or methods.
 */
package com.gartefen.manager.usercenter.constants;

public class UserCenterConstants {
}
