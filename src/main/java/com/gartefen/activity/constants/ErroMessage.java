/*
 * Maps integer error codes to fixed message strings, filled once by the static initializer and
 * read only through getErroMessage.
 */
package com.gartefen.activity.constants;

import java.util.HashMap;
import java.util.Map;

public class ErroMessage {

    private static Map<Integer, String> map = new HashMap<>();

    static {
        map.put(-1, "位置错误");
        map.put(-2, "无效的 URL");
        map.put(-5, "网络异常");
        map.put(-11, "与服务器连接断开");
        map.put(-541478725, "空的播放列表");
        map.put(-875574520, "播放资源不存在");
        map.put(-111, "服务器拒绝连接");
        map.put(-110, "连接超时");
        map.put(-825242872, "播放一个禁播的流");
        map.put(-2001, "播放器准备超时");
        map.put(-2002, "读取数据超时");
    }

    /**
     * Returns null for any code not put in the map above, so callers must handle a missing
     * message.
     */
    public static String getErroMessage(int erroCode) {
        String result = map.get(erroCode);
        return result;
    }
}
