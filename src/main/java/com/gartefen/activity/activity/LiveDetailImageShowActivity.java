/*
 * Shows a swipeable full-screen pager of image URLs passed in the intent, starting at a given
 * index, with an "n/total" counter. The download button takes the current page's URL, strips a
 * suffix to derive a file name, and loads the bitmap synchronously on a new thread through
 * Universal Image Loader. The bitmap is written as a JPEG under ALBUM_PATH and announced to the
 * media scanner. The result goes back to mHandler, which runs on the main thread and shows a
 * success dialog or a failure toast unless the activity has been destroyed.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LiveImageShowAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.dialog.ImageSaveSuccessDialog;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.HackyViewPager;
import com.gartefen.activity.view.ZoomOutPageTransformer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * <b>功能描述:</b> 新闻详情点击图片键进入的大图浏览页面 <br> <b>使用方法：</b>无<br>
 */

public class LiveDetailImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private HackyViewPager vpImageContainer;

    public static final String EXTRA_IMAGE_ARRAY = "image_arrays";
    public static final String EXTRA_CURRENT_POSITION = "image_current_position";

    private LiveImageShowAdapter mAdapter;
    private List<String> mData;
    /**
     * dataSize caches the list size for the counter text; currentPosition is the starting index
     * only.
     */
    private int currentPosition, dataSize;

    private ImageView imgBack, imgDownload;
    private TextView tvCount;

    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public final static String ALBUM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleNews/ImageDownload/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_show_image);
        setTransparentToStateBar();
        initVariable();
        initView();
        bindView();
    }

    private void setTransparentToStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    localLayoutParams.flags);
        }
    }

    private void initVariable() {
        mData = getIntent().getStringArrayListExtra(EXTRA_IMAGE_ARRAY);
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, -1);
        // The default of -1 marks a missing index; an absent or empty list or a missing index
        // shows a toast and finishes.
        if (mData == null || mData.size() == 0 || currentPosition == -1) {
            showToast("图片处理存在异常");
            finish();
        } else {
            //设置数据
            dataSize = mData.size();
            mAdapter = new LiveImageShowAdapter(this, mData);
        }
    }

    @Override
    public void initView() {
        imgBack = getViewById(R.id.img_act_live_show_back);
        imgDownload = getViewById(R.id.img_act_live_show_download);
        vpImageContainer = getViewById(R.id.vp_act_live_image_show_container);
        tvCount = getViewById(R.id.tv_act_live_image_show_count);
    }

    private void bindView() {
        imgBack.setOnClickListener(this);
        imgDownload.setOnClickListener(this);
        vpImageContainer.setPageTransformer(true, new ZoomOutPageTransformer());
        vpImageContainer.setAdapter(mAdapter);
        vpImageContainer.addOnPageChangeListener(this);
        // Jumps to the starting page, then sets the counter: index 2 of 5 shows "3/5".
        vpImageContainer.setCurrentItem(currentPosition);
        tvCount.setText((currentPosition + 1) + "/" + dataSize);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_act_live_show_back:
                finish();
                break;
            case R.id.img_act_live_show_download:
                // 下载
                downLoadImage(mData.get(vpImageContainer.getCurrentItem()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The counter is refreshed on each scroll-state change and not in onPageSelected, which is
        // left empty.
        int position = vpImageContainer.getCurrentItem();
        tvCount.setText((position + 1) + "/" + dataSize);
    }

    /**
     * Set in onDestroy; the handler checks it so that a download that finishes afterwards shows no
     * dialog or toast.
     */
    private boolean mDestroyed;

    /**
     * Created on the main thread, so results posted by the download thread are handled on it. what
     * 0 means saved and any other value means failed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (mDestroyed) {
                return true;
            }
            if (msg.what == 0) {
                new ImageSaveSuccessDialog(LiveDetailImageShowActivity.this).show();
            } else {
                showToast("图片下载失败");
            }
            return true;
        }
    });

    private void downLoadImage(final String url) {
        String str = url;
        // Only one rule applies, and '@' wins: "a/b.jpg@w600" becomes "a/b.jpg", and
        // "a/b.jpg__.webp" becomes "a/b.jpg". The bitmap itself is still loaded from the
        // unmodified url.
        if (str.contains("@")) {
            str = url.substring(0, url.lastIndexOf("@"));
        } else if (url.contains("__.webp")) {
            str = str.replace("__.webp", "");
        }
        final String name = StringUtill.getNameFromUrl(str);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 将图像保存到手机中
                loadImageLocal(ALBUM_PATH, name, ImageLoader.getInstance().loadImageSync(url));
            }
        }).start();
    }

    /**
     * @param imgNewsleftPaper 本地图库地址
     */
    private void loadImageLocal(String imgNewsleftPaper, String nameResource, final Bitmap sourcePath) {
        // Any exception, including a null bitmap from the loader, is reported to the handler as
        // failure (what 1).
        try {
            File dirFile = new File(imgNewsleftPaper);
            if (!dirFile.exists()) {  //如果不存在
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(imgNewsleftPaper + nameResource);
            // An existing file with the same name is reported as saved without being rewritten.
            if (myCaptureFile.exists()) {// 如果图片已存在
                mHandler.sendMessage(mHandler.obtainMessage(0, imgNewsleftPaper + nameResource));
            } else {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                // Always writes a JPEG at quality 100, whatever the source format.
                sourcePath.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                //调用sdk提供的刷新图库的SDK
                refreshPictureLibrary(myCaptureFile);
                mHandler.sendMessage(mHandler.obtainMessage(0, "/ExampleNews/Picture/" + nameResource));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * @param myCaptureFile 文件 将文件保存到本地后, 可以调用该方法刷新图库
     */
    private void refreshPictureLibrary(File myCaptureFile) {
        // Broadcasts a media-scanner request so that gallery apps pick up the new file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Drops queued results; later posts are filtered by mDestroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
