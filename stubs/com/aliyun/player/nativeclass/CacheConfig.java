/* Stand-in for the Aliyun player SDK's cache settings (see AliPlayerFactory): the stand-in caches nothing. */
package com.aliyun.player.nativeclass;

public class CacheConfig {
}
