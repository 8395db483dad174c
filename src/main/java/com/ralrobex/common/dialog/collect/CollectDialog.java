/*
 * Shows a bottom collect-success dialog that closes itself after a countdown and offers a tag
 * action that leads to the tag dialogs. All state is static: createDialog sets the context, the
 * dialog, its text views, the content list and the callback, and the other static and instance
 * methods read them. So createDialog has to run before show or setTextMsg, and a later call
 * replaces the earlier dialog. Tapping the tag action loads the user's tags: an empty result opens
 * the tag input dialog, otherwise AddLabelsDialog opens, and both routes close the success dialog
 * and stop the countdown.
 */
package com.ralrobex.common.dialog.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.entity.collect.CollectTagItemBean;
import com.ralrobex.entity.collect.CollectTagsBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectDialog {

    /**
     * Countdown length in milliseconds; the handler steps it down by 1000 each second.
     */
    public static int totalTime = 4 * 1000;
    private View view;
    private static Context context;
    /**
     * Tags from the last successful load, extended by showAddLabelDialog and passed to the tag
     * list dialog.
     */
    private static List<CollectTagItemBean> list;
    private DialogClickListener dialogClickListener;
    private static TextView successTip;
    private static TextView addTag;
    /**
     * The handler keeps stepping the countdown only while this is true.
     */
    private static boolean isDoCountDown;
    private static Dialog dialog;
    private static AddLabelsDialog addLabelsDialog;
    private static InputLabelsDialog mInputLabelDialog;
    private static AddFavoriteLabelCallback mAddFavoriteLabelCallback;

    private static List<CollectContentBean> mContentList;

    /**
     * Handles countdown steps. A message with what 0 carries the remaining milliseconds; while
     * that value is above zero, a copy with 1000 less is posted one second later, and at zero the
     * success dialog is dismissed. With totalTime 4000, the values 4000, 3000, 2000, 1000 and 0
     * arrive about a second apart, so the dialog closes about four seconds after the start.
     */
    private static Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && isDoCountDown) {
                int tid = (Integer) msg.obj;
                Message msg2 = Message.obtain();
                msg2.what = 0;
                msg2.obj = tid - 1000;
                if (tid > 0) {
                    mHandle.sendMessageDelayed(msg2, 1000);
                } else {
                    isDoCountDown = false;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    public CollectDialog(Context base) {
        CollectDialog.context = base;
    }

    /**
     * Builds the success dialog and starts the countdown while creating it, so time runs before
     * show is called; the static fields set here are the ones the other methods use.
     */
    public static Dialog createDialog(final Context context,
                                      List<CollectContentBean> contentList,
                                      AddFavoriteLabelCallback addFavoriteLabelCallback) {
        CollectDialog.context = context;
        mAddFavoriteLabelCallback = addFavoriteLabelCallback;
        mContentList = contentList;
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.collect_dialog);
        TextView cT = dialog.findViewById(R.id.c_success_tip_tv);
        successTip = dialog.findViewById(R.id.c_success_tip_tv);
        addTag = dialog.findViewById(R.id.add_tag_tv);
        addTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap requests the tag list again rather than reusing the stored one.
                CommonNetUtils.getInstance().getUserCollectTags("", 1, 50, new BaseObserver<CollectTagsBean>() {
                    @Override
                    protected void dealSpecialCode(int err, String alert) {
                        AppConfig.apiVersionMinor = "2";
                        if (!TextUtils.isEmpty(alert)) {
                            ToastUtils2.showToast(alert);
                        }
                    }

                    @Override
                    protected void onSuccess(CollectTagsBean collectTagsBean) {
                        AppConfig.apiVersionMinor = "2";
                        // A missing or empty tag list skips the list dialog and goes straight to
                        // creating a tag.
                        if (collectTagsBean == null
                                || collectTagsBean.list == null
                                || collectTagsBean.list.size() < 1) {
                            showAddLabelDialog();
                            return;
                        }
                        // Stored so that tags added later through showAddLabelDialog are appended
                        // to this same list.
                        list = collectTagsBean.list;
                        showLabelListDialog(context, mContentList, collectTagsBean.list);
                    }

                    @Override
                    protected void _onError(String s) {
                        AppConfig.apiVersionMinor = "2";
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtils2.showToast(s);
                        }
                    }
                });
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Raises the bottom-anchored window through its y offset by the rmrb_dp72 dimension.
        int marginBottom = (int) (context.getResources().getDimension(R.dimen.rmrb_dp72));
        params.y = marginBottom;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        startCountdown();
        return dialog;
    }


    /**
     * Opens the tag list dialog with only the stored callback, then closes the success dialog and
     * stops its countdown.
     */
    public static void showLabelListDialog(final Context context,
                                           List<CollectContentBean> contentList,
                                           List<CollectTagItemBean> list) {

        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        addLabelsDialog = new AddLabelsDialog(context, contentList, list, mAddFavoriteLabelCallback, null, null);
        addLabelsDialog.show();
        dismiss();
    }

    public static void showLabelListDialog(final Context context,
                                           List<CollectContentBean> contentList,
                                           List<CollectTagItemBean> list,
                                           InputLabelsDialog.OnAddLabelListener onAddLabelListener,
                                           InputLabelsDialog.OnAddToTagListener onAddToTagListener) {
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        addLabelsDialog = new AddLabelsDialog(context,
                contentList,
                list,
                mAddFavoriteLabelCallback,
                onAddLabelListener,
                onAddToTagListener);
        addLabelsDialog.show();
        // With no tags at all, the list dialog immediately hands over to the input dialog through
        // its add button.
        if (CollectionUtils.isEmpty(list)) {
            addLabelsDialog.addPerformClick();
        }
        dismiss();
    }

    /**
     * Removing all pending handler messages ends the countdown as well as closing the dialog.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The first message is queued rather than handled at once, so on the handler's own thread the
     * flag set right after it is already true when the message is processed.
     */
    private static void startCountdown() {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = totalTime;
        mHandle.sendMessage(msg);
        isDoCountDown = true;
    }

    public interface DialogClickListener {
        void onAddTag();
    }

    /**
     * Relies on the static views from the latest createDialog call; before that call they are
     * null.
     */
    public void setTextMsg(String successMsg, String tagMsg) {
        successTip.setText(successMsg);
        addTag.setText(tagMsg);
    }

    public CollectDialog setOnclickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    /**
     * Shows the dialog built by createDialog, but skips it when the stored activity is finishing
     * or destroyed.
     */
    public CollectDialog show() {
        if (dialog != null) {
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return this;
                }
            }
            dialog.show();
        }
        return this;
    }

    /**
     * Closes the success dialog and, through AddLabelsDialog.clearDialog, the tag list dialog and
     * its input dialog.
     */
    public static void clearDialog() {
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        dismiss();
        if (addLabelsDialog != null) {
            addLabelsDialog.clearDialog();
        }
    }

    /**
     * 添加标签功能
     */
    public static void showAddLabelDialog() {
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Tags added here are appended to the static list as selected, and closing the input
        // dialog reopens the tag list over that list.
        mInputLabelDialog = new InputLabelsDialog(context);
        mInputLabelDialog.setOnAddLabelListener(new InputLabelsDialog.OnAddLabelListener() {
            @Override
            public void onAdd(String tag, long id) {
                CollectTagItemBean itemBean = new CollectTagItemBean();
                itemBean.id = id;
                itemBean.tagName = tag;
                itemBean.localIsSelected = true;
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(itemBean);
                mInputLabelDialog.dismiss();
            }
        });
        mInputLabelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showLabelListDialog(context, mContentList, list);
            }
        });
        mInputLabelDialog.show();
        // The success dialog is closed and its countdown stopped once the input dialog is showing.
        dismiss();
    }

}
