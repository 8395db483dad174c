/* Stand-in for the Aliyun player SDK's error event (see AliPlayerFactory); the stand-in player sends none. */
package com.aliyun.player.bean;

public class ErrorInfo {
}
