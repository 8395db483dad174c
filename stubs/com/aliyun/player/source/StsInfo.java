/* Stand-in for the Aliyun player SDK's source of STS credentials (see AliPlayerFactory); the app builds none. */
package com.aliyun.player.source;

public class StsInfo {
}
