/*
 * Names the video cache's stored files: a URL whose path ends in /audio/b.mp3 is stored as b.mp3,
 * and a URL with no path segments keeps its full text as the name.
 */
package com.ralrobex.musicplayer.player.helper;

import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.util.List;

/**
 * 音频缓存文件名：取地址的最后一段路径，没有路径时用整个地址
 */
public class PlayerFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        return segments.isEmpty() ? url : segments.get(segments.size() - 1);
    }
}
