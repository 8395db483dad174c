package com.calnolor.wheat.ability.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * task holder，作为 {@link RunnableTransformer} 构造函数参数使用，
 * 持有需要保持引用的任务。
 */
public final class RunnableHolder {
    /**
     * Keeps added tasks strongly reachable for as long as the holder itself is reachable.
     */
    private List<Object> items = new ArrayList<>();

    void add(Object task) {
        items.add(task);
    }
}
