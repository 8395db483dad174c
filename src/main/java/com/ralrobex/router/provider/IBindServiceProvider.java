/*
 * ARouter provider contract whose single method receives a Context for binding services.
 */
package com.ralrobex.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBindServiceProvider extends IProvider {
    void bindServices(Context context);
}
