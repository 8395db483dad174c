/*
 * Launches the device camera to record into an app-owned file. On success it routes the file path
 * to the publish preview page, and it closes itself in every case. The target path survives
 * activity recreation through the saved state, so a result that arrives after the activity was
 * rebuilt still knows which file was written.
 */
package com.ralrobex.matisse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.ralrobex.matisse.R;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;

import java.io.File;

/**
 * 拍摄视频（"我的" 页发布视频入口）：交给设备的相机录制到本应用的文件，录完交给发布模块的预览页（经路由），取消即返回
 */
public class RecordActivity extends BaseAppCompatActivity {

    private File video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture is already under way, so only the path is restored and the
        // camera is not launched a second time.
        if (savedInstanceState != null && savedInstanceState.getString("video") != null) {
            video = new File(savedInstanceState.getString("video"));
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // Falls back to internal storage when the external files directory is unavailable. The
            // millisecond timestamp keeps names from colliding between recordings.
            video = new File(dir != null ? dir : getFilesDir(), "VID_" + System.currentTimeMillis() + ".mp4");
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", video));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        } else {
            // No app can handle video capture, so the screen closes without recording.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (video != null) {
            outState.putString("video", video.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is routed. A cancel or a failure skips straight to finish.
        if (resultCode == RESULT_OK) {
            JsonObject params = new JsonObject();
            params.addProperty("preview_localPath", video.getAbsolutePath());
            params.addProperty("image_video", 0);
            params.addProperty("type_publish", getString(R.string.res_publish_type_video));
            params.addProperty("publish_source", 0);
            ActionBean action = new ActionBean();
            action.paramBean.params = params.toString();
            action.paramBean.pageID = "/publish/RecordPreviewActivity";
            RouterManager.getInstance().navigate(this, action);
        }
        finish();
    }
}
