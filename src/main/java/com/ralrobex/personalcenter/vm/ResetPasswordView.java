/*
 * Callback contract for a password reset with three outcomes: a success object, a special code
 * with its message, or a failure message.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

public interface ResetPasswordView extends ObservableModel {
    void onResetPasswordCustomSuccess(Object object);

    void onResetPasswordSpecialCode(int code, String message);

    void onResetPasswordFailed(String errorMessage);
}
