/*
 * Drives the user-profile requests through one UserProfileFetcher, created by whichever request
 * runs first: photo list, detail edit, info completion, STS token, OSS parameters, count and
 * status check, and four creator-info updates. Every request type has a listener field filled by
 * an observe method. The first observe call stores what observe returns, and later ones go through
 * observeRepeat with that stored value. Each request method then sets its listener on the shared
 * fetcher and starts the call, so the matching observe method must run first or a null listener is
 * passed. The four creator update methods share a single CreatorUpdateInfoListener.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.listener.IGetOssParamsListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.UserProfileFetcher;

import java.util.HashMap;

/**
 * 用户详情vm
 */
public class UserInfoViewModel extends UIViewModel {

    /**
     * Single fetcher for every request in this class; once built it is never recreated.
     */
    private UserProfileFetcher dataFetcher;
    private EditUserDetailView ieditUserDetailListener;
    private CompleteUserInfoListener iCompleteUserInfoListener;

    private IGetSTSTokenListener iGetSTSTokenListener;

    private UserPhotosView iGetUserPhotosListListener;

    private IGetOssParamsListener iGetOssParamsListener;

    private CheckStatusView iGetCountAndCheckStatusListener;

    /**
     * Each of the four creator update methods sets this same listener on the fetcher, so the
     * listener alone cannot tell which update a result belongs to.
     */
    private CreatorUpdateInfoListener iCreatorUpdateInfoListener;



    public void observeUserPhotosListener(LifecycleOwner lifecycleOwner, UserPhotosView getUserPhotosListener) {
        // Same pattern for every observe method here: the field is assigned only while null, after
        // which new listeners go to observeRepeat together with the stored one.
        if (iGetUserPhotosListListener == null) {
            iGetUserPhotosListListener = observe(lifecycleOwner, getUserPhotosListener, UserPhotosView.class);
        } else {
            observeRepeat(lifecycleOwner, getUserPhotosListener, iGetUserPhotosListListener);
        }
    }


    public void getUserPhotosList() {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        // Set on each request, not once, so the fetcher gets the photos listener currently stored.
        dataFetcher.setPhotosListener(iGetUserPhotosListListener);
        dataFetcher.fetchUserPhotos();
    }


    /*========================  修改名称  =========================*/
    public void observeeditUserDetailListener(LifecycleOwner lifecycleOwner, EditUserDetailView editUserDetailListener) {
        // Stores the listener that toEditUserDetail later passes to setEditDetailListener.
        if (ieditUserDetailListener == null) {
            ieditUserDetailListener = observe(lifecycleOwner, editUserDetailListener, EditUserDetailView.class);
        } else {
            observeRepeat(lifecycleOwner, editUserDetailListener, ieditUserDetailListener);
        }
    }

    public void observeCompleteUserInfoListener(LifecycleOwner lifecycleOwner, CompleteUserInfoListener completeUserInfoListener) {
        if (iCompleteUserInfoListener == null) {
            iCompleteUserInfoListener = observe(lifecycleOwner, completeUserInfoListener, CompleteUserInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, completeUserInfoListener, iCompleteUserInfoListener);
        }
    }

