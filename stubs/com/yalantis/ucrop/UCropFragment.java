// Stand-in for uCrop's crop fragment (com.yalantis.ucrop, not served): shows the source image and, on
// cropAndSaveImage, cuts the largest centred part of the asked aspect ratio, scales it down to the size
// cap and writes it as JPEG to the destination uri, then reports to the host's UCropFragmentCallback.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    public static final String TAG = "UCropFragment";

    private UCropFragmentCallback callback;
    private ImageView imageView;

    public static UCropFragment newInstance(Bundle bundle) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If neither the parent fragment nor the host implements the callback, callback stays null
        // and the result is silently dropped, while uCrop's fragment throws on attach.
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showSource();
        return imageView;
    }

    public void setImageData(Bundle bundle) {
        setArgumentsOrReplace(bundle);
        showSource();
    }

    private void setArgumentsOrReplace(Bundle bundle) {
        if (getArguments() == null) {
            setArguments(bundle);
        } else {
            getArguments().clear();
            getArguments().putAll(bundle);
        }
    }

    private void showSource() {
        if (imageView == null || getContext() == null) {
            return;
        }
        try {
            imageView.setImageBitmap(decode(getContext(), source()));
        } catch (IOException e) {
            imageView.setImageDrawable(null);
        }
    }

    private Uri source() {
        return getArguments() == null ? null : getArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
    }

    public void cropAndSaveImage() {
        if (callback != null) {
            callback.loadingProgress(true);
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        UCropResult result;
        try {
            // The crop runs on the calling thread, so loadingProgress(true) and
            // loadingProgress(false) arrive back to back, while uCrop's fragment crops in a
            // background task.
            Bitmap cropped = crop(decode(requireContext(), source()), args);
            try (OutputStream out = open(requireContext(), output)) {
                if (out == null) {
                    throw new IOException("cannot write " + output);
                }
                cropped.compress(Bitmap.CompressFormat.JPEG, args.getInt(UCrop.EXTRA_QUALITY, 90), out);
            }
            Intent data = new Intent();
            // Only the destination uri is set here, while uCrop's result also carries the crop's
            // aspect ratio, size and offset.
            data.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            result = new UCropResult(Activity.RESULT_OK, data);
        } catch (Exception e) {
            Intent data = new Intent();
            data.putExtra(UCrop.EXTRA_ERROR, e);
            result = new UCropResult(UCrop.RESULT_ERROR, data);
        }
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(result);
        }
    }

    static Bitmap decode(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no source image");
        }
        try (InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
            // The image is decoded at full size, while uCrop first samples large images down.
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private static OutputStream open(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no destination");
        }
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : context.getContentResolver().openOutputStream(uri);
    }

    static Bitmap crop(Bitmap source, Bundle args) {
        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int cropWidth = width;
        int cropHeight = height;
        // uCrop crops the frame the user placed, but this takes a fixed centred cut. For a
        // 4000x3000 source at 1:1, 4000*1 > 3000*1, so the width becomes 3000 and the cut starts
        // at x (4000-3000)/2 = 500. With no ratio set, the whole image is kept.
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                cropWidth = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                cropHeight = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (cropWidth > maxX || cropHeight > maxY)) {
            float scale = Math.min((float) maxX / cropWidth, (float) maxY / cropHeight);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        return result;
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
