/*
 * Runs the QR scanning page: ScanSurfaceView reports through ScanCallback, and the action menu
 * closes the page, pauses or resumes the preview, or opens the album for one image that is decoded
 * on a background thread. Every decoded text goes through handleScanResult, where empty text ends
 * with an error, text with the fixed scheme prefix is either checked through ScanModel as a login
 * code or returned as success, and other text shows a tips dialog that restarts scanning. Success,
 * error and cancel set result code 0, 1 or 2 before finishScan. A main-thread handler shows a hint
 * if no scan callback fires within 30 seconds.
 */
package com.ralrobex.scan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.util.GlideImageLoader;
import com.ralrobex.matisse.internal.config.MatisseConfig;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.util.MaxSizeFilter;
import com.ralrobex.scan.R;
import com.ralrobex.scan.dialog.ScanDialogHelper;
import com.ralrobex.scan.config.ScanConfig;
import com.ralrobex.scan.data.ScanModel;
import com.ralrobex.scan.data.listener.ScanResultObserver;
import com.ralrobex.scan.utils.QrCodeDecoder;
import com.ralrobex.scan.result.ScanCallback;
import com.ralrobex.scan.view.ScanActionMenuView;
import com.ralrobex.scan.view.ScanSurfaceView;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * <pre>
 * desc   : 二维码扫描的页面
 * </pre>
 */

@NBSInstrumented
public class CaptureActivity extends BaseActivity {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Context
     */
    private Context activityContext;
    //窗口弱引用 杜绝内存泄泄露
    private static WeakReference<CaptureActivity> instanceRef;
    // Scan配置
    private static ScanConfig scanConfig;
    /**
     * Album picks are limited to one image; onActivityResult only ever decodes the first returned
     * path.
     */
    private final int maxSelection = 1;

    /**
     * 扫描页面及操作菜单布局
     */
    private ScanSurfaceView surfaceView;
    private ScanActionMenuView actionMenuView;

    /**
     * CaptureActivity对应的ViewModel
     */
    private ScanModel scanModel;
    /**
     * Holds the latest tips dialog so onPause can dismiss it; each new dialog from
     * handleScanResult or the ScanModel observer replaces this reference.
     */
    private Dialog dialog;
    /**
     * Cleared before each album pick and passed to the picker as its preselection; replaced by the
     * picker's item result unless MatisseConfig.skipSelectedItems is set.
     */
    private List<Item> selectedItems = new ArrayList<>();

    /**
     * Only pauseScan and resumeScan change this flag, and each checks it first, so a repeated
     * pause or resume does nothing.
     */
    private boolean cameraPaused = false;

    //回主线程的handler 30秒内未识别到二维码则弹出提示
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by every ScanCallback method, not only onScanSuccess, so the 30-second hint is also
     * suppressed once the camera reports ready, a code count changes or an error occurs.
     */
    private boolean hasScanned = false; // 标志是否已经扫描结果


    /**
     * 设置屏幕常亮
     */
    @Override
    protected void perCreate() {
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置状态弱引用 杜绝内存泄漏
        instanceRef = new WeakReference<>(CaptureActivity.this);
        activityContext = CaptureActivity.this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mn_scan_capture;
    }

