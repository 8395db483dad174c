/*
 * Runs the personal-center profile requests: the photo list, user detail edits, profile
 * completion, the OSS token and upload parameters, creator count and check status, and four
 * creator field updates. Each public method builds its parameters and sends one call, through the
 * inherited request helper or, for the token, OssTokenManager. It then hands the result to that
 * operation's listener field, which stays null until its setter runs. The photo list, detail edit
 * and completion methods return at once, with no callback, when PDUtils.isLogin() is false. Both
 * detail methods broadcast on the LiveDataBus key "edit_user_detail", and the four creator updates
 * share one listener, told apart by an integer tag.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.comment.listener.IGetOssParamsListener;
import com.ralrobex.comment.listener.IGetSTSTokenListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.response.GetCountAndCheckStatusBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.UserPhotosListBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.vm.CompleteUserInfoListener;
import com.ralrobex.personalcenter.vm.CreatorUpdateInfoListener;
import com.ralrobex.personalcenter.vm.CheckStatusView;
import com.ralrobex.personalcenter.vm.EditUserDetailView;
import com.ralrobex.personalcenter.vm.UserPhotosView;

import java.util.HashMap;
import java.util.List;

/**
 * 个人中心模块数据获取类 - 用户资料相关
 * 统一处理用户头像、资料、昵称、简介、区域等信息的网络请求
 */
public class UserProfileFetcher extends BaseDataFetcher {

    /**
     * Receives the photo list. Every callback in this class is skipped while its listener is null.
     */
    private UserPhotosView photosListener;
    private EditUserDetailView editDetailListener;
    private CompleteUserInfoListener completeInfoListener;
    /**
     * Fed by fetchOssToken, whose result comes from OssTokenManager rather than from a request
     * made in this class.
     */
    private IGetSTSTokenListener stsTokenListener;
    private IGetOssParamsListener ossParamsListener;
    private CheckStatusView countStatusListener;
    /**
     * Shared by updateCreatorIcon, updateCreatorName, updateCreatorIntroduction and
     * updateCreatorArea, which pass tags 1, 2, 3 and 4 respectively.
     */
    private CreatorUpdateInfoListener creatorInfoListener;

    public void setPhotosListener(UserPhotosView listener) {
        this.photosListener = listener;
    }

    public void setEditDetailListener(EditUserDetailView listener) {
        this.editDetailListener = listener;
    }

    public void setCompleteInfoListener(CompleteUserInfoListener listener) {
        this.completeInfoListener = listener;
    }

    public void setStsTokenListener(IGetSTSTokenListener listener) {
        this.stsTokenListener = listener;
    }

    public void setOssParamsListener(IGetOssParamsListener listener) {
        this.ossParamsListener = listener;
    }

    /**
     * 获取用户头像列表
     */
    public void fetchUserPhotos() {
        // When the user is not logged in the method returns silently, so the photos listener hears
        // neither success nor failure.
        if (!PDUtils.isLogin()) return;

        request(getRetrofit().getUserPhotos(), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The cast assumes the response body is a UserPhotosListBean.
                handlePhotos((UserPhotosListBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (photosListener != null) {
                    photosListener.onUserPhotosFailed(msg);
                }
            }

            protected void handlePhotos(UserPhotosListBean bean) {
                if (photosListener != null) {
                    photosListener.onUserPhotosSuccess(bean);
                }
            }

            @Override
            protected void _onError(String message) {
                if (photosListener != null) {
                    // The transport error text is dropped, and the view receives an empty string.
                    photosListener.onUserPhotosFailed("");
                }
            }
        });
    }

