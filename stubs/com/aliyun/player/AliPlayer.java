/* Stand-in for the Aliyun player SDK's player with a URL source (see AliPlayerFactory). */
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
