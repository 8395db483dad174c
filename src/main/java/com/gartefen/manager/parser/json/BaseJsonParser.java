/*
 * Base for the parsers in this package: each of its three methods returns null, so a subclass
 * overrides only the shape it produces.
 */
package com.gartefen.manager.parser.json;

import java.util.List;
import java.util.Map;

/**
 * 资讯数据转换类
 */
public class BaseJsonParser {

    public List<?> getObjectList(String jsonString) {
        return null;
    }

    public Object getObject(String jsonString) {
        return null;
    }

    public Map<?, ?> getObjectMap(String jsonString) {
        return null;
    }

}