    /**
     * 全屏沉浸式状态栏
     */
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        //初始化扫描页面
        initScanViews();
        // The 30,000 ms hint fires once; onDestroy removes it together with all other pending
        // handler posts, so it cannot show after the page is gone.
        mainHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!hasScanned) {
                    ToastUtils2.showToast(ResUtils.getString5(R.string.no_qrcode_can_scan));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 30000); // 延迟30秒
    }

    @Override
    protected void initData() {
        //初始化扫描参数
        initScanConfig();

    }

    /**
     * 初始扫描页面绑定事件
     */
    private void initScanViews() {
        // The views are looked up here, so initScanConfig, which calls surfaceView.setScanConfig,
        // needs this method to have run first.
        surfaceView = findViewById(R.id.scan_surface_view);
        surfaceView.attachActivity(this);
        surfaceView.setOnScanCallback(new ScanCallback() {
            @Override
            public void onScanSuccess(final String resultTxt, final Bitmap bitmap) {
                // 记录已扫描到结果 避免弹出toast
                hasScanned = true;
                // The result is handled 200 ms later through the main-looper handler rather than
                // inside the callback.
                mainHandler.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        handleScanResult(resultTxt);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 200);
            }

            @Override
            public void onCodeCountChanged(int codeCount) {
                hasScanned = true;
                // With more than one code in view the menu is hidden and detection stops; a count
                // of 0 or 1 re-enables detection without showing the menu again, which only
                // onCameraReady or resetScan do.
                if (codeCount > 1) {
                    //多个二维码时隐藏菜单并停止扫描
                    actionMenuView.setVisibility(View.INVISIBLE);
                    surfaceView.setScanEnabled(false);
                } else {
                    surfaceView.setScanEnabled(true);
                }
            }

            @Override
            public void onCameraReady() {
                hasScanned = true;
                //显示操作菜单
                actionMenuView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScanError(String error) {
                hasScanned = true;
                // A camera or scan error ends the page with result code 1 and the message under
                // INTENT_KEY_RESULT_ERROR.
                finishWithError(error);
            }
        });
        //Action Menu View 初始化
        actionMenuView = findViewById(R.id.action_menu_view);
        actionMenuView.setOnScanActionMenuListener(new ScanActionMenuView.OnScanActionMenuListener() {
            @Override
            public void onClose() {
                finishCancelled();
            }

            @Override
            public void onToggle() {
                // The toggle button flips between pauseScan and resumeScan according to
                // cameraPaused.
                if (cameraPaused) {
                    resumeScan();
                } else {
                    pauseScan();
                }
            }

            @Override
            public void onAlbum() {
                pickFromAlbum();
            }
        });

    }

    /**
     * 停止扫描
     */
    private void pauseScan() {
        if (!cameraPaused) {
            cameraPaused = true;

            // Only the camera preview is paused; the surface stays attached, and showPausedState
            // updates the menu button.
            surfaceView.getCameraManager().pausePreview();

            actionMenuView.showPausedState();
        }
    }

    /**
     * 启动扫描
     */
    private void resumeScan() {
        if (cameraPaused) {
            cameraPaused = false;

            surfaceView.getCameraManager().resumePreview();

            actionMenuView.showResumedState();
        }
    }

    /**
     * 初始化扫描配置参数
     */
    private void initScanConfig() {
        // A caller may pass a ScanConfig under INTENT_KEY_CONFIG_MODEL; without one the builder's
        // defaults are used, and the result is kept in a static field.
        scanConfig = (ScanConfig) getIntent().getSerializableExtra("INTENT_KEY_CONFIG_MODEL");
        if (scanConfig == null) {
            scanConfig = new ScanConfig.Builder().build();
        }
        //根据配置要求加载相关扫描类型等设计
        surfaceView.setScanConfig(scanConfig);

    }

    /**
     * 从相册选择
     */
    public void pickFromAlbum() {
        // The previous selection is dropped so the picker opens with nothing preselected; request
        // code 10010 ties the pick back to onActivityResult.
        selectedItems.clear();
        openAlbum(maxSelection, 0, selectedItems, 10010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album results with code 10010 that came back OK are handled; a cancelled pick or
        // null data leaves the scanner as it was.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            if (data == null) return;
            if (!MatisseConfig.skipSelectedItems && Matisse.obtainItemResult(data) != null) {
                selectedItems = Matisse.obtainItemResult(data);
            }
            //若图片或视频的原样返回
            List<String> mSelected = Matisse.obtainPathResult(data);
            // An empty path list does nothing.
            if (mSelected.size() > 0) {
                final String picturePath = mSelected.get(0);
                // Decoding runs on a new thread, off the main thread; toasts and dialogs are only
                // touched after runOnUiThread hands the text back.
                new Thread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        final String decodeQRCodeFromBitmap = QrCodeDecoder.decodeQrCode(picturePath);
                        runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                // An empty decode result only shows a toast and keeps the scanner
                                // open; a non-empty one takes the same path as a camera scan.
                                if (TextUtils.isEmpty(decodeQRCodeFromBitmap)) {
                                    ToastUtils2.showToast(getString(R.string.no_identify_qrcode));
                                } else {
                                    handleScanResult(decodeQRCodeFromBitmap);
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }).start();

            }
        }
    }

    /**
     * 页面可见时恢复扫描
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // surfaceView is null until initView runs, so a resume before that skips the camera.
        if (surfaceView != null) {
            surfaceView.resume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (surfaceView != null) {
            surfaceView.pause();
        }
        //在扫码去登录等界面，如果弹窗加载的时候切到后台，暂时关闭弹窗
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        if (surfaceView != null) {
            // The camera is released before super.onDestroy, and all queued handler work, the
            // 30-second hint and any 200 ms result post, is dropped so none of it runs on a
            // destroyed activity.
            surfaceView.release();
        }
        //在销毁Activity时移除Handler
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a shown result overlay and rearms scanning; only when no result is
        // showing does it cancel the page with code 2.
        if (surfaceView != null && surfaceView.isResultShowing()) {
            surfaceView.hideResult();
            surfaceView.resetScanState();
        } else {
            finishCancelled();
        }
    }


    /**
     * 重置识别二维码的view
     */
    private void resetScan() {
        // Rearms detection and brings the menu back; used after the timeout dialog and by
        // restartScanning.
        if (surfaceView != null) surfaceView.resetScanState();
        actionMenuView.setVisibility(View.VISIBLE);
    }

    /**
     * 异常退出识别二维码
     */
    private void finishWithError(String error) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_RESULT_ERROR", error);
        // Result code 1 marks an error; callers tell success (0), error (1) and cancel (2) apart
        // by these codes and the matching extra keys.
        setResult(1, intent);
        finishScan();
    }

    /**
     * 整个识别二维码取消界面关闭
     */
    private void finishCancelled() {
        // Cancel returns code 2 with no data Intent.
        setResult(2, null);
        finishScan();
    }

    //处理扫描结果
    private void handleScanResult(String data) {
        // Empty text is an error, text with the fixed scheme prefix is processed further, and any
        // other text only shows the tips dialog, whose action calls restartScanning.
        if (StringUtils2.isEmpty(data)) {
            finishWithError(ResUtils.getString5(R.string.error_scan_code));
        } else if (data.startsWith("peopledailyvideo")) {
            processScanUrl(data.trim());
        } else {
            dialog = ScanDialogHelper.createTipsDialog(this, ResUtils.getString5(R.string.scan_results_safe_tips), () -> restartScanning());
            dialog.show();
        }
    }

    /**
     * 重启重新识别二维码界面
     */
    private void restartScanning() {
        resetScan();
        // resetScan only resets the surface state and the menu; scanning is also re-enabled here
        // because onCodeCountChanged can have turned it off.
        surfaceView.setScanEnabled(true);
    }

    @Override
    public void initViewModel() {
        //监听 ScanModel 中的二维码查询事件
        scanModel = getViewModel(ScanModel.class);
        // The observer is registered with this activity as owner: a status message shows the
        // timeout dialog, which resets the scan, and a success opens the auth page with the
        // returned URL and finishes without calling setResult.
        scanModel.observeScanListener(this, new ScanResultObserver() {
            @Override
            public void queryCodeStatus(String message) {
                dialog = ScanDialogHelper.createTipsDialog(CaptureActivity.this, ResUtils.getString5(R.string.scan_results_timeout), () -> resetScan());
                dialog.show();
            }

            @Override
            public void queryCodeSuccess(String url) {
                ProcessUtils.jumpAppAuthPage(url);
                finishScan();
            }
        });
    }

    /**
     * 处理扫描识别的内容
     *
     * @param content 扫描识别结果
     */
    private void processScanUrl(String content) {
        // Login codes, recognised by operationType=qrLogin anywhere in the text, are checked
        // through ScanModel and the page stays open until the observer responds; other prefixed
        // text is returned at once as success.
        if (content.contains("operationType=qrLogin")) {
            String scanContent = extractContent(content);
            // If scanModel is still null, a login code is ignored and the page stays as it is.
            if (scanModel != null) {
                scanModel.queryQrCodeStatus(scanContent);
            }
        } else {
            finishWithSuccess(content);
        }
    }

    //提取content
    private String extractContent(String content) {
        // Splits on & and returns everything after the first = of the first piece containing
        // content=. For ...?operationType=qrLogin&content=a=b the second piece gives a=b; with no
        // such piece the result is an empty string, which is still sent to queryQrCodeStatus.
        String[] params = content.split("&");
        for (String param : params) {
            if (param.contains("content=")) {
                return param.substring(param.indexOf("=") + 1);
            }
        }
        return "";
    }

    /**
     * 识别二维码成功退出
     */
    private void finishWithSuccess(String resultTxt) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_RESULT_SUCCESS", resultTxt);
        // Success uses result code 0 with the trimmed text under INTENT_KEY_RESULT_SUCCESS.
        setResult(0, intent);
        finishScan();
    }

    /**
     * 退出页面处理
     */
    private void finishScan() {
        // Every exit ends here: the static weak reference is cleared and a paused preview is
        // resumed before finish; resumeScan does nothing if the preview is not paused.
        instanceRef = null;
        resumeScan();
        CaptureActivity.this.finish();
    }

    /**
     * 打开相册功能
     */
    @Override
    protected void openAlbum(final int maxCount, final int mode, final List<Item> selected, final int requestCode) {
        // From API 23 the camera and storage permissions are requested at runtime and the picker
        // opens only once they are granted, so a refusal opens nothing; older versions open it
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.requestCameraAndStorage(this, new PermissionCallback() {
                @Override
                public void granted() {
                    selectPics(maxCount, mode, selected, requestCode);
                }

                @Override
                public void notGranted() {

                }
            });
        } else {
            selectPics(maxCount, mode, selected, requestCode);
        }
    }

    /**
     * 选择图片
     */
    @Override
    protected void selectPics(final int maxCount, final int mode, final List<Item> selected, final int requestCode) {
        // ToolsUtil gets the same maximum before the picker starts.
        ToolsUtil.setMaxNum(maxCount);
        // Mode 0, the only mode pickFromAlbum uses, picks still images of four types with
        // originals selectable and a MaxSizeFilter built from 1024*1024*15 = 15,728,640; mode 1
        // picks videos, mode 2 any media type without originalEnable, and any other mode opens
        // nothing.
        if (mode == 0) {
            Matisse.from(this)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                    .previewEnable(true) // 选择预览
                    .maxSelectable(maxCount) // 最大选择的数量（如果是1则为单选， 大于1为多选）
                    .selectedItems(selected) //已经选择的数据源
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp120)) //要求的每张图片的具体大小px值
                    .spanCount(1) // 显示多少列
                    .thumbnailScale(0.85f) //要求显示图片的缩略质量【0.85】
                    .imageEngine(new GlideImageLoader()) // 图片加载引擎
                    .showSelectedIndex(true) // 展示选中的是第几位（开启之后，会显示是第几位，否则只对是否选中进行显示）
                    .maxVideoDuration(10)  // 最大的视频长度
                    .showSelectedCount(true) //可视化数量的设置
                    .originalEnable(true) // 是否显示原始图片前的选择框
                    .tag("sel_image_type")// 设置标签，获取用何种方式选择图片
                    .addFilter(new MaxSizeFilter(1024 * 1024 * 15))
                    .forResult(requestCode); // 打开选择页面
        } else if (mode == 1) {
            Matisse.from(this)
                    .choose(MimeType.ofVideo(), true)
                    .previewEnable(true)
                    .maxSelectable(maxCount)
                    .selectedItems(selected)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp120))
                    .spanCount(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageLoader())
                    .showSelectedIndex(true)
                    .maxVideoDuration(10)
                    .showSelectedCount(true)
                    .originalEnable(true) // 是否显示原始图片前的选择框
                    .tag("sel_vod_vod")
                    .forResult(requestCode);
        } else if (mode == 2) {
            Matisse.from(this)
                    .choose(MimeType.ofAll(), false)
                    .previewEnable(true)
                    .maxSelectable(maxCount)
                    .selectedItems(selected)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.rmrb_dp120))
                    .spanCount(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageLoader())
                    .showSelectedIndex(true)
                    .maxVideoDuration(10)
                    .showSelectedCount(true)
                    .tag("sel_all_type")
                    .forResult(requestCode);
        }
    }
    /**
     * These key, touch and lifecycle overrides only wrap the normal super calls with the
     * instrumentation hooks.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return "CaptureActivity";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
