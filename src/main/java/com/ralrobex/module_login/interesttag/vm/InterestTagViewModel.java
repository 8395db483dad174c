/*
 * Loads the interest tag list from a logged-in or a guest endpoint and saves the user's chosen
 * tags, reporting every outcome to one shared listener proxy. Both loading variants share one
 * response handler. Every failure from loading or saving, whether a server rejection or a request
 * error, arrives through onInterestTagFailed.
 */
package com.ralrobex.module_login.interesttag.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.JsonUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 兴趣标签：登录/未登录的标签列表，保存用户选择的标签
 */
public class InterestTagViewModel extends UIViewModel {
    private InterestTagListener iInterestTagListener;
    private final BaseDataFetcher fetcher = new BaseDataFetcher();

    public void observeInterestTagListener(LifecycleOwner owner, InterestTagListener listener) {
        // The first listener creates the proxy stored in the field. Later listeners are attached
        // to that proxy through observeRepeat rather than replacing it.
        if (iInterestTagListener == null) {
            iInterestTagListener = observe(owner, listener, InterestTagListener.class);
        } else {
            observeRepeat(owner, listener, iInterestTagListener);
        }
    }

    public void getInterestTagList() {
        requestTags(fetcher.getRetrofit().getInterestTag());
    }

    public void getInterestTagListNoLogin() {
        requestTags(fetcher.getRetrofit().getInterestTagNoLogin());
    }

    /**
     * The two list calls differ only in the endpoint. The reply is treated as a list of
     * InterestTagBean.
     */
    private void requestTags(Observable<?> observable) {
        fetcher.request(observable, new BaseObserver<List<InterestTagBean>>() {
            @Override
            protected void onSuccess(List<InterestTagBean> data) {
                if (iInterestTagListener != null) {
                    iInterestTagListener.onInterestTagSuccess(data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (iInterestTagListener != null) {
                    iInterestTagListener.onInterestTagFailed(msg);
                }
            }

            @Override
            protected void _onError(String msg) {
                if (iInterestTagListener != null) {
                    iInterestTagListener.onInterestTagFailed(msg);
                }
            }
        });
    }

    /**
     * 保存兴趣标签
     *
     * @param tags 标签名的 JSON 数组文本
     */
    public void updateInterestTag(String tags) {
        Map<String, Object> params = new HashMap<>();
        // The JSON text is parsed into an array before sending, so ["Music","Travel"] goes out as
        // a two-element tagNames list.
        params.put("tagNames", JsonUtils2.parseArray(tags));
        fetcher.request(fetcher.getRetrofit().updateUserTagWord(fetcher.getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if (iInterestTagListener != null) {
                    // Saving reports through onGetSuccess rather than onInterestTagSuccess, and
                    // the reply's data is ignored.
                    iInterestTagListener.onGetSuccess();
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (iInterestTagListener != null) {
                    iInterestTagListener.onInterestTagFailed(msg);
                }
            }

            @Override
            protected void _onError(String msg) {
                if (iInterestTagListener != null) {
                    iInterestTagListener.onInterestTagFailed(msg);
                }
            }
        });
    }
}
