/*
 * Builds the settings screen: a SettingAct supplies the row views, and this activity wires them to
 * one click handler that dispatches by view id. The push and Wi-Fi image toggles flip a stored
 * flag through SettingManager and ask act to redraw, while font size is picked from an action
 * sheet and shown back through resetFontSize. The cache size is computed in getFileSize and posted
 * to mHandler as GET_FILE_SIZE_SUCCEED. Clearing the cache runs in an AsyncTask that dismisses
 * clearDialog when done. Recommended apps are requested from a SettingController and arrive
 * through setHotAppData into the grid adapter.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.act.SettingAct;
import com.gartefen.activity.adapter.HotAppAdapter;
import com.gartefen.activity.controller.CheckUpdateController;
import com.gartefen.activity.controller.SettingController;
import com.gartefen.activity.widget.ActionSheetDialog;
import com.gartefen.activity.widget.ClearDialog;
import com.gartefen.activity.widget.DisableScrollGridView;
import com.gartefen.base.App;
import com.gartefen.base.MThread;
import com.gartefen.entry.HotApp;
import com.gartefen.manager.PushSettingManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.FileUtils;

import java.util.List;

/**
 * 设置
 *
 */
public class SettingActivity extends MActivity implements View.OnClickListener {
    private RelativeLayout mContentSize;//字号大小
    private RelativeLayout mClearCache;//清除缓存
    private RelativeLayout mFeedback;//问题反馈
    private RelativeLayout mUpdate;// 版本更新
    private RelativeLayout mAbout;//关于我们
    private ImageView mPushImg;//推送
    private ImageView mSwitchWifiImg;
    private TextView mFontSizeTv;//字号
    TextView mCache_size;
    private TextView version_code;//版本号
    private RelativeLayout mRecommend;//应用推荐
    private LinearLayout ll_tuijian;
    private DisableScrollGridView mRecommend_gdv;//应用推荐gridview
    /**
     * The message code mHandler matches to copy cacheSize into the cache label; getFileSize sends
     * it after cacheSize is set.
     */
    public static final int GET_FILE_SIZE_SUCCEED = 1;
    /**
     * Written by getFileSize and read by mHandler; an empty or null value is shown as 0B.
     */
    private String cacheSize = "";
    /**
     * Both flags hold the value read just before a toggle, not the new state.
     */
    private boolean isOpenPush = false;
    private boolean wifiImg=false;
    /**
     * Package-private so ClearDialogDismissRunnable can dismiss it; each clearCache call replaces
     * it with a new dialog.
     */
    ClearDialog clearDialog;
    /**
     * Source of this screen's views; set to null in back(), after which push and switchWifiImg
     * stop saving their toggles.
     */
    private SettingAct act;//界面更新类
    private CheckUpdateController updateController;
    private SettingController controller;//应用推荐控制类
    private HotAppAdapter adapter;//应用推荐适配器
    /**
     * Constructed with the activity, so its messages are handled on the thread that created it,
     * the UI thread for an activity, where touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_FILE_SIZE_SUCCEED:
                    // TextUtils.isEmpty is true for null as well as an empty string, so both show
                    // 0B.
                    if (TextUtils.isEmpty(cacheSize)) {
                        mCache_size.setText("0B");
                    } else {
                        mCache_size.setText(cacheSize);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // act must exist before initViews, which reads every view from it; setListener and
        // resetFontSize then rely on the fields initViews filled.
        act = new SettingAct(this);
        initViews();
        // Runs after initViews so adapter already exists when setHotAppData delivers recommended
        // apps.
        initRecommendData();
        getFileSize();
        setListener();
        resetFontSize();
        setVersion();
    }

    /**
     * 推荐应用
     */
    private void initRecommendData() {
        controller = new SettingController(this);
        // The file-backed list is requested before the web list.
        controller.getHotDataByFile();
        controller.getHotDataByWeb();
    }

    private void initViews() {
        hideNextBtn();
        setTitle(R.string.text_setting_title);
        mContentSize = act.getmContentSize();
        mClearCache = act.getmClearCache();
        mFeedback = act.getmFeedback();
        mUpdate=act.getmUpdate();
        mPushImg = act.getmPushImg();
        mSwitchWifiImg=act.getmSwitchWifiImg();
        mAbout = act.getmAbout();
        mFontSizeTv = act.getmFontSizeTv();
        mCache_size = act.getmCache_size();
        version_code=act.getVersion_code();
        mRecommend=act.getmRecommend();
        mRecommend_gdv = act.getmRecommend_gdv();
        adapter = new HotAppAdapter(mContext);
        mRecommend_gdv.setAdapter(adapter);
    }

