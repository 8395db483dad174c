/*
 * Shows a two-pane organization picker: a left list of categories taken from the fragment
 * arguments and a right list of organizations fetched from the GovApi/getOrgan endpoint for the
 * checked category. Choosing a category leaves exactly that item checked, stores its id in listId
 * and reloads the right pane, and two EventBus subscriptions repeat that reload using listId. The
 * right adapter is built with this fragment, and the public methods isPush, enddialog and
 * setToDingYue act on a position or id in the right list. A successful follow or unfollow posts
 * UpdateLotionConcernBean and updates that item's attention flag in place. onResume copies the
 * notification check into the saved push flag, which isPush then reads.
 */
package com.gartefen.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.activity.ZhengWuDingYueActivity;
import com.gartefen.activity.adapter.JigouLeftAdapter;
import com.gartefen.activity.adapter.JigouRightAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.ActGetAllTypeName;
import com.gartefen.activity.bean.JigouRightBean;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.TypeZhengWuBean;
import com.gartefen.activity.bean.eventbus.UpdateConcernBean;
import com.gartefen.activity.bean.eventbus.UpdateLotionConcernBean;
import com.gartefen.activity.bean.eventbus.ZhengWuBean;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.dialog.ZhengWuDialog;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.device.DeviceUtils;
import com.gartefen.activity.utills.device.PermissionCheckUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//机构推荐关注
public class JigoutuijianFragment extends BaseFragment implements JigouLeftAdapter.mOnItemClick{

    private View view;
    private PullableRecyclerView mLeftRecycler;
    private PullableRecyclerView mRightRecycler;

    private JigouLeftAdapter mLeftAdapter;
    private ArrayList<TypeZhengWuBean> mLeftList;

    private JigouRightAdapter mRightAdapter;
    private ArrayList<JigouRightBean> mRightList;

