/*
 * Shows a bottom sheet of collection tags that the user toggles and then applies to a set of
 * collected contents. The tag list passed in is shared by reference: item clicks flip each tag's
 * localIsSelected flag, and the confirm button sends one request with a content-tag pair for every
 * selected tag and every non-null content. Dismissal clears those flags, unless the dialog is
 * closing only to open InputLabelsDialog. Once that input dialog closes, a new AddLabelsDialog is
 * built over the same list, so new tags and earlier selections carry over.
 */
package com.ralrobex.common.dialog.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.collect.CollectContentBean;
import com.ralrobex.entity.collect.CollectTagItemBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AddLabelsDialog extends Dialog {

    private Context context;

    /**
     * Request progress dialog created in the confirm handler and dismissed by the network
     * callbacks.
     */
    private Dialog mLoadingDialog;
    /**
     * 收藏内容集合
     */
    private List<CollectContentBean> contentList;
    /**
     * 标签列表
     */
    private List<CollectTagItemBean> list;

    private TextView tvsure;
    private TextView tvCancel;

    private BaseQuickAdapter<CollectTagItemBean, BaseViewHolder> mLabelsAdapter;
    private RecyclerView rvLabels;
    private TextView tvAdd;

    /**
     * Input dialog opened by the add button; clearDialog dismisses it along with this dialog.
     */
    private InputLabelsDialog dialog;
    /**
     * Set just before this dialog closes to open the input dialog, so the overridden dismiss keeps
     * the tags' selection flags for the replacement dialog.
     */
    private boolean unNeedClear;
    private AddFavoriteLabelCallback mAddFavoriteLabelCallback;

    /**
     * 添加标签
     */
    private InputLabelsDialog.OnAddLabelListener onAddLabelListener;
    /**
     * 添加标签到收藏文章
     */
    private InputLabelsDialog.OnAddToTagListener onAddToTagListener;

    public AddLabelsDialog(Context context,
                           List<CollectContentBean> contentList,
                           List<CollectTagItemBean> list,
                           AddFavoriteLabelCallback addFavoriteLabelCallback,
                           InputLabelsDialog.OnAddLabelListener onAddLabelListener,
                           InputLabelsDialog.OnAddToTagListener onAddToTagListener) {
        super(context, R.style.BottomSheetDialog);

        this.context = context;
        this.contentList = contentList;
        // A null tag list becomes a new empty list, so the adapter, the add path and the confirm
        // loop can use it without null checks. A non-null list is kept as the same reference, so
        // the caller sees selection changes and added tags.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.mAddFavoriteLabelCallback = addFavoriteLabelCallback;
        this.onAddLabelListener = onAddLabelListener;
        this.onAddToTagListener = onAddToTagListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_labels);

        initOption();

        rvLabels = findViewById(R.id.rv_labels);
        tvAdd = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvsure = findViewById(R.id.tvsure);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens once the host activity is finishing or destroyed, since its window
                // can no longer host a new dialog.
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                }
                // Must be set before dismiss so the override leaves the current selections in the
                // shared list.
                unNeedClear = true;
                dismiss();
                dialog = new InputLabelsDialog(context);
                dialog.setOnAddLabelListener(new InputLabelsDialog.OnAddLabelListener() {
                    @Override
                    public void onAdd(String tag, long id) {
                        if (onAddLabelListener != null) {
                            onAddLabelListener.onAdd(tag, id);
                        } else {
                            CollectTagItemBean itemBean = new CollectTagItemBean();
                            itemBean.id = id;
                            itemBean.tagName = tag;
                            itemBean.localIsSelected = true;
                            list.add(0, itemBean);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The replacement dialog starts with unNeedClear false, so its own later
                        // dismissal does reset the selections.
                        AddLabelsDialog labelsDialog = new AddLabelsDialog(context,
                                contentList,
                                list,
                                mAddFavoriteLabelCallback,
                                onAddLabelListener,
                                onAddToTagListener);
                        labelsDialog.show();
                    }
                });
                dialog.show();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearDialog();
            }
        });
        tvsure.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // With no content list there is nothing to tag, so the dialog just closes.
                if (list == null || contentList == null) {
                    clearDialog();
                    return;
                }
                // Builds the cross product of selected tags and non-null contents. With tags A and
                // B selected and three contents, updateList gets six beans, three per tag, and
                // currentTag becomes "A,B".
                List<CollectContentBean> updateList = new ArrayList<>();
                String currentTag = "";
                for (CollectTagItemBean tagItemBean : list) {
                    if (tagItemBean == null || !tagItemBean.localIsSelected) {
                        continue;
                    }
                    for (CollectContentBean tagContentBean : contentList) {
                        if (tagContentBean == null) {
                            continue;
                        }
                        // Each bean copies only the content identifiers plus one tag id, so the
                        // request carries one content-tag pair per entry.
                        CollectContentBean updateBean = new CollectContentBean();
                        updateBean.contentId = tagContentBean.contentId;
                        updateBean.contentType = tagContentBean.contentType;
                        updateBean.contentRelId = tagContentBean.contentRelId;
                        updateBean.tagId = tagItemBean.id;
                        updateList.add(updateBean);
                    }
                    if (StringUtils2.isEmpty(currentTag)) {
                        currentTag = tagItemBean.tagName;
                    } else {
                        currentTag = currentTag + "," + tagItemBean.tagName;
                    }
                }
                // The callback receives the joined names even when no tag is selected, in which
                // case currentTag still holds its initial value.
                if (mAddFavoriteLabelCallback != null) {
                    mAddFavoriteLabelCallback.onAddFavoriteLabel(currentTag);
                }
                // With no pairs there is nothing to send, so the dialog closes without a request.
                if (CollectionUtils.isEmpty(updateList)) {
                    clearDialog();
                } else {
                    mLoadingDialog = DialogUtils.createRequestDialog(context);
                    CommonNetUtils.getInstance().operateUserCollectContentTags(1, updateList, new BaseObserver<Object>() {
                        @Override
                        protected void dealSpecialCode(int errorCode, String msg) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            ToastUtils2.showToast(msg);
                        }

                        @Override
                        protected void onSuccess(Object o) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            // clearDialog runs the overridden dismiss, which resets every tag's
                            // selection flag before the success listener is told.
                            clearDialog();
                            ToastUtils2.showToast("添加标签成功");
                            AppConfig.apiVersionMajor = "1";
                            if (onAddToTagListener != null) {
                                onAddToTagListener.onAddSuccess();
                            }
                        }

                        @Override
                        protected void _onError(String s) {
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            ToastUtils2.showToast(s);
                        }
                    });
                }
            }
        });
        initRvRight();
    }

    /**
     * Lets callers open the input dialog as if the add button were tapped; it does nothing until
     * onCreate has found the button.
     */
    public void addPerformClick() {
        if (tvAdd != null) {
            tvAdd.performClick();
        }
    }

    /**
     * Anchors the window at the screen bottom, full width and as tall as its content.
     */
    private void initOption() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setGravity(Gravity.BOTTOM);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(wlp);
    }

    private void initRvRight() {
        // The adapter holds the same list object, so insertions and flag changes made to it show
        // up after a notify.
        mLabelsAdapter = new BaseQuickAdapter<CollectTagItemBean, BaseViewHolder>(R.layout.item_addlabel, list) {
            @Override
            protected void convert(BaseViewHolder helper, CollectTagItemBean item) {
                TextView tv = helper.getView(R.id.tv_text);
                TextViewUtils.setText(tv, item.tagName);
                tv.setSelected(item.localIsSelected);
                // Selection is shown both through the view's selected state and through the text
                // color.
                if (item.localIsSelected) {
                    tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.res_color_common_C11_keep));
                } else {
                    tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.res_color_common_C1));
                }
            }
        };
        rvLabels.setAdapter(mLabelsAdapter);
        // A tap flips the tapped tag's flag and redraws the whole list so the colors match the new
        // state.
        mLabelsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (list.get(position).localIsSelected) {
                list.get(position).localIsSelected = false;
            } else {
                list.get(position).localIsSelected = true;
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Closes this dialog and any input dialog it opened; when the host activity is finishing,
     * nothing is dismissed.
     */
    public void clearDialog() {
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // After the window closes, the selection flags in the shared list are reset, unless the
        // close is the hop to the input dialog.
        super.dismiss();
        if (unNeedClear) {
            return;
        }
        // A null or empty list has no flags to reset.
        if (!CollectionUtils.isNotEmpty(list)) {
            return;
        }
        for (CollectTagItemBean item : list) {
            if (item == null) {
                continue;
            }
            item.localIsSelected = false;
        }

    }
}
