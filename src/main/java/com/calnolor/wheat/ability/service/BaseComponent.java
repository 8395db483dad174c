/*
 * Base for components that register service implementations. A subclass implements
 * registerServices and calls registerService for each API and implementation pair, which forwards
 * to the static ServiceLocator.
 */
package com.calnolor.wheat.ability.service;

import com.calnolor.wheat.ability.util.Logger2;

public abstract class BaseComponent {

    protected void registerService(Class<? extends ServiceApi> apiClass,
                                 Class<? extends ServiceApi> serviceImpl) {

        if (serviceImpl == null || apiClass == null) {
            Logger2.info("XC:BaseComponent", "register service failed, api or impl class is null");
            return;
        }

        ServiceLocator.register(apiClass, serviceImpl);

    }


    /**
     * 注册对应组件的全部实现服务
     */
    public abstract void registerServices();

}
