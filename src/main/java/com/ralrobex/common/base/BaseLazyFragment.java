/*
 * Adds a one-time data load to the base fragment: lazyLoadData runs on the first onResume after
 * the view is created and is armed again when the view is destroyed. The time from that first load
 * is stored in duration, in seconds, when the view and again when the fragment is destroyed. It
 * also opens the media picker: on API M and up it asks for permissions first and, once they are
 * granted, dispatches by selection type to the ToolsUtil helpers.
 */
package com.ralrobex.common.base;

import android.os.Build;

import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;

import java.util.List;

/**
 * 懒加载Fragment基类，首次onResume时加载数据
 */
public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * Set back to true in onDestroyView, so a recreated view triggers lazyLoadData again on its
     * next resume.
     */
    protected boolean isFirstLoad = true;  // 是否第一次加载
    public static final int RESULT_OK = -1; // 多图选择成功
    public static final int SEL_TYPE_PIC = 0; // 只选择图片
    public static final int SEL_TYPE_VIDEO = 1; // 只选择视频
    public static final int SEL_TYPE_ALL = 2; // 选择所有（同一时间可以选多图+1视频）
    public static final int SEL_TYPE_ALL_SINGLE = 3;//选择图片可视频
    public int objectType = 0; //页面类型
    public boolean contryGrayFlag = false; // 是否是灰色或黑白
    /**
     * Written in onDestroyView and again in onDestroy, each time measured from startTime.
     */
    public long duration = 0; // 页面停留时长，单位秒
    /**
     * Set only on a resume that triggers the first load, so later resumes do not restart the
     * timer.
     */
    private long startTime;
    public String mPageId;

    protected abstract void lazyLoadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true; // 页面销毁，将第一次加载状态设置为true
        // Milliseconds are divided down to whole seconds with truncation: 12,700 ms elapsed gives
        // 12.
        duration = (int)(System.currentTimeMillis() - startTime);
        duration = duration / 1000;
    }

    @Override
    public void onResume() {
        super.onResume();
        // startTime is taken before lazyLoadData, and the flag is cleared after it, so later
        // resumes of the same view skip loading.
        if(isFirstLoad){ // 第一次加载才进行数据请求
            startTime = System.currentTimeMillis();
            lazyLoadData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        duration = (int)(System.currentTimeMillis() - startTime);
        duration = duration / 1000;
    }

    /**
     * 设置状态栏字体颜色是黑色true,还是白色false
     * @param isBlackWhenTrue true黑，false白
     *
     */
    public void changePhoneStatusBarWhiteOrBlack(boolean isBlackWhenTrue){
        // true selects FULLSCREEN_LIGHT_ENUM and false selects FULLSCREEN_DARK_ENUM.
        if(isBlackWhenTrue){
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        }else{
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
    }

    public String getmPageId() {
        return mPageId;
    }

    protected void openAlbum(final int maxNum , final int type, final List<Item> mItemList, final int requestCode, final int maxPicSizeInBytes,
                             final int maxVideoSizeInBytes, final long maxDuration) {

        // On API M and up the picker opens only from the granted callback, and a denial does
        // nothing. SEL_TYPE_PIC asks for storage only; every other type asks for camera and
        // storage. Below M the picker opens at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 先申请权限，授权后再打开相册
            if (type == SEL_TYPE_PIC) { // 只选图片
                PermissionHelper.requestStorage(getActivity(), new PermissionCallback() {
                    @Override
                    public void granted() {
                        selectPics(maxNum,type,mItemList,requestCode,maxPicSizeInBytes,maxVideoSizeInBytes,maxDuration);
                    }

                    @Override
                    public void notGranted() {

                    }

                });

            } else { // 其他类型
                PermissionHelper.requestCameraAndStorage(getActivity(), new PermissionCallback() {
                    @Override
                    public void granted() {
                        selectPics(maxNum,type,mItemList,requestCode,maxPicSizeInBytes,maxVideoSizeInBytes,maxDuration);

                    }

                    @Override
                    public void notGranted() {

                    }
                });
            }
        } else {
            selectPics(maxNum,type,mItemList,requestCode,maxPicSizeInBytes,maxVideoSizeInBytes,maxDuration);
        }
    }

    /**
     * 按选择类型打开对应的图片/视频选择页
     */
    protected void selectPics(int maxNum, int type, List<Item> mItemList, int requestCode , int maxPicSizeInBytes , int maxVideoSizeInBytes , long maxDuration) {
        // The limit is set before any picker opens. Types 0 to 3 map to photos, videos, photos and
        // video together, and photo or video; any other value opens nothing.
        ToolsUtil.setMaxNum(maxNum);
        if (type == SEL_TYPE_PIC) { // 选择图片
            ToolsUtil.selectPhotos(getActivity(), mItemList, requestCode , maxPicSizeInBytes);
        } else if (type == SEL_TYPE_VIDEO){ // 选择视频
            ToolsUtil.selectVideos(getActivity(), mItemList, requestCode , maxVideoSizeInBytes , maxDuration);
        }else if(type == SEL_TYPE_ALL){ // 选择图片和视频
            ToolsUtil.selectPicsAndVideo(getActivity(), mItemList, requestCode ,maxPicSizeInBytes , maxVideoSizeInBytes , maxDuration);
        }if(type == SEL_TYPE_ALL_SINGLE){ // 选择图片或视频
            ToolsUtil.selectPicsOrVideo(getActivity(), mItemList, requestCode ,maxPicSizeInBytes , maxVideoSizeInBytes , maxDuration);
        }
    }


    protected void showDefaultView(int defaultViewType , DefaultView.RetryClickListener listener){
        addEmptyView(defaultViewType,listener);
    }

}
