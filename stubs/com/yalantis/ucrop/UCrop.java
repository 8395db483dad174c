// Stand-in for uCrop (com.yalantis.ucrop, not served): the members the app calls. It carries the
// source, destination, aspect ratio, size cap and options in a Bundle; UCropFragment and
// UCropActivity do the crop.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 0x60;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String EXTRA_TITLE = "com.yalantis.ucrop.ToolbarTitle";
    static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public UCropFragment getFragment(Bundle bundle) {
        return UCropFragment.newInstance(bundle);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void startPicCropActivity(Activity activity) {
        start(activity);
    }

    /**
     * A null result gives null here, while uCrop reads the intent directly and throws on null.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * A null result gives null here, while uCrop reads the intent directly and throws on null.
     */
    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCompressionQuality(int quality) {
            bundle.putInt(EXTRA_QUALITY, quality);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(EXTRA_FREE_STYLE, enabled);
        }

        public void setToolbarTitle(String title) {
            bundle.putString(EXTRA_TITLE, title);
        }

        /** Look of the crop screen: kept for the screen, which draws a plain frame. */
        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", show);
        }

        public void setExtraUcropSetSideMargin(int margin) {
            bundle.putInt("com.yalantis.ucrop.SideMargin", margin);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarWidgetColor", color);
        }
    }
}
