// Stand-in for uCrop's crop screen (com.yalantis.ucrop, not served): hosts UCropFragment under a title
// and a "完成" button, and returns the crop to the caller (UCrop.start).
package com.yalantis.ucrop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class UCropActivity extends FragmentActivity implements UCropFragmentCallback {
    private UCropFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        title.setText(extras.getString(UCrop.EXTRA_TITLE, "裁剪"));
        root.addView(title);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("完成");
        // The crop is made only when this button is pressed, on the main thread. uCrop crops in a
        // background task and, if the source uri is missing, closes with an error as soon as the
        // screen opens.
        done.setOnClickListener(v -> fragment.cropAndSaveImage());
        root.addView(done);
        setContentView(root);
        fragment = (UCropFragment) getSupportFragmentManager().findFragmentByTag(UCropFragment.TAG);
        if (fragment == null) {
            fragment = UCropFragment.newInstance(extras);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment, UCropFragment.TAG).commitNow();
        }
    }

    @Override
    public void loadingProgress(boolean showLoader) {
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        setResult(result.mResultCode, result.mResultData);
        finish();
    }
}