    /**
     * params goes to editUserDetail2 unchanged; which fields are edited depends on the keys the
     * caller put in.
     */
    public void toEditUserDetail(HashMap<String, Object> params) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setEditDetailListener(ieditUserDetailListener);
        dataFetcher.editUserDetail2(params);
    }

    /**
     * Uses the separate CompleteUserInfoListener, not the edit listener, although both requests go
     * through the same fetcher with a caller-built params map.
     */
    public void completeUserInfo(HashMap<String, Object> params) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setCompleteInfoListener(iCompleteUserInfoListener);
        dataFetcher.completeUserInfo2(params);
    }

    public void goUnsubscribe(MarkerView markerView) {

    }

    public void observeGetSTSTokenListener(LifecycleOwner lifecycleOwner, IGetSTSTokenListener iGetSTSTokenListener) {
        // The parameter shadows the field, so this. marks the stored listener in both branches.
        if (this.iGetSTSTokenListener == null) {
            this.iGetSTSTokenListener = observe(lifecycleOwner, iGetSTSTokenListener, IGetSTSTokenListener.class);
        } else {
            observeRepeat(lifecycleOwner, iGetSTSTokenListener, this.iGetSTSTokenListener);
        }
    }

    public void observeGetOssParamsListener(LifecycleOwner lifecycleOwner, IGetOssParamsListener getOssParamsListener) {
        if (iGetOssParamsListener == null) {
            iGetOssParamsListener = observe(lifecycleOwner, getOssParamsListener, IGetOssParamsListener.class);
        } else {
            observeRepeat(lifecycleOwner, getOssParamsListener, iGetOssParamsListener);
        }
    }

    /**
     * The token request and the OSS parameter request below use separate listeners, each observed
     * by its own method.
     */
    public void getSTSToken() {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setStsTokenListener(iGetSTSTokenListener);
        dataFetcher.fetchOssToken();
    }

    public void getOssParams() {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setOssParamsListener(iGetOssParamsListener);
        dataFetcher.fetchOssParams();
    }


    /**
     * 获取用户创作者信息和检车用户身份
     */
    public void observeGetCountAndCheckStatusListener(LifecycleOwner lifecycleOwner, CheckStatusView iGetCountAndCheckStatusListener) {
        // this. tells the stored field apart from the parameter of the same name.
        if (this.iGetCountAndCheckStatusListener == null) {
            this.iGetCountAndCheckStatusListener = observe(lifecycleOwner, iGetCountAndCheckStatusListener, CheckStatusView.class);
        } else {
            observeRepeat(lifecycleOwner, iGetCountAndCheckStatusListener, this.iGetCountAndCheckStatusListener);
        }
    }


    /**
     * userId and userToken are forwarded as given; this class holds no user state of its own.
     */
    public void getCountAndCheckStatus(String userId, String userToken) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setCountStatusListener(iGetCountAndCheckStatusListener);
        dataFetcher.fetchCountAndCheckStatus(userId, userToken);
    }


    public void observeCraetorUpdateInfoListener(LifecycleOwner lifecycleOwner, CreatorUpdateInfoListener creatorUpdateInfoListener) {
        // Registers the one listener shared by craetorUpdateName and the three creatorUpdate
        // methods.
        if (iCreatorUpdateInfoListener == null) {
            iCreatorUpdateInfoListener = observe(lifecycleOwner, creatorUpdateInfoListener, CreatorUpdateInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, creatorUpdateInfoListener, iCreatorUpdateInfoListener);
        }
    }

    public void craetorUpdateName(String identityName, String userId) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        // Each update sets the shared creator listener again before calling, so the stored one is
        // used even if another request ran in between.
        dataFetcher.setCreatorInfoListener(iCreatorUpdateInfoListener);
        dataFetcher.updateCreatorName(identityName, userId);

    }

    public void creatorUpdateIntroduction(String identityIntruction, String userId) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setCreatorInfoListener(iCreatorUpdateInfoListener);
        dataFetcher.updateCreatorIntroduction(identityIntruction, userId);
    }

    public void creatorUpdateIcon(String identityImg, String userId) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setCreatorInfoListener(iCreatorUpdateInfoListener);
        dataFetcher.updateCreatorIcon(identityImg, userId);
    }

    /**
     * All five strings go to updateCreatorArea in the same order; no part of the address is
     * checked or combined here.
     */
    public void creatorUpdateArea(String identityProvince, String identityCity, String identityArea, String identityDetailedaddress, String userId) {
        if (dataFetcher == null) {
            dataFetcher = new UserProfileFetcher();
        }
        dataFetcher.setCreatorInfoListener(iCreatorUpdateInfoListener);
        dataFetcher.updateCreatorArea(identityProvince, identityCity, identityArea, identityDetailedaddress, userId);
    }

}
