/*
 * Declares no members, so implementing it adds no methods.
 */
package com.ralrobex.daily.convenience.leavemessage.contract;

public interface LeaveMessageContract {
}
