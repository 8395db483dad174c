/*
 * Callers pass a network audio address and play whatever address comes back.
 */
package com.ralrobex.basemusic.callback;

/**
 * 网络音频的缓存地址：把音频地址换成经缓存代理播放的地址
 */
public interface CacheManager {
    String getCacheUrl(String url);
}