    /**
     * 编辑用户资料
     */
    public void editUserDetail2(HashMap<String, Object> params) {
        // Same silent login guard: no error callback is made when the user is logged out.
        if (!PDUtils.isLogin()) return;

        request(getRetrofit().editUserDetail(getBody(params)), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // onSuccessResult is empty, so only the success path that carries meta reaches the
                // listener.
                onSuccessResult((String) o);
            }

            @Override
            protected void onSuccess(Object o, MetaBean meta, String msg, int code) {
                onEditDetailSuccess((String) o, meta, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (editDetailListener != null) {
                    // Special codes arrive with the server's own code and message. Transport
                    // errors below arrive as code -11 with an empty message.
                    editDetailListener.oneditUserDetailListError(code, msg);
                }
            }

            protected void onSuccessResult(String result) {
            }

            // The broadcast is posted before the listener is checked, so observers of
            // "edit_user_detail" are signalled even when editDetailListener is null. LiveData
            // postValue delivers the value on the main thread later, not inline.
            protected void onEditDetailSuccess(String result, MetaBean meta, String message, int code) {
                // 发送全局通知：用户信息已更新
                LiveDataBus.getInstance().getLiveData("edit_user_detail").postValue(true);

                if (editDetailListener != null) {
                    editDetailListener.oneditUserDetailListSuccess(result, meta, message, code);
                }
            }

            @Override
            protected void _onError(String message) {
                if (editDetailListener != null) {
                    // A transport failure is reported as the fixed code -11 with an empty message,
                    // and the original text is dropped.
                    editDetailListener.oneditUserDetailListError(-11, "");
                }
            }
        });
    }

    /**
     * 完善用户信息
     */
    public void completeUserInfo2(HashMap<String, Object> params) {
        // Same silent login guard as the other detail requests.
        if (!PDUtils.isLogin()) return;

        request(getRetrofit().completeUserInfo(getBody(params)), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                // Empty handler; only the success path that carries meta notifies anyone.
                onSuccessResult((String) o);
            }

            @Override
            protected void onSuccess(Object o, MetaBean meta, String msg, int code) {
                onCompleteInfoSuccess((String) o, meta, msg, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (completeInfoListener != null) {
                    completeInfoListener.onCompleteUserInfoError(code, msg);
                }
            }

            protected void onSuccessResult(String result) {
            }

            // Posts on the same "edit_user_detail" key as editUserDetail2, so subscribers cannot
            // tell which of the two requests changed the profile.
            protected void onCompleteInfoSuccess(String result, MetaBean meta, String message, int code) {
                // 发送全局通知：用户信息已更新
                LiveDataBus.getInstance().getLiveData("edit_user_detail").postValue(true);

                if (completeInfoListener != null) {
                    completeInfoListener.onCompleteUserInfoSuccess(result, meta, message, code);
                }
            }

            @Override
            protected void _onError(String message) {
                if (completeInfoListener != null) {
                    // Same -11 and empty-message convention as editUserDetail2.
                    completeInfoListener.onCompleteUserInfoError(-11, "");
                }
            }
        });
    }

    /**
     * 获取OSS临时Token
     */
    public void fetchOssToken() {
        // The token is obtained through the OssTokenManager singleton, not through request(), so
        // BaseObserver handling does not apply to it.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                if (stsTokenListener != null) {
                    stsTokenListener.onReceiverSuccess(ossTokenBean);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                if (stsTokenListener != null) {
                    // Unlike most failure paths here, the manager's error message is forwarded
                    // unchanged.
                    stsTokenListener.onReceiverFailed(errorMessage);
                }
            }
        });
    }

    /**
     * 获取OSS上传参数
     */
    public void fetchOssParams() {
        // No login guard here, unlike the photo and detail requests.
        request(getRetrofit().getOssParams(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked cast. Generic element types are erased at runtime, so a mismatched
                // element would only fail when the listener reads it.
                handleOssParams((List<OssParamsBean>) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(msg);
                }
            }

            public void handleOssParams(List<OssParamsBean> bean) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (ossParamsListener != null) {
                    // The transport message is forwarded as is.
                    ossParamsListener.onGetOssParamsFailed(message);
                }
            }
        });
    }

    public void setCountStatusListener(CheckStatusView listener) {
        this.countStatusListener = listener;
    }

    /**
     * 按周期获取创作者的数量与审核状态
     */
    public void fetchCountAndCheckStatus(String creatorId, String period) {
        // creatorId and period are sent as given; nothing here checks them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("creatorId", creatorId);
        params.put("period", period);

        // The map goes to getCountAndCheckStatus directly, not wrapped by getBody as the update
        // requests are.
        request(getRetrofit().getCountAndCheckStatus(params), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked list cast; element types are not verified at this point.
                handleCountStatus((List<GetCountAndCheckStatusBean>) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (countStatusListener != null) {
                    countStatusListener.onGetCountAndCheckStatusError(msg);
                }
            }

            public void handleCountStatus(List<GetCountAndCheckStatusBean> bean) {
                if (countStatusListener != null) {
                    countStatusListener.onGetCountAndCheckStatusSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (countStatusListener != null) {
                    // The transport message is forwarded, unlike the creator updates below.
                    countStatusListener.onGetCountAndCheckStatusError(message);
                }
            }
        });
    }

    public void setCreatorInfoListener(CreatorUpdateInfoListener listener) {
        this.creatorInfoListener = listener;
    }

    /**
     * 修改名字
     */
    public void updateCreatorName(String creatorId, String name) {
        // Only creatorId and the new name are sent; no login check is made here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("creatorId", creatorId);
        params.put("name", name);

        // Tag 2 marks this as the name update in every callback, so the shared listener knows
        // which field the result belongs to.
        request(getRetrofit().creatorUpdateName(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (creatorInfoListener != null) {
                    // The server's numeric code is dropped; only the tag and msg reach the
                    // listener.
                    creatorInfoListener.onCreatorUpdateInfoError(2, msg);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoSuccess(2);
                }
            }

            @Override
            public void _onError(String message) {
                if (creatorInfoListener != null) {
                    // Transport errors send the tag with an empty message.
                    creatorInfoListener.onCreatorUpdateInfoError(2, "");
                }
            }
        });
    }

    /**
     * 修改简介
     */
    public void updateCreatorIntroduction(String creatorId, String introduction) {
        // Builds the same shape of body as the name update, with introduction as the changed
        // field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("creatorId", creatorId);
        params.put("introduction", introduction);

        // Tag 3 identifies the introduction update in all three callbacks.
        request(getRetrofit().creatorUpdateIntroduction(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoError(3, msg);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoSuccess(3);
                }
            }

            @Override
            public void _onError(String message) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoError(3, "");
                }
            }
        });
    }

    /**
     * 修改头像
     */
    public void updateCreatorIcon(String creatorId, String headerPhotoUrl) {
        // headerPhotoUrl is sent exactly as the caller passes it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("creatorId", creatorId);
        params.put("headerPhotoUrl", headerPhotoUrl);

        // Tag 1 identifies the icon update in all three callbacks.
        request(getRetrofit().creatorUpdateIcon(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoError(1, msg);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoSuccess(1);
                }
            }

            @Override
            public void _onError(String message) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoError(1, "");
                }
            }
        });
    }

    /**
     * 修改区域
     */
    public void updateCreatorArea(String creatorId, String countryCode,
                                  String provinceCode, String cityCode, String districtCode) {
        // All four region levels are always put in the map. HashMap accepts null values, so a
        // missing level is stored as null rather than left out.
        HashMap<String, Object> params = new HashMap<>();
        params.put("creatorId", creatorId);
        params.put("countryCode", countryCode);
        params.put("provinceCode", provinceCode);
        params.put("cityCode", cityCode);
        params.put("districtCode", districtCode);

        // Tag 4 identifies the area update in all three callbacks.
        request(getRetrofit().creatorUpdateArea(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoError(4, msg);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoSuccess(4);
                }
            }

            @Override
            public void _onError(String message) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onCreatorUpdateInfoError(4, "");
                }
            }
        });
    }
}
