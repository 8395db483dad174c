package com.calnolor.wheat.ability.service;

/**
 * 所有service的父接口
 */
public interface ServiceApi {
}
