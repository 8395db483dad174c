/*
 * Keeps track of the fragment objects that are currently visible and returns their on-screen
 * rectangles as mask regions. The shared INSTANCE receives lifecycle callbacks through
 * PaperPageHelper. onViewCreated tags each fragment's view tree with the fragment's class name.
 * onResume, onHiddenChanged(false) and setUserVisibleHint(true) add visible fragments to
 * pageFragments, and onPause, hiding or losing visibility remove them. onResume also keeps a weak
 * reference in a short queue of recently resumed fragments. getFragmentMaskRects reads both
 * collections, keeps the fragments that match the mask text or a candidate class, and turns each
 * into a FRAGMENT rect.
 */
package com.networkbench.agent.impl.fragmentadapt;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.networkbench.R;
import com.networkbench.agent.impl.session.screen.NBSMaskViewRect;
import com.networkbench.agent.impl.session.screen.NBSMaskViewType;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class FragmentViewScreenCallbacks implements PaperPageHelper {

    protected static final String LOG_TAG = "NBSAgent.FragmentLifecycleCallbacks";
    /**
     * Single shared instance; the tracking sets are instance fields, so every callback and every
     * query must go through this same object to see the same state.
     */
    public static FragmentViewScreenCallbacks INSTANCE = new FragmentViewScreenCallbacks();
    // 避免重复计算相同的 Fragment
    private final Set<Object> pageFragments = new ObjectSet<>();
    /**
     * The cap is checked before each append, so the queue settles at six entries, not five: at
     * size 6 the head is removed (down to 5) and the new entry brings it back to 6.
     */
    private static final int MAX_RECENT_FRAGMENTS = 5;
    /**
     * Weak references let a resumed fragment be garbage-collected while it sits here. The same
     * fragment resumed twice gets two entries.
     */
    private final Queue<WeakReference<Object>> recentResumedFragments =
            new LinkedList<>();

    @Override
    public void onViewCreated(Object obj, View view, Bundle savedInstanceState) {
        try {
            Class<?> hostClass = obj.getClass();
            String clazzName = hostClass.getName();
            // Marks the fragment's root view, so code that reads this tag from a view can find
            // which fragment class owns it.
            view.setTag(R.id.tingyun_tag_view_fragment_name, clazzName);
            Logger.debug(LOG_TAG, "onViewCreated:" + clazzName);
            if (view instanceof ViewGroup) {
                tagChildViews(clazzName, (ViewGroup) view);
                Logger.debug(LOG_TAG, "traverseView end");
            }

            Activity activity = ActivityResolver.getActivity(view.getContext());
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    // Overwrites the activity window's root tag with an empty name, so the top of
                    // the window hierarchy is never attributed to a single fragment.
                    window.getDecorView().getRootView().setTag(R.id.tingyun_tag_view_fragment_name, "");
                }
            }

            FragmentRegistry.register(clazzName, obj);

        } catch (Throwable e) {
            Logger.error(LOG_TAG, "onViewCreated", e);
        }
    }

    @Override
    public void onResume(Object obj) {
        try {
            Logger.debug(LOG_TAG, "onResume on FragmentViewScreenCallbacks:" + obj.getClass().getName() + ", obj:" + obj);
            // A fragment that is already tracked, invisible or excluded is not added again, but it
            // still goes into the recent queue below.
            if (shouldTrackFragment(obj)) {
                pageFragments.add(obj);
            }
            addRecentFragment(obj);
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "onResume", e);
        }

    }

    @Override
    public void onPause(Object obj) {
        try {
            Logger.debug(LOG_TAG, "onPause on FragmentViewScreenCallbacks:" + obj.getClass().getName());
            // The debug log above already dereferences obj, so a null obj reaches the catch block
            // rather than this check.
            if(obj!=null) {
                pageFragments.remove(obj);
            }
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "onPause", e);
        }

    }

    @Override
    public void onFragmentStarted(Object obj) {
    }

    @Override
    public void onFragmentStopped(Object obj) {
    }

    @Override
    public void onHiddenChanged(Object obj, boolean hidden) {
        try {
            if (obj == null) {
                Logger.debug(LOG_TAG, "fragment is null,return");
                return;
            }
            Logger.debug(LOG_TAG, "onHiddenChanged on FragmentViewScreenCallbacks:" + obj.getClass().getName() + ", hidden:" + hidden);
            // Hiding always untracks the fragment and stops there. Showing it again re-adds it
            // only if shouldTrackFragment passes.
            if (hidden) {
                pageFragments.remove(obj);
                Logger.debug(LOG_TAG, "fragment hidden is true,return");
                return;

            }

            if (shouldTrackFragment(obj)) {
                pageFragments.add(obj);
            }
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "onHiddenChanged", e);
        }
    }

    @Override
    public void setUserVisibleHint(Object obj, boolean isVisibleToUser) {
        try {
            if (obj == null) {
                Logger.debug(LOG_TAG, "object is null");
                return;
            }


            Logger.debug(LOG_TAG, "setUserVisibleHint:" + obj.getClass().getName() + ", isVisibleToUser" + isVisibleToUser);

            // Losing user visibility untracks the fragment, just as onHiddenChanged(true) does.
            // Regaining it follows the same tracking rules.
            if(!isVisibleToUser){
                pageFragments.remove(obj);
                Logger.debug(LOG_TAG, "fragment isVisibleToUser is false,return");
                return;
            }
            if (shouldTrackFragment(obj)) {
                pageFragments.add(obj);
            }
        } catch (Throwable e) {
            Logger.debug(LOG_TAG, "setUserVisibleHint",e);
        }

    }



    @Override
    public void onFragmentDestroyed(Object obj) {

    }

    /**
     * Accepts a fragment only if it is non-null, is not the Glide request-manager fragment, is not
     * already tracked, and is reported visible by PaperHelpFactory.isVisible. The checks run in
     * that order, so the visibility lookup is skipped for duplicates.
     */
    private boolean shouldTrackFragment(Object fragment) {
        if (fragment == null) {
            Logger.debug(LOG_TAG, "fragment is null,return");
            return false;
        }

        if ("com.bumptech.glide.manager.SupportRequestManagerFragment".equals(fragment.getClass().getCanonicalName())) {
            Logger.debug(LOG_TAG, "fragment is SupportRequestManagerFragment,return");
            return false;
        }

        if (pageFragments.contains(fragment)) {
            Logger.debug(LOG_TAG, "pageFragment contains,return");
            return false;
        }

        if (!PaperHelpFactory.isVisible(fragment)) {
            Logger.debug(LOG_TAG, "fragment is not visible,return");
            return false;
        }

        return true;
    }

    /**
     * Depth-first walk that stamps every descendant with the class name. An empty name or a null
     * group does nothing, and an exception stops the walk without undoing tags already set.
     */
    private static void tagChildViews(String clazzName, ViewGroup viewGroup) {
        try {

            if (TextUtils.isEmpty(clazzName) || viewGroup == null) {
                return;
            }

            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                childView.setTag(R.id.tingyun_tag_view_fragment_name, clazzName);

                if (childView instanceof ViewGroup) {
                    // list-like containers are tagged themselves but their children are not visited
                    if (childView instanceof ListView || childView instanceof GridView || childView instanceof Spinner || childView instanceof RadioGroup) {
                        continue;
                    }

                    tagChildViews(clazzName, (ViewGroup) childView);
                }
            }
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "traverseView error", e);
        }

    }



    /**
     * An empty mask text returns an empty list without touching either collection. Currently
     * tracked fragments are listed first, then recent ones that are still alive and not tracked,
     * so a fragment in both yields one rect. Fragments whose rect is null are skipped.
     */
    public List<NBSMaskViewRect> getFragmentMaskRects(String maskWidgetTexts, Set<Class<?>> candidateClasses) throws NullPointerException {
        List<NBSMaskViewRect> mFragmentMaskRects = new ArrayList<>();
        if (StringUtils2.isEmpty(maskWidgetTexts)) {
            return mFragmentMaskRects;
        }

        for (Object obj : pageFragments) {
            if (obj != null) {
                Logger.debug(LOG_TAG, "getFragmentRect obj: " + obj.getClass().getName());
                if (matchesTarget(obj, maskWidgetTexts, candidateClasses)) {
                    Rect rect = PaperHelpFactory.getFragmentRect(obj);
                    if (rect != null) {
                        Logger.debug(LOG_TAG,"mPageFragments find rect:" + rect);
                        mFragmentMaskRects.add(new NBSMaskViewRect(rect, NBSMaskViewType.FRAGMENT, obj.getClass().getName()));
                    }
                }
            }
        }

        for (WeakReference<Object> weakRef : recentResumedFragments) {
            Object obj = weakRef.get();
            if (obj != null) {
                Logger.debug(LOG_TAG, "allResumeFragments obj: " + obj.getClass().getName());
                // The contains check stops duplicate rects for fragments that were already handled
                // in the first loop.
                if (!pageFragments.contains(obj) && matchesTarget(obj, maskWidgetTexts, candidateClasses)) {
                    Rect rect = PaperHelpFactory.getFragmentRect(obj);
                    if(rect != null) {
                        Logger.debug(LOG_TAG,"allResumeFragments find rect:" + rect);
                        mFragmentMaskRects.add(new NBSMaskViewRect(rect, NBSMaskViewType.FRAGMENT, obj.getClass().getName()));
                    }
                }
            }
        }

        return mFragmentMaskRects;
    }

    /**
     * Matches when the fragment's full class name occurs anywhere inside the mask text. For
     * example, "com.a.HomeFragment;com.a.Cart" matches com.a.Cart and com.a.HomeFragment.
     * Otherwise it matches when the fragment is an instance of any candidate class, including
     * subclasses. candidateClasses is only read when the name does not match.
     */
    private boolean matchesTarget(Object obj, String maskWidgetText, Set<Class<?>> candidateClasses) {
        if(obj == null) {
            return false;
        }
        // 通过类名直接匹配
        if (maskWidgetText.contains(obj.getClass().getName())) {
            return true;
        }
        // 通过类型匹配
        for (Class<?> clazz : candidateClasses) {
            if (clazz.isInstance(obj)) {
                return true;
            }
        }
        return false;
    }

    private void addRecentFragment(Object obj) {
        if (obj == null) {
            return;
        }

        // Removes the oldest entry first (FIFO), so the queue keeps the latest resumes in arrival
        // order.
        if (recentResumedFragments.size() > MAX_RECENT_FRAGMENTS) {
            recentResumedFragments.remove();
        }
        recentResumedFragments.add(new WeakReference<>(obj));
    }

}
