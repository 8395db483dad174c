/*
 * Builds routes from an ActionBean and either opens a page or returns a Fragment or service
 * through ARouter. The navigate overloads all funnel into navigateWithOptions, each filling in a
 * default: no flags, and request code 20231112. The bean itself travels with the route as a
 * Serializable under action_key. A bean with no ParamBean or no pageID is invalid and never
 * reaches ARouter.
 */
package com.ralrobex.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrobex.router.data.ActionBean;

/**
 * @类名 RouterManager
 * @描述： 路由管理类
 * 1、跳转界面
 */
public class RouterManager {

    private static String TAG = "WdRouterRule";

    private static RouterManager instance;

    /**
     * Overwritten by every navigation or getFragment call with the postcard just built.
     */
    private Postcard lastPostcard;

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        if (instance == null) {
            instance = new RouterManager();
        }
        return instance;
    }

    /**
     * 最简单模式跳转 只传递pageId
     */
    public void navigateToPage(Context context, String pageId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = pageId;
        navigate(context, actionBean);
    }

    /**
     * 页面跳转
     */
    public void navigate(Context context, ActionBean actionBean) {
        // -1 means no Intent flags are added.
        navigateWithFlags(context, actionBean, -1);
    }

    /**
     * 带Intent flags的页面跳转，-1 表示不设置
     */
    public void navigateWithFlags(Context context, ActionBean actionBean, int newFlag) {
        navigateWithOptions(context, actionBean, newFlag, 20231112);
    }

    /**
     * requestCode 为0时，Activity中使用 requestBaseCode 打开页面
     */
    public void navigateWithOptions(Context context, ActionBean actionBean, int newFlag, int requestBaseCode) {
        if (isBeanInvalid(actionBean)) {
            Log.e(TAG, "传参 为空");
            return;
        }
        try {
            String pageIdPath = actionBean.paramBean.pageID;
            // pageID is passed directly to ARouter as the route path.
            lastPostcard = ARouter.getInstance().build(pageIdPath);
            if (lastPostcard == null) {
                Log.e(TAG, "postcard 为空");
                return;
            }
            if (-1 != newFlag) {
                lastPostcard.withFlags(newFlag);
            }
            // A transition is applied only when both animations are set; leaving either at -1
            // keeps the default.
            if (actionBean.enterAnim != -1 && actionBean.exitAnim != -1) {
                lastPostcard.withTransition(actionBean.enterAnim, actionBean.exitAnim);
            }
            lastPostcard.withSerializable("action_key", actionBean);
            if (actionBean.requestCode != 0) {
                // A nonzero requestCode needs an Activity to receive the result; with any other
                // Context nothing opens and only a log line is written.
                if (context instanceof Activity) {
                    lastPostcard.navigation(((Activity) context), actionBean.requestCode);
                } else {
                    Log.e(TAG, "context is not activity");
                }
            } else {
                // With requestCode 0 an Activity still opens for result using requestBaseCode,
                // which is 20231112 when called through navigateWithFlags; other contexts navigate
                // without a result.
                if (context instanceof Activity) {
                    lastPostcard.navigation(((Activity) context), requestBaseCode);
                } else {
                    lastPostcard.navigation();
                }
            }

        } catch (Exception e) {
            // Any exception from building or navigating is logged and swallowed, so callers get no
            // signal of failure.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 获取fragment
     */
    public Fragment getFragmentByPageId(String pageId) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = pageId;
        return getFragment(actionBean);
    }

    /**
     * 获取Fragment
     */
    public Fragment getFragment(ActionBean actionBean) {
        if (isBeanInvalid(actionBean)) {
            return null;
        }
        try {
            String pageIdPath = actionBean.paramBean.pageID;
            lastPostcard = ARouter.getInstance().build(pageIdPath);
            if (lastPostcard == null) {
                return null;
            }
            lastPostcard.withSerializable("action_key", actionBean);
            // For a Fragment route navigation returns the new instance; if the route yields
            // anything else the cast fails and the catch falls through to return null, the same as
            // for an invalid bean.
            return (Fragment) lastPostcard.navigation();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 获取Service 服务接口实现
     */
    public Object getService(Class service) {
        // Looks up the provider registered for this interface type; the caller casts the result.
        return ARouter.getInstance().navigation(service);
    }

    /**
     * bean 是否无效，无效时不能进行跳转
     */
    public boolean isBeanInvalid(ActionBean bean) {
        // Checks run outer to inner, so a null bean, a null ParamBean, a null pageID and an empty
        // pageID are all rejected.
        if (bean == null) {
            return true;
        }
        if (bean.paramBean == null) {
            return true;
        }
        if (TextUtils.isEmpty(bean.paramBean.pageID)) {
            return true;
        }
        return false;
    }
}
