/*
 * Holds shared constants: a token key string and the absolute path of the app's external pictures
 * directory, resolved at class initialization.
 */
package com.ralrobex.musicplayer.data.config;

import android.os.Environment;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 配置文件
 */
public class Configs {

    public static final String TOKEN = "token";

    //封面图片存放路径
    public static final String COVER_PATH = GlobalContext.getContext().getApplicationContext().
            getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

}
