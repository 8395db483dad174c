/*
 * Plays a video from either a content Uri or a URL string passed in the intent, and starts
 * playback once the player is prepared. An optional cover button opens CoverSelectionActivity with
 * the same source. The picker's result is forwarded unchanged to this screen's caller, and the
 * preview then closes.
 */
package com.ralrobex.matisse.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.ralrobex.matisse.R;

/**
 * 视频预览：播放本地视频（"resulturi"）或网络视频（"playUrl"）；
 * 可以从这里选封面，选好的封面（结果码 2023，"coverPath"）原样交回调用方
 */
public class PlayVideoActivity extends BaseAppCompatActivity {
    private static final int REQUEST_CODE_COVER = 2023;
    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matisse_activity_play_video);
        videoView = findViewById(R.id.matisse_video_view);
        Uri uri = getIntent().getParcelableExtra("resulturi");
        String playUrl = getIntent().getStringExtra("playUrl");
        // The Uri extra takes priority over playUrl. With neither present, no source is set and
        // nothing plays.
        if (uri != null) {
            videoView.setVideoURI(uri);
        } else if (!TextUtils.isEmpty(playUrl)) {
            videoView.setVideoURI(Uri.parse(playUrl));
        }
        videoView.setOnPreparedListener(player -> videoView.start());
        findViewById(R.id.matisse_video_back).setOnClickListener(v -> finish());
        View coverView = findViewById(R.id.matisse_video_cover);
        // Only the presence of the extra matters here, so any value, including 0, shows the cover
        // button.
        coverView.setVisibility(getIntent().hasExtra("proportionShow") ? View.VISIBLE : View.GONE);
        coverView.setOnClickListener(v -> pickCover(uri, playUrl));
    }

    private void pickCover(Uri uri, String playUrl) {
        Intent intent = new Intent(this, CoverSelectionActivity.class);
        // Both sources are passed on, even though one of them may be null.
        intent.putExtra("filePath", uri);
        intent.putExtra("fileFullUrl", playUrl);
        intent.putExtra("videoType", getIntent().getIntExtra("videoType", 0));
        intent.putExtra("proportionShow", getIntent().getIntExtra("proportionShow", 0));
        startActivityForResult(intent, REQUEST_CODE_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2023 is forwarded, with the picker's data untouched, and finishing
        // hands it straight to whoever started this preview. Other results leave the preview open.
        if (requestCode == REQUEST_CODE_COVER && resultCode == 2023) {
            setResult(2023, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
