/*
 * ARouter provider with separate startup and delayed task entry points, each given a Context.
 */
package com.ralrobex.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IStartTaskProvider extends IProvider {
    void runStartupTasks(Context context);

	void runDelayedTasks(Context context);

}