    /**
     * Id of the currently checked category, set by setlistdata and OnItemClick and reused by the
     * EventBus handlers to refresh the right pane; it stays null when the category list is empty.
     */
    private String listId;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscriptions span the
        // fragment's lifetime rather than only its view's.
        EventBus.getDefault().register(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.frag_jigoutuijian, null, false);
        // Delegates to the private overload, which wires both lists and then loads the initial
        // data.
        initView(view);
        addToObserver();
        return view;
    }

    private void initView(View view) {
        mLeftRecycler=(PullableRecyclerView)view.findViewById(R.id.frag_jigoutuijian_left_recyclerView);
        mRightRecycler=(PullableRecyclerView)view.findViewById(R.id.frag_jigoutuijian_right_recyclerView);

        // Each RecyclerView needs its own LayoutManager instance, since one manager cannot be
        // attached to two lists.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mLeftRecycler.setLayoutManager(layoutManager);
        mRightRecycler.setLayoutManager(layoutManager1);

        mLeftAdapter=new JigouLeftAdapter(getActivity());
        // Left-item taps come back to this fragment through OnItemClick.
        mLeftAdapter.setListener(this);
        mLeftRecycler.setAdapter(mLeftAdapter);
        mRightAdapter=new JigouRightAdapter(getActivity(), this);
        mRightRecycler.setAdapter(mRightAdapter);

        // Runs only after both adapters are set, because initData updates the left adapter and may
        // start the first right-pane request.
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Expects an ActGetAllTypeName under the key "bean"; its category list becomes the
            // left pane.
            ActGetAllTypeName alltypebean=(ActGetAllTypeName)bundle.getSerializable("bean");
            mLeftList=(ArrayList<TypeZhengWuBean>)alltypebean.getCat();
            // Checks the first category and loads its organizations; with an empty list nothing is
            // checked and no request is sent.
            setlistdata();

        } else {
            // Without arguments the left pane is empty and the right pane is never loaded.
            mLeftList=new ArrayList<>();
        }
        mLeftAdapter.updateData(mLeftList);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVoicePlayingStart(int curSequence) {

    }

    /**
     * Example: with three categories, index 0 ends checked, indexes 1 and 2 unchecked, and one
     * getOrgan call is made with item 0's id.
     */
    private void setlistdata() {
        for (int i = 0; i <mLeftList.size() ; i++) {
            if (i==0){
                mLeftList.get(i).setCheck(true);
                listId = mLeftList.get(i).getId();
                getOrgan(mLeftList.get(i).getId());
            }else {
                mLeftList.get(i).setCheck(false);
            }
        }
    }

    /**
     * Single selection: for pos 2 in a list of four, only item 2 ends checked and listId becomes
     * its id, with one request for that id. A pos outside the list unchecks every item and sends
     * no request.
     */
    @Override
    public void OnItemClick(int pos) {
        for (int i = 0; i <mLeftList.size() ; i++) {
            if (i==pos){
                mLeftList.get(i).setCheck(true);
                listId = mLeftList.get(i).getId();
                getOrgan(mLeftList.get(i).getId());
            }else {
                mLeftList.get(i).setCheck(false);
            }
        }
        // Redraws the check marks at once; the right pane changes later, when the request answers.
        mLeftAdapter.updateData(mLeftList);
    }

    /**
     * Fetches the organizations of category id with type fixed to "0"; user_id is added only when
     * the saved user has one.
     */
    public void getOrgan(String id) {
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/getOrgan" );
        paramsUtill.add("type","0");
        paramsUtill.add("id",id);
        if (getSetting().getUserInfoBean().getUserId()!=null){
            paramsUtill.add("user_id",getSetting().getUserInfoBean().getUserId());
        }
        // Request code 1001 comes back as action, and neither callback reads it.
        netWorkUtill.getOrgan(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                stopProgressDialog();
                // Code "0" means success, and any other code shows the server message. A null list
                // leaves the previous right-pane data in place.
                if (code.equals("0")){
                    ArrayList<JigouRightBean> list = (ArrayList<JigouRightBean>) data;
                    if (list!=null){
                        mRightList = list;
                        mRightAdapter.updateData(mRightList);
                    }
                }else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail(int action, Object data) {
                stopProgressDialog();
                showToast("网络繁忙");
            }
        });

    }

    /**
     * Login is judged only by a non-null user id in the saved settings.
     */
    @Override
    public boolean isUserLogin() {
        if (getSetting().getUserInfoBean().getUserId()!=null){
            return true;
        }else return false;

    }

    /**
     * Picks one of three cases from the notification check and the saved push flag. If the check
     * passes and push is "1", it follows at once. If the check passes and push is not "1", a
     * dialog opens whose confirm saves push as "1" and whose cancel still follows. If the check
     * fails, confirm calls DeviceUtils.requestPermission and cancel still follows.
     */
    public void isPush(final int position) {
        if (com.gartefen.activity.utills.device.PermissionCheckUtil.checkOp(getContext(), 11)&& getSetting().getPush().equals("1")){
            addGovernment(position);
        } else if (com.gartefen.activity.utills.device.PermissionCheckUtil.checkOp(getContext(), 11)&& !getSetting().getPush().equals("1")){
            final RemoveCollectDialog dialog = new RemoveCollectDialog(getContext());
            dialog.setRemoveTv("开启消息通知");
            dialog.visable();
            dialog.setDialogText("开启通知以便及时获得重要通知");
            dialog.setBtnCancle("取消");
            dialog.setBtnEnter("开启");
            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                @Override
                public void onCommentClick() {
                    SettingBean settingBean = getSetting();
                    settingBean.setPush("1");
                    saveSetting(settingBean);
                    showToast("已开启通知");
                }

                @Override
                public void onCancelClick() {
                    showToast("可在 我的-设置 中开启通知");
                    addGovernment(position);
                }
            });
            dialog.show();
        }else if (!com.gartefen.activity.utills.device.PermissionCheckUtil.checkOp(getContext(), 11)){
            final RemoveCollectDialog dialog = new RemoveCollectDialog(getContext());
            dialog.setRemoveTv("开启消息通知");
            dialog.visable();
            dialog.setDialogText("开启通知以便及时获得重要通知");
            dialog.setBtnCancle("取消");
            dialog.setBtnEnter("开启");
            dialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                @Override
                public void onCommentClick() {
                    DeviceUtils.requestPermission(getContext());
                }

                @Override
                public void onCancelClick() {
                    showToast("可在 系统设置-通知管理 中开启通知");
                    addGovernment(position);
                }
            });
            dialog.show();
        }
    }

    /**
     * Mirrors the checkOp result into the saved push flag on every resume, "1" when it passes and
     * "0" otherwise, so returning from system settings updates what isPush reads.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean ishave = PermissionCheckUtil.checkOp(getContext(), 11);
        SettingBean settingBean = getSetting();
        if (!ishave){
            settingBean.setPush("0");
            saveSetting(settingBean);
        }else {
            settingBean.setPush("1");
            saveSetting(settingBean);
        }
    }

    public void addGovernment(final int position) {
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/addGovernment" );

        if (getSetting().getUserInfoBean().getUserId()!=null){
            paramsUtill.add("user_id",getSetting().getUserInfoBean().getUserId());
        }
        // position indexes mRightList both here and in the callback, which sets is_attention on
        // whatever list mRightList holds when the answer arrives.
        paramsUtill.add("gov_id",mRightList.get(position).getId());
        netWorkUtill.addGovernment(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                stopProgressDialog();
                if (code.equals("0")){
                    // Tells other subscribers that the follow list changed; this class does not
                    // subscribe to UpdateLotionConcernBean, so no reload happens here.
                    EventBus.getDefault().post(new UpdateLotionConcernBean(true));
                    // The item is updated locally instead of refetching the whole category.
                    mRightList.get(position).setIs_attention("1");
                    mRightAdapter.updateData(mRightList);
                    showToast("已关注");
                }else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail(int action, Object data) {
                stopProgressDialog();
                showToast("网络繁忙");
            }
        });

    }

    private void removeGovernment(final int position) {
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("GovApi/removeGovernment" );
        // Unlike addGovernment, unfollowing requires a user id; without one, the progress dialog
        // is closed and the login screen opens with an "item" extra.
        if (getSetting().getUserInfoBean().getUserId()!=null){
            paramsUtill.add("user_id",getSetting().getUserInfoBean().getUserId());
            paramsUtill.add("gov_id",mRightList.get(position).getId());
            netWorkUtill.removeGovernment(paramsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    stopProgressDialog();
                    if (code.equals("0")){
                        EventBus.getDefault().post(new UpdateLotionConcernBean(true));
                        mRightList.get(position).setIs_attention("0");
                        mRightAdapter.updateData(mRightList);
                        showToast("已取消关注");
                    }else {
                        showToast(msg);
                    }
                }

                @Override
                public void onFail(int action, Object data) {
                    stopProgressDialog();
                    showToast("网络繁忙");
                }
            });
        }else {
            stopProgressDialog();
            startActivity(new Intent(getActivity(), NewLoginAct.class).putExtra("item","取消关注"));
        }

    }
    /**
     * Asks for confirmation with message str. Only the right button unfollows the organization at
     * pos, and both buttons dismiss the dialog.
     */
    public void enddialog(String str, final int pos){
        ZhengWuDialog comDialog = new ZhengWuDialog(getActivity(), R.style.MyDialog, str, new ZhengWuDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                removeGovernment(pos);
                dialog.dismiss();

            }
        });
        comDialog.show();
    }

    /**
     * 去订阅
     */
    public void setToDingYue(String id,int postion){
        // Passes the id and position through the intent with isLocation false; the position key is
        // spelled "postion".
        Intent nIntent = new Intent(getActivity(), ZhengWuDingYueActivity.class);
        nIntent.putExtra("id",id);
        nIntent.putExtra("postion",postion);
        nIntent.putExtra("isLocation",false);
        getActivity().startActivity(nIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ZhengWuBean event reloads the checked category's organizations on the main thread, and
     * the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(ZhengWuBean bean){
        getOrgan(listId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernUpdate(UpdateConcernBean bean){
        // Reloads only when the event's flag is set.
        if (bean.isupdate()){
            getOrgan(listId);
        }
    }

}
