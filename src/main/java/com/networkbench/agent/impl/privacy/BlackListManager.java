/*
 * Keeps one process-wide list of privacy items that PrivacyDataProvider checks before it returns a
 * device or app value. addToBlacklist replaces the list as a whole, and isBlacklisted and
 * getBlacklistSize read it, each under a lock on the list itself. Whenever a list is passed in, an
 * app-version entry also wipes the stored version name.
 */
package com.networkbench.agent.impl.privacy;

import com.networkbench.agent.impl.PrivacyDataType;
import com.networkbench.agent.impl.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {
    private static final String TAG = "NBSAgent.BlackListManager";
    // 单例实例
    private static volatile BlackListManager instance;

    // 黑名单列表
    private List<Object> blacklist = new ArrayList<>();

    // 私有构造函数
    private BlackListManager() {
    }

    // 获取单例实例
    public static BlackListManager getInstance() {
        // Double-checked locking on the volatile field creates the instance once, even when
        // threads race on the first call.
        if (instance == null) {
            synchronized (BlackListManager.class) {
                if (instance == null) {
                    instance = new BlackListManager();
                }
            }
        }
        return instance;
    }

    // 添加到黑名单
    public void addToBlacklist(List<Object> list) {
        // 检查集合是否为空或空指针
        if (list == null || list.isEmpty()) {
            // A null or empty list leaves the current blacklist unchanged instead of clearing it.
            Logger.debug(TAG, "addToBlacklist : 传入的列表为空 . ");
            applyVersionBlacklist();

            return;
        }
        synchronized (blacklist) {
            // A non-empty list replaces the previous contents entirely; invalid entries are
            // skipped, so the result can be smaller than the input.
            blacklist.clear();
            // 遍历集合并添加到黑名单中
            for (Object item : list) {
                if (item != null && isValidBlacklistItem(item)) {
                    blacklist.add(item);
                } else {
                    Logger.debug(TAG, "addToBlacklist : 无效的项 , 不支持添加到黑名单.");
                }
            }
        }
        applyVersionBlacklist();
    }

    private void applyVersionBlacklist() {
        if (blacklist.contains(PrivacyDataType.PrivacyDataAppVersion)) {
            PrivacyDataProvider.setVersionName("");
        }
    }

    private boolean isValidBlacklistItem(Object item) {
        // Integers count only from 0 to 12 inclusive; because contains uses equals, an Integer
        // entry never matches a PrivacyDataType passed to isBlacklisted.
        if (item instanceof Integer) {
            int intItem = (int) item;
            if (intItem < 0 || intItem > 12) {
                return false; // 无效的 Integer 项
            }
            return true; // 有效的 Integer 项
        } else if (item instanceof PrivacyDataType) {
            return true;
        }
        return false; // 未定义的类型，视为无效
    }

    // 检查是否在黑名单中
    public boolean isBlacklisted(Object value) {
        synchronized (blacklist) {
            return blacklist.contains(value);
        }
    }

    // 获取黑名单大小
    public int getBlacklistSize() {
        synchronized (blacklist) {
            return blacklist.size();
        }
    }
}
