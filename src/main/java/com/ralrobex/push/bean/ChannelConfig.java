/*
 * Holds the settings for one notification channel. The id, name and importance are fixed at
 * construction; the description and the badge flag are separate fields, with badges on by default.
 */
package com.ralrobex.push.bean;

/**
 * 通知渠道配置：渠道 id、名称、重要程度、描述和是否显示角标，由 NotificationHelper.createChannel 建成渠道。
 */
public class ChannelConfig {
    private final String id;
    private final String name;
    /**
     * Stored as given; any int is accepted.
     */
    private final int importance;
    private String description;
    private boolean showBadge = true;

    public ChannelConfig(String id, String name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }

    public String getDescription() {
        return description;
    }

    public boolean isShowBadge() {
        return showBadge;
    }
}
