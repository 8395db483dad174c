/* Stand-in for the Aliyun player SDK's source of a media-processing video id (see AliPlayerFactory); the app builds none. */
package com.aliyun.player.source;

public class VidMps {
}
