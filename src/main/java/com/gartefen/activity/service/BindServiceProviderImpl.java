package com.gartefen.activity.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.router.provider.IBindServiceProvider;

@Route(path = "/display/BindServiceProviderImpl")
public class BindServiceProviderImpl implements IBindServiceProvider {
    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", BindServiceProviderImpl.class);
    }

    /** ARouter's call as it makes the provider: nothing to set up. */
    @Override
    public void init(Context context) {
    }

    /**
     * Asked by a channel page after each load-more. The tree does not say which services it binds, so it
     * binds none.
     */
    @Override
    public void bindServices(Context context) {
    }
}
