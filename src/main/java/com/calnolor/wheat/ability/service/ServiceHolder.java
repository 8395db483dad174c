/*
 * Stores one service instance per API class, keyed by the class's fully qualified name. register
 * creates the implementation through Reflect.newInstance, casts it to ServiceApi and stores it,
 * replacing any earlier entry for the same API. getService returns that stored instance or null.
 * Because the instance is built at registration, every lookup for an API returns the same object
 * until it is registered again.
 */
package com.calnolor.wheat.ability.service;

import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.Logger2;
import com.calnolor.wheat.ability.util.Reflect;

import java.util.HashMap;
import java.util.Map;

public class ServiceHolder {

    private Map<String/* apiClazz */, ServiceApi> services = new HashMap<>();

    public void register(Class<? extends ServiceApi> clazzApi,
            Class<? extends ServiceApi> serviceImpl) {
        if (clazzApi == null) {
            Logger2.debug("ServiceHolder", "registerService failed, registerService is null");
            return;
        }
        if (serviceImpl == null) {
            Logger2.debug("ServiceHolder", "registerService failed, serviceImpl is null");
            return;
        }

        // If instantiation or the cast gives null, the call only logs, and any earlier
        // registration for this API stays in place.
        ServiceApi service = CastUtils.cast(Reflect.newInstance(serviceImpl), ServiceApi.class);

        if (service == null) {
            Logger2.debug("ServiceHolder", "createServiceInstance failed, please check serviceImpl");
            return;
        }

        services.put(toKey(clazzApi), service);
    }

    public ServiceApi getService(Class<? extends ServiceApi> serviceClazzApi) {

        if (serviceClazzApi == null) {
            Logger2.debug("ServiceHolder", "getService failed, please check serviceClazzApi");
            return null;
        }

        ServiceApi service = services.get(toKey(serviceClazzApi));

        if (service == null) {
            Logger2.debug("ServiceHolder", "getService failed, service has not init");
        }

        return service;
    }

    private String toKey(Class<? extends ServiceApi> serviceClazzApi) {
        return serviceClazzApi.getName();
    }
}