    private void setListener() {
        mContentSize.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSwitchWifiImg.setOnClickListener(this);
        mPushImg.setOnClickListener(this);
        mRecommend.setOnClickListener(this);
    }

    @Override
    protected View getCenterView() {
        // ll_tuijian is looked up in this freshly inflated layout and given the night or day item
        // background to match StyleManager's mode.
        View centerView = inflater.inflate(R.layout.setting_layout, null);
        ll_tuijian = (LinearLayout) centerView.findViewById(R.id.ll_tuijian);
        if(StyleManager.getInstance().isNightMode()){
            ll_tuijian.setBackgroundResource(R.drawable.setting_item_bg_night);
        }else{
            ll_tuijian.setBackgroundResource(R.drawable.setting_item_bg);
        }
        return centerView;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void back() {
        // Clearing act before super.back() makes any later push or switchWifiImg call skip saving
        // and redrawing.
        act = null;
        super.back();
    }

    @Override
    protected void next() {

    }

    @Override
    public void onClick(View v) {
        // The click is passed to the imported event tracer before dispatching on the view id; ids
        // not listed below are ignored.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        case R.id.contentSize://字号大小
            fontSize();
            break;
        case R.id.clearCache://清楚缓存
            clearCache();
            break;
        case R.id.feedback://问题反馈
            feedback();
            break;
        case R.id.update://版本更新
            appUpdate();
            break;
        case R.id.about://关于我们
            about();
            break;

        case R.id.switchWifiImg://Wifi网络下是否显示
            switchWifiImg();
            break;
        case R.id.pushImg://推送
            push();
            break;
        case R.id.recommend://应用推荐
        	jumpToRecommendActivity();
        	break;
        }
    }
    /**
     * 跳转应用推荐
     */
    private void jumpToRecommendActivity() {
    	startActivity(new Intent(this,RecommendActivity.class));
	}

	/**
     *推送设置消息
     */
    private void push() {
        // isOpenPush keeps the old stored value, so true leads to stopPush and false to startPush.
        isOpenPush = SettingManager.getPushEnabled(this);
        // The stored flag and act's icon are updated only while act is set, but the push service
        // below is started or stopped either way.
        if (act != null) {
            SettingManager.setPushEnabled(!isOpenPush, this);
            act.setOpenPushState();
        }
        if (isOpenPush) {
            PushSettingManager.stopPush(this);
        } else {
            PushSettingManager.startPush(this);
        }

    }
    /**
     *是否仅在WiFi下显示图片
     */
    private void switchWifiImg(){
    	// Same flip as push: wifiImg holds the old value and !wifiImg is stored, with no service
    	// to start or stop.
    	wifiImg= SettingManager.getWifiDownloadImage(this);
        if (act != null) {
            SettingManager.setWifiDownloadImage(!wifiImg, this);
            act.setWifiDownloadImgState();
        }
    }
    /**
     * 字号大小
     */
    private void fontSize() {
        // A fresh sheet is built on every tap, so labels and night or day colors follow the
        // current resources and mode.
        initDialog();
        if (textSizeDialog != null) {
            textSizeDialog.show();
        }
    }

    /**
     * Replaced by initDialog on each font-size tap.
     */
    ActionSheetDialog textSizeDialog;

    private void clearCache() {
        try {
            // Returns early while the inherited isSliding flag is set, so no dialog or cleanup
            // starts.
            if(isSliding){
                return;
            }
            clearDialog=new ClearDialog(mContext, R.style.dm_alert_dialog);
            clearDialog.show();
            // The in-memory history list is cleared on the UI thread before the file cleanup
            // starts.
            SystemManager.getInstance().setHistoryList(null);

            AsyncTask<Boolean, Boolean, String> task = new AsyncTask<Boolean, Boolean, String>() {

                @Override
                protected String doInBackground(Boolean... params) {
                    // Deletes the cache folder and resets the article file, then waits 2000 ms so
                    // the dialog stays up after the work; if interrupted, the trace is printed and
                    // it goes on at once.
                    FileUtils.deleteCacheFolder();
                    FileUtils.resetMArticleFile();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Dismissal is posted to the UI thread from here rather than from
                    // onPostExecute, which is left empty; the returned string is unused.
                    runOnUiThread(new ClearDialogDismissRunnable(SettingActivity.this));
                    return "";
                }

                @Override
                protected void onPostExecute(String result){
                }
            };
            // An empty array is passed because doInBackground reads no parameters.
            Boolean[] params = new Boolean[0];
            NBSAsyncTaskInstrumentation.execute(task, params);


        } catch (Exception e) {
        }
    }

