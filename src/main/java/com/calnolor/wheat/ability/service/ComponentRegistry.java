/*
 * Holds a private, initially empty map from module name to BaseComponent.
 */
package com.calnolor.wheat.ability.service;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {


    // 模块名称与组件的关系
    private Map<String/*moduleName*/, BaseComponent> components = new HashMap<>();
}
