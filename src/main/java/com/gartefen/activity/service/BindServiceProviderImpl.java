package com.gartefen.activity.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.router.provider.IBindServiceProvider;

@Route(path = "/display/BindServiceProviderImpl")
public class BindServiceProviderImpl implements IBindServiceProvider {
    static {
        // Both init and a are native. The class must be loaded before the router calls either of
        // them.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", BindServiceProviderImpl.class);
    }

    @Override
    public native void init(Context context);

    /**
     * Takes the same Context parameter as init. Its separate role is not visible here.
     */
    @Override
    public native void bindServices(Context context);
}
