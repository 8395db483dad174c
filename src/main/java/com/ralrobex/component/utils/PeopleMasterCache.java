/*
 * Holds PeopleMasterBean objects in a single shared in-memory map keyed by their rmh id. The
 * instance is created on the first getInstance call and then reused. Entries are never replaced or
 * removed.
 */
package com.ralrobex.component.utils;

import android.text.TextUtils;

import com.ralrobex.entity.custom.content.PeopleMasterBean;

import java.util.HashMap;
import java.util.Map;

public class PeopleMasterCache {

    private static PeopleMasterCache instance;

    private Map<String, PeopleMasterBean> beans;

    private PeopleMasterCache() {
        beans = new HashMap<>();
    }

    public static PeopleMasterCache getInstance() {
        if (instance == null) {
            instance = new PeopleMasterCache();
        }
        return instance;
    }

    public PeopleMasterBean getBean(String id) {
        return beans.get(id);
    }

    /**
     * Beans whose id is null or empty are not stored. For an id that is already cached, the first
     * bean stays and later ones are ignored.
     */
    public void addBean(PeopleMasterBean bean) {
        String id = bean.getRmhId();
        if (!TextUtils.isEmpty(id)) {
            if (!beans.containsKey(id)) {
                beans.put(id, bean);
            }
        }
    }
}
