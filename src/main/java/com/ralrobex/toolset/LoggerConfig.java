/*
 * Offers one lazily created instance whose initLogger registers a formatted log adapter with the
 * logging library. Each line gets a fixed tag and one method frame, without thread details.
 * Whether anything prints is fixed by the flag passed at that call, because the adapter captures
 * it.
 */
package com.ralrobex.toolset;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志配置类
 *
 */
public class LoggerConfig {

    /**
     * 单例
     */
    private static LoggerConfig instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LoggerConfig() {
    }

    //获取单例
    public static LoggerConfig getInstance() {
        //判断是否存在单例
        if (instance == null) {
            //加锁，保证线程安全
            synchronized (LoggerConfig.class) {
                //判断是否存在单例
                if (instance == null) {
                    //创建单例
                    instance = new LoggerConfig();
                }
            }
        }
        //返回单例
        return instance;
    }

    /**
     * 初始化日志工具
     *
     * @param enabled 是否开启日志
     */
    public void initLogger(final boolean enabled) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                // 不显示线程信息
                .showThreadInfo(false)
                .methodCount(1)
                .tag("RMLog")
                .build();
        // Each call adds another adapter instead of replacing the earlier one. When logging is
        // enabled and initLogger has run twice, every line prints twice.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                //是否开启日志
                return enabled;
            }
        });
    }
}
