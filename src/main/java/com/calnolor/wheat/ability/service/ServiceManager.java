/*
 * Delegates registration and lookup to its own ServiceHolder.
 */
package com.calnolor.wheat.ability.service;

public class ServiceManager {

    private ComponentRegistry registry = new ComponentRegistry();

    private ServiceHolder holder = new ServiceHolder();


    public <S extends ServiceApi> S getService(Class<S> clazzApi) {
        // Unchecked cast: a stored instance that does not implement clazzApi fails only where the
        // caller uses the result.
        return (S) holder.getService(clazzApi);
    }

    public void registerService(Class<? extends ServiceApi> clazzApi, Class<? extends ServiceApi> serviceImpl) {
        holder.register(clazzApi, serviceImpl);
    }

}
