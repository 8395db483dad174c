package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.StringUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * desc   :   发布结果弹框(从顶部下移)
 */
public class PublishTopDialog extends Dialog {
    private TextView tv_title, tv_title_right, tv_toast, tv_toast_check;
    private ImageView iv_cover;
    private Context context;
    private String coverLocalPath;
    private String videoTitle;
    private int publishStatus;
    private DialogClickListener listener;
    private String schedulePublishTime;

    /**
     * Status 0 dismisses on tap. Any other status leaves the dialog open after notifying the
     * listener.
     */
    private BaseClickListener myBaseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {

            if (listener != null) {
                listener.onDialogClick(publishStatus);
            }

            if (publishStatus == 0) {
                dismiss();
            }
        }
    };

    public PublishTopDialog(@NonNull Context context, String localPath, String title, int status, String schedulePublishTime) {
        super(context, R.style.topDialogTheme);
        this.context = context;
        this.coverLocalPath = localPath;
        this.videoTitle = title;
        this.publishStatus = status;
        this.schedulePublishTime = schedulePublishTime;
    }


    /**
     * Status 1 is success and every other value is failure. Needs initView() first, because the
     * views are looked up there.
     */
    public void setCoverAndTitle() {
        //标题
        tv_title.setText(StringUtils2.orSpaceIfEmpty(videoTitle));

        if (publishStatus == 1) {//成功的状态

            // A non-empty schedule time is inserted into the scheduled-publish message through
            // String.format.
            if (!StringUtils2.isEmpty(schedulePublishTime)) { // 定时发布成功的的显示

                String toast = String.format(ResUtils.getString5(R.string.schedule_publish_time_dialog), schedulePublishTime);
                tv_toast.setText(toast);
            } else {
                tv_toast.setText(ResUtils.getString5(R.string.publish_success_toast));
            }

            tv_title_right.setText(ResUtils.getString5(R.string.publish_result_dialog_title_right_success));
            tv_toast_check.setVisibility(View.GONE);
            ImageLoader.getInstance().loadResource(iv_cover, R.mipmap.publish_success);
            // For user type 1 the success text is hidden completely.
            if (1 == AppConfigStore.getUserType()) {
                tv_toast.setVisibility(View.GONE);
            }
        } else {
            tv_title_right.setText(ResUtils.getString5(R.string.publish_result_dialog_title_right_fail));
            if (1 == AppConfigStore.getUserType()) {
                tv_toast.setText(ResUtils.getString5(R.string.please_publish_again));
            } else {
                tv_toast.setText(ResUtils.getString5(R.string.publish_fail_toast));
            }
            tv_toast_check.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadResource(iv_cover, R.mipmap.publish_fail_icon);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_top_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        setCoverAndTitle();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        tv_toast_check = (TextView) findViewById(R.id.tv_toast_check);
        findViewById(R.id.cl_parent).setOnClickListener(myBaseClickListener);
        // The title is capped at 175/375 of the screen width. On a 1080px screen that is 1080 *
        // 175 / 375 = 504px. The multiply happens first so integer division does not lose
        // precision.
        int maxTitle = ScreenUtil.getScreenWidth() * 175 / 375;
        tv_title.setMaxWidth(maxTitle);
    }


    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }


    public interface DialogClickListener {
        void onDialogClick(int status);

    }
}
