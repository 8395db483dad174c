/* Stand-in for the Aliyun player SDK's source of a video id with its play auth (see AliPlayerFactory); the app builds none. */
package com.aliyun.player.source;

public class VidAuth {
}
