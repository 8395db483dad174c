/* Stand-in for the Aliyun player SDK's settings (see AliPlayerFactory): the settings the app sets. */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mStartBufferDuration;
    public int mHighBufferDuration;
    public int mMaxDelayTime;
    public boolean mEnableLocalCache;
    public boolean mEnableSEI;
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
}
