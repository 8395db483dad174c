/*
 * Keeps one process-wide set of masking rules for screen recording and turns them into rectangles
 * to hide in captured frames. Rules arrive through API calls (single views, raw rects, view ids,
 * tags, classes, page names) and through configuration (JSON arrays of page names and view tags,
 * plus three flags for inputs, text and images). getIgnoreRectFromRoot walks a view tree depth
 * first and tests each view against classes, WebView classes, ids and tags, then the flags via
 * getIgnoreViewRect. getIgnoredRects adds the explicitly registered views and rects. Page-level
 * checks read the current activity from FloatBtnManager. The record start, pause, resume and stop
 * calls are forwarded to the bitmap beans control.
 */
package com.networkbench.agent.impl.session.screen;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.R;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.fragmentadapt.FragmentViewScreenCallbacks;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonElement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class NBSScreenRecordControl implements ScreenRecordInterface {
    private static final String TAG = "NBSAgent.NBSScreenRecordControl";
    /**
     * Holder-class idiom: the JVM creates the single instance lazily on the first getInstance call
     * and does it exactly once, with no explicit locking.
     */
    private static class NBSScreenRecordHolder {
        public static NBSScreenRecordControl resource = new NBSScreenRecordControl();
    }

    /**
     * Views registered through maskSensitiveRegion(View), held weakly so masking does not keep a
     * view alive. The copy-on-write list gives iteration over a snapshot, so unMaskSensitiveRegion
     * can remove entries while looping.
     */
    private List<WeakReference<View>> views = new CopyOnWriteArrayList<>();

    /**
     * Positive view ids whose whole view is masked; maskViewById and unMaskViewById ignore zero
     * and negative ids.
     */
    private Set<Integer> ignoreViewsIds = new CopyOnWriteArraySet<>();
    /**
     * Tags added through the API. They are merged with ignoreConfigViewsTags and compared against
     * the view tag stored under R.string.view_attached_id.
     */
    private Set<String> ignoreViewsTags = new CopyOnWriteArraySet<>();
    /**
     * Tags from configuration. maskConfigureViewIdList replaces the whole set on each successful
     * parse.
     */
    private Set<String> ignoreConfigViewsTags = new CopyOnWriteArraySet<>();

    /**
     * Matched with isInstance against views during the tree walk and against the current activity.
     * It is also handed to the fragment callback.
     */
    private Set<Class<?>> ignoreClasses = new CopyOnWriteArraySet<>();
    /**
     * Filled once by the constructor. A match yields a WEB_VIEW rect with a stable id.
     */
    private Set<Class<?>> ignoreWebViewClasses = new CopyOnWriteArraySet<>();

    /**
     * Page names from the API, capped at 100 entries by maskPageByName.
     */
    private Set<String> ignorePagesName = new CopyOnWriteArraySet<>();
    /**
     * Page names from configuration, with no cap; replaced as a whole by maskConfigurePageName.
     */
    private Set<String> ignoreConfigPageName = new CopyOnWriteArraySet<>();

    /**
     * All three flags are overwritten together by maskConfiguredView and read during every tree
     * walk.
     */
    private boolean maskInputEnabled = false;
    private boolean maskTextEnabled = false;
    private boolean maskImageEnabled = false;

    /**
     * Raw rectangles returned unchanged by getIgnoredRects. No coordinate conversion is applied to
     * them.
     */
    private List<Rect> rects = new CopyOnWriteArrayList<>();

    private NBSScreenRecordControl() {
        defaultWebviewIgnore();
    }

    public static NBSScreenRecordControl getInstance() {
        return NBSScreenRecordHolder.resource;
    }

    /**
     * The platform WebView class is always registered. Two optional third-party WebView classes
     * are added only when loadClass returns a non-null class for their names.
     */
    private void defaultWebviewIgnore() {
        ignoreWebViewClasses.add(WebView.class);
        Class<?> tencentWebViewClass = RandomHolder.loadClass("com.tencent.smtt.sdk.WebView");
        if (tencentWebViewClass != null) {
            ignoreWebViewClasses.add(tencentWebViewClass);
        }
        Class<?> ucWebViewClass = RandomHolder.loadClass("com.uc.webview.export.WebView");
        if (ucWebViewClass != null) {
            ignoreWebViewClasses.add(ucWebViewClass);
        }
    }

    /**
     * The four record-control methods only forward to the bitmap beans object; the state rules
     * live there.
     */
    @Override
    public void startScreenRecord(){
        NBSBitmapBeansControl.getInstance().getBitmapBeans().startVideo();
    }

    @Override
    public void pauseScreenRecord(){
        NBSBitmapBeansControl.getInstance().getBitmapBeans().pauseVideo();
    }

    @Override
    public void resumeScreenRecord(){
        NBSBitmapBeansControl.getInstance().getBitmapBeans().resumeVideo();
    }

    @Override
    public void stopScreenRecord(){
        NBSBitmapBeansControl.getInstance().getBitmapBeans().stopVideo();
    }

    @Override
    public void maskSensitiveRegion(float x, float y) {

    }

    @Override
    public void unmaskSensitiveRegion(float x, float y) {

    }

    @Override
    public void maskSensitiveRegion(View view) {
        // Duplicate check by equals against still-live references. Cleared references are skipped
        // here but never pruned, so the list can hold dead entries.
        for (WeakReference<View> weakReference : views) {
            if (weakReference.get() != null) {
                if (weakReference.get().equals(view)) {
                    Logger.error(TAG, "NBSScreenRecordTimer  maskSensitiveRegion error ");
                    return;
                }
            }
        }

        views.add(new WeakReference<View>(view));
        Logger.debug(TAG, "NBSScreenRecordTimer maskSensitiveRegion views : " + views.size());
    }

    /**
     * Removes every live reference equal to the view. Because iteration runs over a snapshot,
     * removal during the loop does not disturb it.
     */
    @Override
    public void unMaskSensitiveRegion(View view) {
        for (WeakReference<View> weakReference : views) {
            if (weakReference.get() != null) {
                if (weakReference.get().equals(view)) {
                    views.remove(weakReference);
                    Logger.debug(TAG, "NBSScreenRecordTimer unMaskSensitiveRegion views : " + views.size());
                }
            }
        }
    }

    @Override
    public void maskSensitiveRegion(Rect rect) {
        // Rect.equals compares the four coordinates, so a second Rect with the same bounds is
        // treated as a duplicate and not stored.
        if (rects.contains(rect)) {
            return;
        }
        rects.add(rect);
        Logger.error(TAG, "NBSScreenRecordTimer maskSensitiveRegion Rect : " + rects.size());
    }

    @Override
    public void unMaskSensitiveRegion(Rect rect) {
        rects.remove(rect);
    }

    public void maskViewById(int ignoredViewId) {
        // The check also rejects View.NO_ID (-1), so views without an id cannot be registered.
        if (ignoredViewId <= 0) {
            return;
        }
        ignoreViewsIds.add(ignoredViewId);
    }

    public void unMaskViewById(int ignoredViewId) {
        if (ignoredViewId <= 0) {
            return;
        }
        ignoreViewsIds.remove(ignoredViewId);
    }

    public void maskViewByTag(String ignoredViewTag) {
        if (StringUtils2.isEmpty(ignoredViewTag)) {
            return;
        }
        ignoreViewsTags.add(ignoredViewTag);
    }

    public void unMaskViewByTag(String ignoredViewTag) {
        if (StringUtils2.isEmpty(ignoredViewTag)) {
            return;
        }
        ignoreViewsTags.remove(ignoredViewTag);
    }

    public void maskViewByClass(Class cls) {
        if (cls == null) {
            return;
        }
        Logger.debug(TAG, "maskViewByClass className:" + cls.getName());
        ignoreClasses.add(cls);
    }

    public void unMaskViewByClass(Class cls) {
        if (cls == null) {
            return;
        }
        Logger.debug(TAG, "unMaskViewByClass className:" + cls.getName());
        ignoreClasses.remove(cls);
    }

    public void maskPageByName(String pageName) {
        if (StringUtils2.isEmpty(pageName)) {
            return;
        }
        Logger.debug(TAG, "maskPageByName:" + pageName);
        // Once 100 names are stored, further new names are dropped without notice. Re-adding a
        // stored name is a no-op anyway.
        if (ignorePagesName.size() < 100) {
            ignorePagesName.add(pageName);
        }
    }

    public void unMaskPageByName(String pageName) {
        if (StringUtils2.isEmpty(pageName)) {
            return;
        }
        Logger.debug(TAG, "unMaskPageByName:" + pageName);
        ignorePagesName.remove(pageName);
    }

    /**
     * Registered views are converted to their current visible rect on each call, so the result
     * follows layout and scrolling. A view whose visible rect is null, or that has been collected,
     * adds nothing. Raw rects are appended afterwards with an empty class name.
     */
    public ArrayList<NBSMaskViewRect> getIgnoredRects() {
        List<WeakReference<View>> views = this.views;
        List<Rect> rects = this.rects;

        ArrayList<NBSMaskViewRect> resultRects = new ArrayList<>();

        if (views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i).get();
                if (view != null) {
                    Rect rect = NBSViewHelper.getVisibleRect(view);
                    if (rect == null) {
                        continue;
                    }
                    resultRects.add(new NBSMaskViewRect(rect, NBSMaskViewType.OTHERS, view.getClass().getName()));
                }
            }
        }

        if (rects.size() > 0) {
            for (int i = 0; i < rects.size(); i++) {
                NBSMaskViewRect rect = new NBSMaskViewRect(rects.get(i), NBSMaskViewType.OTHERS, "");
                resultRects.add(rect);
                Logger.error(TAG, "NBSScreenRecordTimer  getIgnoredViews  rects add  : " + rect);
            }
        }
        return resultRects;
    }

    /**
     * Order matters here. With text masking on, a plain TextView is handed to calcTextViewRect
     * before isForceMask is looked at. So even a view forced by an id or class rule gets the
     * padding-trimmed rect, or null when it has neither text nor hint. Image masking then forces
     * ImageView and ImageButton with type IMAGE. For EditText, a password input type or input
     * masking forces it. Without any force the method returns null, which is how leaf views with
     * no matching rule drop out.
     */
    private NBSMaskViewRect getIgnoreViewRect(View view, boolean isForceMask, NBSMaskViewType maskViewType) {
        if (view != null) {
            //提供判断view里面是否包含textview，有则获取padding区域过滤（主要针对内容超过view边框的情况）
            if (maskTextEnabled){
                if (view instanceof TextView && !(view instanceof EditText)){  //不是EditText的TextView，即一般的TextView才需要特殊处理mask区域
                    return calcTextViewRect(view);
                }
            }

            if (maskImageEnabled){
                if (view instanceof ImageView || view instanceof ImageButton){
                    maskViewType = NBSMaskViewType.IMAGE;
                    isForceMask = true;
                }
            }

            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                Logger.debug(TAG, "inputType:" + editText.getInputType());
                // The input type is ANDed with each of the four password variation values. Any
                // overlap with one of them forces the mask.
                if ((editText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0
                        || (editText.getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) > 0
                        || (editText.getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) > 0
                        || (editText.getInputType() & InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) > 0) {
                    Logger.debug(TAG, "find password inputType");
                    isForceMask = true;
                }

                // With input masking on, every EditText is masked whatever its input type.
                if (maskInputEnabled){
                    isForceMask = true;
                }
            }
            if (!isForceMask) {
                return null;
            }

            Rect rect = NBSViewHelper.getVisibleRect(view);
            if (rect == null) {
                return null;
            }
            NBSMaskViewRect nbsMaskViewRect = new NBSMaskViewRect(rect, maskViewType, view.getClass().getName());
            // A WebView gets an id kept in its own tag under R.string.webview_uuid_tag. The same
            // WebView therefore reports the same id on every walk, and a new id is made only the
            // first time.
            if (maskViewType == NBSMaskViewType.WEB_VIEW) {
                Object object = view.getTag(R.string.webview_uuid_tag);
                String generatedId;
                if (object != null && object instanceof String) {
                    nbsMaskViewRect.setViewId((String) object);
                } else {
                    // Builds the UUID directly from two random longs, giving a fresh 128-bit value
                    // stored back on the view.
                    generatedId = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong()).toString();
                    view.setTag(R.string.webview_uuid_tag, generatedId);
                    nbsMaskViewRect.setViewId(generatedId);
                }

            }
            return nbsMaskViewRect;
        }
        return null;
    }

    /**
     * 这里，主要考虑到TextView里面填充的文本内容可能超过TextView边界，或者滚动条等，造成真实渲染文本的矩形区域和TextView组件视觉矩形区域不匹配，造成用户困惑
     * 如果，是textview里面文本填充会超过，则进行mask处理，否则还是使用textview的实际区域即可
     * 但是内容填充不会超过的区域只限于textview的padding区域，多余的区域将不再进行mask处理
     * @param view
     * @return
     */
    private NBSMaskViewRect calcTextViewRect(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            //提供判断view里面是否包含textview，有则获取padding区域过滤（主要针对内容超过view边框的情况）
            int i = 1;
            // i marks whether the text is non-empty. When both text and hint are empty, nothing is
            // drawn and no rect is returned.
            if (textView.getText() == null || textView.getText().length() == 0) {
                i = 0;
            }

            if (i == 0) {
                if (textView.getHint() == null || textView.getHint().length() == 0) {
                    return null;
                }
            }

            Logger.debug(TAG, "text content is:" + textView.getText() + ", hint is:" + textView.getHint());

            Rect rect = NBSViewHelper.getVisibleRect(view);
            if (rect == null) {
                return null;
            }

            // The visible rect is shrunk by the view's padding, to cover only the content area.
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // When the view is clipped vertically, the padding on the clipped side is already off
            // screen and is dropped. Example: a view at screen y 100, height 200, padding 10 top
            // and 10 bottom, visible from 150 to 300. Since 100 < 150 the top is cut, paddingTop
            // becomes 0, and the result spans 150 to 290.
            if (rect.height() < view.getHeight()){
                if (location[1] < rect.top){
                    paddingTop = 0;
                }else{
                    paddingBottom = 0;
                }
            }

            // Same rule horizontally: if the view starts left of the visible rect, the left
            // padding is dropped, otherwise the right padding is.
            if (rect.width() < view.getWidth()){
                if (location[0] < rect.left){
                    paddingLeft = 0;
                }else{
                    paddingRight = 0;
                }
            }
            Rect finalRect = new Rect(rect.left + paddingLeft, rect.top + paddingTop, rect.right - paddingRight, rect.bottom - paddingBottom);
            NBSMaskViewRect nbsMaskViewRect = new NBSMaskViewRect(finalRect, NBSMaskViewType.OTHERS, view.getClass().getName());
            return nbsMaskViewRect;
        }
        return null;
    }

    public ArrayList<NBSMaskViewRect> getIgnoreViewsRectFromRoot(View root) {
        ArrayList<NBSMaskViewRect> rects = getIgnoreRectFromRoot(root);
        return rects;
    }

    /**
     * Returns a new list each call. An empty list means nothing in this subtree needs masking,
     * including when root is null.
     */
    private ArrayList<NBSMaskViewRect> getIgnoreRectFromRoot(View root) {
        ArrayList<NBSMaskViewRect> nbsMaskViewRects = new ArrayList<NBSMaskViewRect>();
        if (root == null) {
            return nbsMaskViewRects;
        }

        // Views that are not VISIBLE, or that have no on-screen area, are pruned together with
        // their whole subtree.
        if (root.getVisibility() == View.VISIBLE) {
            if (!root.getGlobalVisibleRect(new Rect())) {
                Logger.debug(TAG, "view is not visible, skip");
                return nbsMaskViewRects;
            }
        } else {
            Logger.debug(TAG, "view is not visible, skip");
            return nbsMaskViewRects;
        }

        // The class set is copied into a local set so EditText can be added for input masking
        // without changing ignoreClasses.
        Set<Class<?>> allIgnoreClasses = new HashSet<>();
        allIgnoreClasses.addAll(ignoreClasses);
        if (maskInputEnabled){
            allIgnoreClasses.add(EditText.class);
        }
        for (Class<?> ignoreClass : allIgnoreClasses) {
            //如果View在忽略的Class里，则将整个View加入忽略
            if (ignoreClass.isInstance(root)) {
                NBSMaskViewRect nbsMaskViewRect = getIgnoreViewRect(root, true, NBSMaskViewType.OTHERS);
                if (nbsMaskViewRect != null) {
                    nbsMaskViewRects.add(nbsMaskViewRect);
                }
                return nbsMaskViewRects;
            }
        }

        // Unlike the other rules, a WebView match does not return. The id, tag and child checks
        // below still run for the same view.
        for (Class<?> ignoreClass : ignoreWebViewClasses) {
            if (ignoreClass.isInstance(root)) {
                NBSMaskViewRect nbsMaskViewRect = getIgnoreViewRect(root, true, NBSMaskViewType.WEB_VIEW);
                if (nbsMaskViewRect != null) {
                    nbsMaskViewRects.add(nbsMaskViewRect);
                }
                break;
            }
        }

        // An id match masks the whole view and skips its children.
        if (ignoreViewsIds.contains(root.getId())) {
            NBSMaskViewRect nbsMaskViewRect = getIgnoreViewRect(root, true, NBSMaskViewType.OTHERS);
            if (nbsMaskViewRect != null) {
                nbsMaskViewRects.add(nbsMaskViewRect);
            }
            return nbsMaskViewRects;
        }

        // Tags are merged from API and configuration on every visited view, and the lookup uses
        // the tag under R.string.view_attached_id.
        if (getAllIgnoreViewsTags().contains(root.getTag(R.string.view_attached_id))) {
            NBSMaskViewRect nbsMaskViewRect = getIgnoreViewRect(root, true, NBSMaskViewType.OTHERS);
            if (nbsMaskViewRect != null) {
                nbsMaskViewRects.add(nbsMaskViewRect);
            }
            return nbsMaskViewRects;
        }

        // A leaf with no explicit rule goes to getIgnoreViewRect with isForceMask false, so only
        // the input, text and image flags can mask it.
        if (!(root instanceof ViewGroup)) {
            NBSMaskViewRect rect = getIgnoreViewRect(root, false, NBSMaskViewType.OTHERS);

            if (rect != null) {
                nbsMaskViewRects.add(rect);
            }
            return nbsMaskViewRects;
        }
        else {
            // A ViewGroup itself is not checked against the flags. Only its children's results are
            // collected, in child order.
            ViewGroup viewGroup = (ViewGroup) root;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                nbsMaskViewRects.addAll(getIgnoreRectFromRoot(view));
            }
        }
        return nbsMaskViewRects;
    }

    /**
     * Returns false when there is no current activity or it has been collected. Otherwise it
     * matches the activity's class name against the merged page names, then tests every ignore
     * class with isInstance.
     */
    public boolean isActivityInIgnore(){
        Object object = FloatBtnManager.getInstance().getCurrentActivityReference();
        if (object != null){
            // The reference is cast without a check, so it assumes FloatBtnManager returns a
            // WeakReference holding an Activity.
            WeakReference<Activity> activityWeakReference = (WeakReference<Activity>) object;
            Activity activity = activityWeakReference.get();
            if (activity != null){
                if (getAllIgnorePageName().contains(activity.getClass().getName())){
                    Logger.debug(TAG, "find activity to ignore:" + activity.getClass().getName());
                    return true;
                }

                for (Class<?> ignoreClass : ignoreClasses) {
                    if (ignoreClass.isInstance(activity)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Always returns a full-screen ACTIVITY rect, for example Rect(0, 0, 1080, 2340) for a 1080 x
     * 2340 screen. The class name stays empty when no current activity is available.
     */
    public NBSMaskViewRect getCurrentActivityMaskRect(int screenWidth, int screenHeight){
        Object object = FloatBtnManager.getInstance().getCurrentActivityReference();
        String className = "";

        if (object != null){
            WeakReference<Activity> activityWeakReference = (WeakReference<Activity>) object;
            Activity activity = activityWeakReference.get();
            if (activity != null){
                className = activity.getClass().getName();
            }
        }
        NBSMaskViewRect nbsMaskViewRect = new NBSMaskViewRect(new Rect(0, 0, screenWidth, screenHeight), NBSMaskViewType.ACTIVITY, className);
        Logger.error(TAG, "activity ignore rects add  : " + nbsMaskViewRect);
        return nbsMaskViewRect;
    }

    public List<NBSMaskViewRect> getIgnoreFragmentRect(){
        // Joins the merged page names with a trailing separator, so {A, B} gives "A;B;". HashSet
        // iteration order decides the sequence.
        StringBuffer fragmentNames = new StringBuffer();
        for (String fragmentName:getAllIgnorePageName()){
            fragmentNames.append(fragmentName);
            fragmentNames.append(";");
        }
        Logger.debug(TAG, "getIgnoreFragmentRect fragmentNames: " + fragmentNames.toString());

        // Both the joined fragment names and the class rules are passed on, so fragments can be
        // matched by name or by type.
        List<NBSMaskViewRect> maskViewRects = FragmentViewScreenCallbacks.INSTANCE.getFragmentMaskRects(fragmentNames.toString(), ignoreClasses);
        return maskViewRects;
    }

    /**
     * All three flags are replaced on every call, so a caller must pass the wanted value for each
     * one, not only the one it changes.
     */
    public void maskConfiguredView(boolean isPasswordEnabled, boolean isTextViewEnabled, boolean isImageEnabled){
        this.maskInputEnabled = isPasswordEnabled;
        this.maskTextEnabled = isTextViewEnabled;
        this.maskImageEnabled = isImageEnabled;
        Logger.debug(TAG, "maskConfiguredView maskInputEnabled:" + maskInputEnabled + ", maskTextEnabled:" + maskTextEnabled + ", maskImageEnabled:" + maskImageEnabled);
    }

    public void maskConfigurePageName(String pageBlacklist){
        // An empty config returns before the clear, so it leaves the earlier list in place and
        // cannot be used to empty it.
        if (StringUtils2.isEmpty(pageBlacklist)){
            return;
        }

        try {
            JsonArray jsonArray = new Gson().fromJson(pageBlacklist, JsonArray.class);
            // The clear runs only after the JSON parses as an array, so malformed input keeps the
            // old list. A bad element partway through the loop is caught after the clear, leaving
            // only the names read so far. Example: ["a.B","c.D"] leaves exactly those two names.
            ignoreConfigPageName.clear();
            for (JsonElement jsonElement:jsonArray){
                Logger.debug(TAG, "ignore page name:" + jsonElement.getAsString());
                ignoreConfigPageName.add(jsonElement.getAsString());
            }
        } catch (Throwable e) {
            Logger.error(TAG, "error parse maskPageBlacklist", e);
        }
    }

    /**
     * Builds a new union on each call, so later changes to either source show up on the next
     * lookup. The 100-entry cap applies only to the API list.
     */
    private Set<String> getAllIgnorePageName(){
        Set<String> set = new HashSet<>();
        set.addAll(ignorePagesName);
        set.addAll(ignoreConfigPageName);
        return set;
    }

    private Set<String> getAllIgnoreViewsTags(){
        Set<String> set = new HashSet<>();
        set.addAll(ignoreViewsTags);
        set.addAll(ignoreConfigViewsTags);
        return set;
    }

    public void maskConfigureViewIdList(String viewIdList){
        if (StringUtils2.isEmpty(viewIdList)){
            return;
        }

        try {
            JsonArray jsonArray = new Gson().fromJson(viewIdList, JsonArray.class);
            // Same replace-after-parse rule as maskConfigurePageName: a parse failure keeps the
            // old tags, and a failure partway through the loop leaves only the tags read so far.
            ignoreConfigViewsTags.clear();
            for (JsonElement jsonElement:jsonArray){
                Logger.debug(TAG, "ignore view tag name:" + jsonElement.getAsString());
                ignoreConfigViewsTags.add(jsonElement.getAsString());
            }
        } catch (Throwable e) {
            Logger.error(TAG, "error parse maskConfigureViewIdList", e);
        }
    }

    private Rect getTextContextPositon(View view) {
        if (view == null || !(view instanceof TextView)) {
            return null;
        }

        TextView textView = (TextView) view;
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }

        Rect bounds = new Rect();
        layout.getLineBounds(layout.getLineForOffset(0), bounds);
        int yAxisTop = bounds.top;
        Logger.debug(TAG, "yAxisTop: " + yAxisTop + ", xAxisLeft:" + layout.getPrimaryHorizontal(0));
        int offsetStart = 0;
        int offsetEnd = textView.length();
        int xAxisLeft = (int) layout.getPrimaryHorizontal(offsetStart);
        int xAxisRight = (int) layout.getSecondaryHorizontal(offsetEnd);
        String drawpiece = "";
        if (textView.getText() != null && textView.getText().length() != 0) {
            drawpiece = ((TextView) view).getText().toString();
        } else if (textView.getHint() != null && textView.getHint().length() > 0) {
            drawpiece = ((TextView) view).getHint().toString();
            Logger.debug(TAG, "hint is:" + textView.getHint().toString());
        }
        Logger.debug(TAG, "text is:" + drawpiece);
        Paint paint = textView.getPaint();
        paint.setTextSize(textView.getTextSize());
        int width = xAxisRight - xAxisLeft;
        if (!isSingleLine(textView)) {
            width = textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft();
        }
        Logger.debug(TAG, "get textSize:" + textView.getTextSize());
        Rect textBound = new Rect();
        paint.getTextBounds(drawpiece, 0, drawpiece.length(), textBound);
        int height0 = layout.getHeight();
        int xAxis1 = textView.getPaddingStart();
        int yAxis1 = textView.getPaddingTop();
        Logger.debug(TAG, "startPadding:" + xAxis1 + ", topPadding:" + yAxis1 + ", totalpadding:" + textView.getTotalPaddingTop());

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Logger.debug(TAG, "height0:" + height0 + ", height1:" + (fontMetrics.descent - fontMetrics.ascent) + ", heighit2:" + (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading));

        Rect fianlRect  = new Rect((int)(xAxis1 + layout.getPrimaryHorizontal(offsetStart)), (int) (yAxisTop + textView.getTotalPaddingTop()  + fontMetrics.leading ), (int)(xAxis1 + layout.getPrimaryHorizontal(offsetStart) + width), (int)(yAxisTop + textView.getTotalPaddingTop() + fontMetrics.leading + height0));

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        Logger.debug(TAG, "finalResult:" + fianlRect.toString() + ", content:" + drawpiece + ", " + fianlRect.left + ", " + fianlRect.top + ", " + fianlRect.right + ", " + fianlRect.bottom +
                ", " + fianlRect.width() + ", " + fianlRect.height() + ", textWidth:" + width + ", measureWidth:" + textView.getMeasuredWidth() + ", textBound.wdith:" + textBound.width());

        // Move from view-local coordinates to screen coordinates, then clip to the visible part
        fianlRect.offset(rect.left, rect.top);

        if (rect.height() < view.getHeight()){
            if (location[1] < rect.top){
                fianlRect.top = rect.top;
                fianlRect.bottom = rect.bottom - view.getPaddingBottom();
            }else{
                fianlRect.top = rect.top + view.getPaddingTop();
                fianlRect.bottom = rect.bottom;
            }
        }

        if (rect.width() < view.getWidth()){
            if (location[0] < rect.left){
                fianlRect.left = rect.left;
                fianlRect.right = rect.right - view.getPaddingRight();
            }else{
                fianlRect.left = rect.left + view.getPaddingLeft();
                fianlRect.right = rect.right;
            }
        }
        return fianlRect;
    }

    private boolean isSingleLine(TextView textView) {
        if (textView.getLineCount() == 1) {
            return true;
        }
        return false;
    }
}
