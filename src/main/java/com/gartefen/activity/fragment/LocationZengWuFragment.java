/*
 * Shows a two-pane list: the left recycler holds area entries taken from the fragment's "bean"
 * argument, and the right recycler holds the organizations fetched for the selected area from
 * "GovApi/getOrgan". Selecting a left entry checks only that entry, stores its id in listId and
 * reloads the right pane. The EventBus handlers reload the right pane for the same listId. The
 * right adapter is given this fragment, and the public methods isPush, enddialog and setToDingYue
 * take a position into mRightList to follow, unfollow or open an organization.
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
import com.gartefen.activity.adapter.LocationZhengWuLeftAdapter;
import com.gartefen.activity.adapter.LocationZhengWuRightAdapter;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.ActGetAllTypeName;
import com.gartefen.activity.bean.JigouRightBean;
import com.gartefen.activity.bean.LocationZhengWuBean;
import com.gartefen.activity.bean.SettingBean;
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

public class LocationZengWuFragment extends BaseFragment implements LocationZhengWuLeftAdapter.mOnItemClick {

    private PullableRecyclerView mLeftRecycler;
    private PullableRecyclerView mRightRecycler;
    private LocationZhengWuLeftAdapter mLeftAdapter;
    private LocationZhengWuRightAdapter mRightAdapter;
    private View view;
    /**
     * Area entries for the left pane; each entry's check flag marks the current selection.
     */
    private ArrayList<LocationZhengWuBean> mLeftList;
    /**
     * Organizations for the selected area. Each successful getOrgan response replaces this list,
     * so positions passed to addGovernment and removeGovernment index the latest response.
     */
    private ArrayList<JigouRightBean> mRightList;
    /**
     * Id of the selected area, reused by the EventBus handlers to reload the right pane; null
     * until setlistdata or OnItemClick selects an entry.
     */
    private String listId;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean isUserLogin() {
        // Login is judged only by a non-null user id in the stored settings.
        return getSetting().getUserInfoBean().getUserId() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.frag_jigoutuijian, null, false);
        initView(view);
        addToObserver();
        return view;
    }

    private void initView(View view) {
        mLeftRecycler = (PullableRecyclerView) view.findViewById(R.id.frag_jigoutuijian_left_recyclerView);
        mRightRecycler = (PullableRecyclerView) view.findViewById(R.id.frag_jigoutuijian_right_recyclerView);
        // Each RecyclerView needs its own LinearLayoutManager, because RecyclerView rejects a
        // layout manager that is already attached to another one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mLeftRecycler.setLayoutManager(layoutManager);
        mRightRecycler.setLayoutManager(layoutManager1);
        mLeftAdapter = new LocationZhengWuLeftAdapter(getActivity());
        // Left-item clicks come back to this fragment through OnItemClick.
        mLeftAdapter.setListener(this);
        mLeftRecycler.setAdapter(mLeftAdapter);
        mRightAdapter = new LocationZhengWuRightAdapter(getActivity(), this);
        mRightRecycler.setAdapter(mRightAdapter);
        // initData must run after both adapters exist: it updates mLeftAdapter directly, and
        // getOrgan later updates mRightAdapter.
        initData();
    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "bean" argument is read as an ActGetAllTypeName, and its getArear list becomes
            // the left pane's data.
            ActGetAllTypeName alltypebean = (ActGetAllTypeName) bundle.getSerializable("bean");
            mLeftList = (ArrayList<LocationZhengWuBean>) alltypebean.getArear();
            // Selects the first area and starts the first organization request. With an empty list
            // nothing is selected, no request is sent and the right pane stays empty.
            setlistdata();
        } else {
            // Without arguments the left pane shows an empty list and no request is made.
            mLeftList = new ArrayList<>();
        }
        mLeftAdapter.updateData(mLeftList);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVoicePlayingStart(int voicePlayingId) {

    }

    /**
     * Marks entry 0 as checked and loads its organizations, like OnItemClick(0). It does not
     * refresh the adapter, because initData does that right after.
     */
    private void setlistdata() {
        for (int i = 0; i < mLeftList.size(); i++) {
            if (i == 0) {
                listId = mLeftList.get(i).getId();
                mLeftList.get(i).setCheck(true);
                getOrgan(mLeftList.get(i).getId());
            } else {
                mLeftList.get(i).setCheck(false);
            }
        }
    }

    @Override
    public void OnItemClick(int pos) {
        for (int i = 0; i < mLeftList.size(); i++) {
            if (i == pos) {
                listId = mLeftList.get(i).getId();
                mLeftList.get(i).setCheck(true);
                getOrgan(mLeftList.get(i).getId());
            } else {
                mLeftList.get(i).setCheck(false);
            }
        }
        mLeftAdapter.updateData(mLeftList);
    }


    /**
     * Sends type "1", the area id and, when logged in, user_id. The progress dialog opened here is
     * closed in both callbacks.
     */
    public void getOrgan(String id) {
        startProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill("GovApi/getOrgan");
        getParamsUtill.add("type", "1");
        getParamsUtill.add("id", id);
        if (getSetting().getUserInfoBean().getUserId() != null) {
            getParamsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        }
        netWorkUtill.getOrgan(getParamsUtill.getParams(), 1001, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object o) {
                stopProgressDialog();
                // A code of "0" means success, and a non-null list replaces mRightList. A null
                // list keeps the previous organizations on screen; any other code shows the server
                // message.
                if (code.equals("0")) {
                    ArrayList<JigouRightBean> list = (ArrayList<JigouRightBean>) o;
                    if (list != null) {
                        mRightList = list;
                        mRightAdapter.updateData(mRightList);
                        // Scrolls back to the top so a newly selected area's list does not open at
                        // the previous scroll offset.
                        mRightRecycler.scrollToPosition(0);
                    }
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail(int action, Object o) {
                stopProgressDialog();
                showToast(o.toString());
            }
        });
    }

    /**
     * Three cases depend on notification access (checkOp) and the stored push flag. With access
     * and push "1", the follow happens at once. With access but push off, the dialog's enter
     * button only stores push "1", and the cancel button follows. Without access, enter calls
     * DeviceUtils.requestPermission and cancel follows.
     */
    public void isPush(final int position) {
        if (PermissionCheckUtil.checkOp(getContext(), 11) && getSetting().getPush().equals("1")) {
            addGovernment(position);
        } else if (PermissionCheckUtil.checkOp(getContext(), 11) && !getSetting().getPush().equals("1")) {
            RemoveCollectDialog removecollectDialog = new RemoveCollectDialog(getContext());
            removecollectDialog.setRemoveTv("开启消息通知");
            removecollectDialog.visable();
            removecollectDialog.setDialogText("开启通知以便及时获得重要通知");
            removecollectDialog.setBtnCancle("取消");
            removecollectDialog.setBtnEnter("开启");
            removecollectDialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
                @Override
                public void onCommentClick() {
                    // Enables the stored push flag and saves it immediately.
                    SettingBean settingBean=getSetting();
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
            removecollectDialog.show();
        } else if (!PermissionCheckUtil.checkOp(getContext(), 11)) {
            RemoveCollectDialog removecollectDialog = new RemoveCollectDialog(getContext());
            removecollectDialog.setRemoveTv("开启消息通知");
            removecollectDialog.visable();
            removecollectDialog.setDialogText("开启通知以便及时获得重要通知");
            removecollectDialog.setBtnCancle("取消");
            removecollectDialog.setBtnEnter("开启");
            removecollectDialog.setOnCommentPopupClickListener(new RemoveCollectDialog.OnCommentPopupClickListener() {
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
            removecollectDialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the stored push flag is overwritten to match the current
        // notification access, so a change made outside the app is picked up.
        boolean isOpenNotificationPermission = PermissionCheckUtil.checkOp(getContext(), 11);
        SettingBean settingBean = getSetting();
        if (!isOpenNotificationPermission) {
            settingBean.setPush("0");
            saveSetting(settingBean);
        } else {
            settingBean.setPush("1");
            saveSetting(settingBean);
        }
    }

   /**
    * Follows the organization at position in mRightList. Without a user id, it closes the progress
    * dialog and opens NewLoginAct with the "item" extra instead of sending a request.
    */
   public void addGovernment(final int position) {
        startProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill("GovApi/addGovernment");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            getParamsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
            getParamsUtill.add("gov_id",mRightList.get(position).getId());
            netWorkUtill.addGovernment(getParamsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object o) {
                    stopProgressDialog();
                    if (code.equals("0")) {
                        // On success, UpdateConcernBean(true) is posted for other subscribers. The
                        // item's is_attention is set to "1" locally and the adapter is refreshed
                        // without refetching the list.
                        EventBus.getDefault().post(new UpdateConcernBean(true));
                        mRightList.get(position).setIs_attention("1");
                        mRightAdapter.updateData(mRightList);
                        showToast("已关注");
                    } else {
                        showToast(msg);
                    }

                }

                @Override
                public void onFail(int action, Object o) {
                    stopProgressDialog();
                    showToast("网络繁忙");
                }
            });
        } else {
            stopProgressDialog();
            Intent intent_detailList = new Intent(getActivity(), NewLoginAct.class);
            intent_detailList.putExtra("item", "关注");
            startActivity(intent_detailList);
        }
    }
    /**
     * Mirror of addGovernment that unfollows and sets is_attention to "0" locally. It is reached
     * here only through the confirm button of enddialog.
     */
    private void removeGovernment(final int position) {
        startProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill("GovApi/removeGovernment");
        if (getSetting().getUserInfoBean().getUserId() != null) {
            getParamsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
            getParamsUtill.add("gov_id",mRightList.get(position).getId());
            netWorkUtill.removeGovernment(getParamsUtill.getParams(), 1001, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object o) {
                    stopProgressDialog();
                    if (code.equals("0")) {
                        EventBus.getDefault().post(new UpdateConcernBean(true));
                        showToast("已取消关注");
                        mRightList.get(position).setIs_attention("0");
                        mRightAdapter.updateData(mRightList);
                    } else {
                        showToast(msg);
                    }
                }

                @Override
                public void onFail(int action, Object o) {
                    stopProgressDialog();
                    showToast("网络繁忙");
                }
            });
        } else {
            stopProgressDialog();
            Intent intent_detailList = new Intent(getActivity(), NewLoginAct.class);
            intent_detailList.putExtra("item", "关注");
            startActivity(intent_detailList);
        }
    }

    /**
     * Shows a confirmation dialog with the organization name. The right button unfollows the item
     * at pos, and the left button only dismisses.
     */
    public void enddialog(String name, final int pos) {
       final Dialog dialog = new ZhengWuDialog(getActivity(), R.style.MyDialog, name, new ZhengWuDialog.DialogClickListener() {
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
        dialog.show();
    }
    /**
     * Opens ZhengWuDingYueActivity with the id, the position under the extra key "postion", and
     * isLocation set to true.
     */
    public void setToDingYue(String id, int postion) {
        Intent intent = new Intent(getActivity(), ZhengWuDingYueActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("postion", postion);
        intent.putExtra("isLocation", true);
        getActivity().startActivity(intent);
    }

    /**
     * Any ZhengWuBean event reloads the right pane for the selected area on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(ZhengWuBean bean) {
        getOrgan(listId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationConcernUpdate(UpdateLotionConcernBean bean) {
        // Reloads only when the event's update flag is set.
        if (bean.isupdate()) {
            getOrgan(listId);
        }
    }

}
