/*
 * Declares an empty type with no fields or methods.
 */
package com.ralrobex.entity.message;

public class ReservationItemBean {
}