    private void setVersion(){
        // Shows the app's version name, resolved through the application instance.
        version_code.setText(CommonUtils.getCurrentVersionName(App.getInstance()));
    }
    /**
     * 问题反馈
     */
    private void feedback() {
        Intent intent = new Intent(SettingActivity.this,
                FeedbackActivity.class);
        startActivity(intent);
        // Slides the feedback screen in from the right and this one out to the left.
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);

    }

    /**
     * 版本更新
     */
    private void appUpdate() {
        // Created once with progress_layout and reused on later taps.
        if(updateController ==null){
            updateController =new CheckUpdateController(SettingActivity.this,progress_layout);
        }
        updateController.getData("unauto");
    }

    /**
     * 关于我们
     */
    private void about() {
        Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    @Override
    protected void onDestroy() {
        // Dismisses only the most recent clear dialog, the one still held in clearDialog.
        if(clearDialog!=null){
            clearDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the font label as it is; requestCode is not
        // checked.
        if (resultCode == RESULT_OK) {
            resetFontSize();
        }
    }

    /**
     * Stored sizes 1 to 5 show the sheet's own labels font_text_0 to font_text_4. For example, a
     * stored 3 shows font_text_2. Any other value leaves the label unchanged.
     */
    public void resetFontSize() {
        // Returns quietly if called before initViews has set mFontSizeTv.
        if (mFontSizeTv != null) {
            int size = SettingManager.getFontSize(this);
            switch (size) {
            case 1:
                mFontSizeTv.setText(getString(R.string.font_text_0));
                break;
            case 2:
                mFontSizeTv.setText(getString(R.string.font_text_1));
                break;
            case 3:
                mFontSizeTv.setText(getString(R.string.font_text_2));
                break;
            case 4:
                mFontSizeTv.setText(getString(R.string.font_text_3));
                break;
            case 5:
                mFontSizeTv.setText(getString(R.string.font_text_4));
                break;
            default:
                break;
            }
        }
    }

    /**
     * 更新缓存文件大小
     */
    private void getFileSize() {
        new MThread() {

            @Override
            public void doTask() {
                // cacheSize is set before the message is sent, so the handler reads the new value
                // when it runs.
                cacheSize = FileUtils.getAutoCacheSize();
                mHandler.sendEmptyMessage(GET_FILE_SIZE_SUCCEED);
            }
        }.start();
    }

    private void initDialog() {

        String text_0 = getResources().getString(R.string.font_text_0);
        String text_1 = getResources().getString(R.string.font_text_1);
        String text_2 = getResources().getString(R.string.font_text_2);
        String text_3 = getResources().getString(R.string.font_text_3);
        String text_4 = getResources().getString(R.string.font_text_4);

        // Sizes 14 to 22 in steps of 2, one per sheet item in order.
        final int[] textSize = {14, 16, 18, 20, 22};

        ActionSheetDialog.SheetItemColor sheetItemColor;
        if(StyleManager.getInstance().isNightMode()){
            sheetItemColor = ActionSheetDialog.SheetItemColor.Night;
        }else{
            sheetItemColor = ActionSheetDialog.SheetItemColor.Blue;
        }

        // Item i (counting from 0) shows font_text_i at textSize[i] and stores i + 1; for example
        // the third item shows font_text_2 at 18, stores 3, and resetFontSize turns 3 back into
        // font_text_2. The which argument is ignored.
        textSizeDialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
            .addSheetItem(text_0, sheetItemColor, textSize[0],
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(1);
                        resetFontSize();
                    }
                }).addSheetItem(text_1, sheetItemColor, textSize[1],
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(2);
                        resetFontSize();
                    }
                }).addSheetItem(text_2, sheetItemColor, textSize[2],
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(3);
                        resetFontSize();
                    }
                }).addSheetItem(text_3, sheetItemColor, textSize[3],
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(4);
                        resetFontSize();
                    }
                }).addSheetItem(text_4, sheetItemColor, textSize[4],
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(5);
                        resetFontSize();
                    }

                });

    }
    /**
     * 设置应用推荐数据
     * @param hotApps
     */
	public void setHotAppData(List<HotApp> hotApps) {
		// Replaces the grid's data and asks it to redraw; adapter must already exist, which
		// onCreate ensures by calling initViews before initRecommendData.
		adapter.setHotApps(hotApps);
		adapter.notifyDataSetChanged();
	}
}
