/* Stand-in for the Aliyun player SDK's player with its sources (see AliPlayerFactory). */
package com.aliyun.player;

import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {
    /** The answer to the player's question whether expired credentials are still good. */
    enum Status {
        Valid,
        Invalid
    }

    interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo sts);

        Status onVerifyAuth(VidAuth vidAuth);
    }

    void setDataSource(UrlSource source);

    void setDataSource(VidAuth source);

    void setDataSource(VidMps source);

    void setDataSource(LiveSts source);

    void setDataSource(VidSts source);

    void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback callback);
}
