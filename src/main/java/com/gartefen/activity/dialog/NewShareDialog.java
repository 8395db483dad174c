/*
 * Bottom share sheet that lists share targets in a four-column grid and forwards a tapped target
 * to a ShareClickListener, either as a SHARE_MEDIA value or as a copy request. The constructor
 * does all the setup: it inflates the layout and sizes the window to the display width at the
 * bottom. initData then builds the target list before initView hands it to the adapter. Targets
 * come from two parallel arrays read at the same index, filtered by whether UMShareAPI reports the
 * matching client as installed.
 */
package com.gartefen.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ShearAdapter;
import com.gartefen.activity.bean.ShearBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.listener.interfaces.ShareClickListener;
import com.gartefen.activity.utills.device.Utils;
import com.gartefen.activity.view.GridSpaceItemDecoration;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class NewShareDialog extends Dialog implements View.OnClickListener {

    private WindowManager.LayoutParams lp;
    private ShearAdapter adapter;
    private RecyclerView rl_shear;
    private ShareClickListener mShareListener;
    private View mView;
    private Activity context;
    private UMShareAPI mShareAPI;
    /**
     * Holds one ShearBean per visible target, in grid order.
     */
    private List<ShearBean> beanList = new ArrayList<>();
    private Button btn_cancel_share;

    public NewShareDialog(Activity context) {
        super(context, R.style.shareStyles);
        mShareAPI = UMShareAPI.get(context);
        this.context = context;
        // The layout is inflated here and kept in mView so initView can find the grid before the
        // dialog is shown.
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.new_share_dialog_layout, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = Utils.getDisplaySize(context).widthPixels;
        getWindow().setAttributes(lp);
        initData();
        initView();
    }


    /**
     * names and imgs must keep the same length and order, since initData pairs them by index and
     * the click handler matches these exact strings.
     */
    private String[] names = {"微信好友", "微信朋友圈", "易信好友", "易信朋友圈","QQ好友","QQ空间","新浪微博","复制链接"};
    private int[] imgs = {R.drawable.bg_wx_selected, R.drawable.bg_timeline_selected, R.drawable.bg_yixin_selected, R.drawable.bg_yixin_timeline_selected,R.drawable.bg_qq_selected,R.drawable.bg_qqzone_selected,R.drawable.bg_weibo_selected,R.drawable.bg_copylink_selected};

    private void initData() {
        // Cleared first so a repeated call does not duplicate entries. Entries 0–1 need the WEIXIN
        // client and 4–5 the QQ client, while 6–7 are always added. With both clients installed
        // the list holds 6 items (grid rows of 4 and 2); with neither it holds 2.
        beanList.clear();
        //判断是否安装微信
        if (mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN)) {
            for (int i=0;i<2;i++) {
                ShearBean bean = new ShearBean();
                bean.shear_name=names[i];
                bean.shear_iv=imgs[i];
                beanList.add(bean);
            }
        }
        if (mShareAPI.isInstall(context,SHARE_MEDIA.QQ)){
            for (int i=4;i<6;i++){
                ShearBean bean = new ShearBean();
                bean.shear_name=names[i];
                bean.shear_iv=imgs[i];
                beanList.add(bean);
            }
        }
        for (int i=6;i<8;i++){
            ShearBean bean = new ShearBean();
            bean.shear_name=names[i];
            bean.shear_iv=imgs[i];
            beanList.add(bean);
        }
    }

    private void initView() {
        adapter = new ShearAdapter(context, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                // Dispatches by display name to the matching SHARE_MEDIA, and the last name calls
                // onCopy. mShareListener is called without a null check, so setOnShareListener
                // must be called before any tap.
                ShearBean bean  = (ShearBean) object;
                if (bean.shear_name.equals("微信好友")){
                    mShareListener.onClick(SHARE_MEDIA.WEIXIN);
                }
                else if (bean.shear_name.equals("微信朋友圈")){
                    mShareListener.onClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                else if (bean.shear_name.equals("易信好友")){
                    mShareListener.onClick(SHARE_MEDIA.YIXIN);
                }
                else if (bean.shear_name.equals("易信朋友圈")){
                    mShareListener.onClick(SHARE_MEDIA.YIXIN_CIRCLE);
                }
                else if (bean.shear_name.equals("QQ好友")){
                    mShareListener.onClick(SHARE_MEDIA.QQ);
                }
                else if (bean.shear_name.equals("QQ空间")){
                    mShareListener.onClick(SHARE_MEDIA.QZONE);
                }
                else if (bean.shear_name.equals("新浪微博")){
                    mShareListener.onClick(SHARE_MEDIA.SINA);
                }
                else if (bean.shear_name.equals("复制链接")){
                    mShareListener.onCopy();
                }
            }
        });
        rl_shear = (RecyclerView) mView.findViewById(R.id.rl_shear);
        rl_shear.setLayoutManager(new GridLayoutManager(context,4));
        rl_shear.addItemDecoration(new GridSpaceItemDecoration(4, 10, false));
        // The list goes to the adapter through notifyCity before the adapter is attached to the
        // grid.
        adapter.notifyCity(beanList);
        rl_shear.setAdapter(adapter);
        // Looked up on the dialog itself, which works because setContentView(mView) already ran in
        // the constructor.
        btn_cancel_share = (Button) findViewById(R.id.btn_cancel_share);
        btn_cancel_share.setOnClickListener(this);
    }

    public void setOnShareListener(ShareClickListener clickListener) {
        mShareListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, and it closes the sheet.
        switch (v.getId()){
            case R.id.btn_cancel_share:
                dismiss();
                break;
        }
    }
}
