/*
 * Static entry point over one ServiceManager created at class load, so all callers share the same
 * registrations. An API that was never registered yields null.
 */
package com.calnolor.wheat.ability.service;

/**
 * 按serviceAPI接口获取和注册服务的实现
 */
public class ServiceLocator {

    private static ServiceManager manager = new ServiceManager();

    public static <S extends ServiceApi> S getService(Class<S> clazzApi) {
        return manager.getService(clazzApi);
    }


    // 注册服务的具体实现
    public static void register(Class<? extends ServiceApi> clazzApi, Class<? extends ServiceApi> serviceImpl) {
        manager.registerService(clazzApi, serviceImpl);
    }


}
