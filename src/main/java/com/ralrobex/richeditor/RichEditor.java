package com.ralrobex.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.toolset.file.PublishHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class RichEditor extends WebView {

    /**
     * Indexed by setFontSize, whose bounds check allows indexes 0 to 3, matching this array's
     * length.
     */
    public static String[] FONT_SIZES = new String[]{"15px", "17px", "19px", "23px"};//字体大小
    /**
     * Indexed by setEditorForeColor, whose bounds check allows indexes 0 to 6, matching this
     * array's length.
     */
    public static String[] FORE_COLORS = new String[]{"#222222", "#999999", "#CB0000", "#E2AD3B", "#83B436", "#387AE6", "#5820D5"};//文字颜色

    /**
     * Last content known on the Java side, set by setHtml and by each re-callback message. getHtml
     * returns it without asking the page.
     */
    private String html;

    public interface DecorationChangeListener {
        /**
         * Receives the whole upper-cased state string along with the Type values found in it.
         */
        void onDecorationChange(String text, List<Type> types);
    }

    public interface InitialLoadListener {
        /**
         * Told, after each page finishes loading, whether that page was indexUrl.
         */
        void onInitialLoad(boolean isReady);
    }

    public interface TextChangeListener {
        /**
         * Receives the re-callback payload, Uri-decoded, with its prefix removed.
         */
        void onTextChange(String text);
    }

    /**
     * handleState reports each constant whose name appears in the upper-cased state string, not
     * counting ORDEREDLIST inside UNORDEREDLIST.
     */
    public enum Type {
        BOLD,
        ITALIC,
        SUBSCRIPT,
        SUPERSCRIPT,
        STRIKETHROUGH,
        UNDERLINE,
        H1,
        H2,
        H3,
        H4,
        H5,
        H6,
        ORDEREDLIST,
        UNORDEREDLIST,
        JUSTIFYCENTER,
        JUSTIFYFULL,
        JUSTIFYLEFT,
        JUSTIFYRIGHT
    }

    /**
     * Static, so every constructor rewrites it with the same path built from
     * PublishHelper.richEditorVersionDir. onPageFinished compares against it.
     */
    private static String indexUrl = "";
    private TextChangeListener textChangeListener;
    private DecorationChangeListener decorationChangeListener;
    private InitialLoadListener initialLoadListener;
    /**
     * Gates runJavascript. It becomes false again if a later finished page is any URL other than
     * indexUrl.
     */
    private boolean loaded = false;

    private final String tag = RichEditor.class.getSimpleName();

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context) {//在自定义View时，一般是采用第一个构造方法，而第二个用来在布局文件中加载View使用
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        // Passes the platform WebView style as the default style attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {//第三个用于自定义View属性
        super(context, attrs, defStyleAttr);
        /**
         * 编辑器本地页面地址
         */
        indexUrl = "file://" + PublishHelper.richEditorVersionDir + File.separator + "index.html";

        this.setVerticalScrollBarEnabled(false);//禁用垂直滚动条
        this.setHorizontalScrollBarEnabled(false);//禁用水平滚动条

        WebSettings mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);

        setWebChromeClient(new WebChromeClient());

        // Goes through the overridable createWebViewClient so a subclass can supply its own
        // client.
        setWebViewClient(createWebViewClient());
    }

    protected EditorWebViewClient createWebViewClient() {
        return new EditorWebViewClient();
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(DecorationChangeListener listener) {
        decorationChangeListener = listener;
    }

    public void setOnInitialLoadListener(InitialLoadListener listener) {
        initialLoadListener = listener;
    }

    private void handleCallback(String input) {
        // Only the first prefix occurrence is removed. The same text becomes both the stored html
        // and the listener argument.
        String text = html = input.replaceFirst("re-callback://", "");
        if (null != textChangeListener) {
            textChangeListener.onTextChange(text);
        }
    }

    /**
     * 设置按钮状态
     *
     * @param input
     */
    private void handleState(String input) {
        String state = input.replaceFirst("re-state://", "").toUpperCase(Locale.ENGLISH);
        List<Type> types = new ArrayList<>();
        for (Type type : Type.values()) {
            // ORDEREDLIST is searched in a copy with UNORDEREDLIST removed, so "UNORDEREDLIST"
            // alone does not also report ORDEREDLIST.
            String haystack = type == Type.ORDEREDLIST ? state.replace(Type.UNORDEREDLIST.name(), "") : state;
            if (TextUtils.indexOf(haystack, type.name()) != -1) {
                types.add(type);
            }
        }
        if (null != decorationChangeListener) {
            decorationChangeListener.onDecorationChange(state, types);
        }
    }

    @NBSInstrumented
    protected class EditorWebViewClient extends NBSWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.t(tag).d("onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.t(tag).d("onPageFinished");
            // A case-insensitive exact match. A redirect or any other page sets loaded to false,
            // and runJavascript then keeps retrying.
            loaded = url.equalsIgnoreCase(indexUrl);//加载的是本地的index.html
            if (null != initialLoadListener) {
                initialLoadListener.onInitialLoad(loaded);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix is tested on the raw URL, but the handlers receive the decoded form.
            // Returning true keeps the WebView from navigating to the pseudo-URL.
            String decode = Uri.decode(url);
            Logger.t(tag).d("shouldOverrideUrlLoading==" + decode);
            //前缀验证
            if (TextUtils.indexOf(url, "re-callback://") == 0) {
                handleCallback(decode);
                return true;
            } else if (TextUtils.indexOf(url, "re-state://") == 0) {
                handleState(decode);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same routing as the String overload, for platforms that pass a WebResourceRequest.
            String url = request.getUrl().toString();
            String decode = Uri.decode(url);
            Logger.t(tag).d("shouldOverrideUrlLoading==" + url);
            //前缀验证
            if (TextUtils.indexOf(url, "re-callback://") == 0) {
                handleCallback(decode);
                return true;
            } else if (TextUtils.indexOf(url, "re-state://") == 0) {
                handleState(decode);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * 换字体大小
     */
    public void setFontSize(int fontSize) {
        // Values outside 0 to 3 are ignored without notice. For example, 2 sends '19px'.
        if (fontSize >= 0 && fontSize <= 3) {
            runJavascript("javascript:window.setEditorFontSize('" + FONT_SIZES[fontSize] + "');");
        }
    }

    /**
     * 设置编辑器内容
     */
    public void setEditorContent(String placeHolder) {
        // Escaping keeps quotes or line breaks in the text from ending the single-quoted JS
        // literal.
        runJavascript("javascript:window.setEditorContent('" + escapeJsString(placeHolder) + "')");
    }

    /**
     * 选择字体左对齐
     */
    public void setEditorJustifyLeft() {
        runJavascript("javascript:window.setEditorJustifyLeft();");
    }

    /**
     * 选择字体中间对齐
     */
    public void setEditorJustifyCenter() {
        runJavascript("javascript:window.setEditorJustifyCenter();");
    }

    /**
     * 选择字体右对齐
     */
    public void setEditorJustifyRight() {
        runJavascript("javascript:window.setEditorJustifyRight();");
    }

    /**
     * 选择粗体
     */
    public void setEditorBold() {
        runJavascript("javascript:window.setEditorBold();");
    }

    /**
     * 选择斜体
     */
    public void setEditorItalic() {
        runJavascript("javascript:window.setEditorItalic();");
    }

    /**
     * 选择划线
     */
    public void setEditorUnderLine() {
        runJavascript("javascript:window.setEditorUnderLine();");
    }

    /**
     * 选择列表
     */
    public void setEditorInsertOrderedList() {
        runJavascript("javascript:window.setEditorInsertOrderedList();");
    }

    /**
     * 选择列表，前面为点的列表
     */
    public void setEditorInsertUnorderedList() {
        runJavascript("javascript:window.setEditorInsertUnorderedList();");
    }

    /**
     * 选择字体颜色
     */
    public void setEditorForeColor(int fontColor) {
        // For example, 2 sends '#CB0000'. Anything outside 0 to 6 does nothing.
        if (fontColor >= 0 && fontColor <= 6) {
            runJavascript("javascript:window.setEditorForeColor('" + FORE_COLORS[fontColor] + "');");
        }
    }

    /**
     * 获取编辑器内容
     */
    public void getEditorContent(ValueCallback<String> valueCallback) {
        // The page function's return value reaches valueCallback JSON-encoded, and only on API
        // 19+. The loadUrl path never invokes the callback.
        runJavascript("javascript:window.getEditorContent();", valueCallback);
    }

    /**
     * 获取编辑器保存内容
     */
    public void getEditorContentSave(ValueCallback<String> valueCallback) {
        runJavascript("javascript:window.getEditorContentSave();", valueCallback);
    }

    /**
     * 输入图片插入
     */
    public void setEditorImg(String imgUrl) {
        // Blank URLs are dropped before any script is queued.
        if (StringUtils2.isBlank(imgUrl)) {
            return;
        }
        runJavascript("javascript:window.setEditorImg('" + escapeJsString(imgUrl) + "');");
    }

    /**
     * 输入视频插入
     */
    public void setEditorVideo(String videoUrl) {
        // Unlike setEditorImg, there is no blank check here. A null URL is sent as the text
        // "null".
        runJavascript("javascript:window.setEditorVideo('" + escapeJsString(videoUrl) + "');");
    }

    /**
     * 撤销
     */
    public void setEditorUndo(ValueCallback<String> valueCallback) {
        runJavascript("javascript:window.setEditorUndo();", valueCallback);
    }

    /**
     * 重做
     */
    public void setEditorRedo(ValueCallback<String> valueCallback) {
        runJavascript("javascript:window.setEditorRedo();", valueCallback);
    }

    /**
     * 输入提示语
     */
    public void setPlaceHolder(String placeHolder) {
        // Calls window.setPlaceHolder, a different page function from the RE.setPlaceholder used
        // by setPlaceholder.
        runJavascript("javascript:window.setPlaceHolder('" + escapeJsString(placeHolder) + "')");
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        try {
            // URLEncoder output contains only letters, digits, ".-*_+%", so it cannot break the
            // quotes. The page receives the encoded text, with spaces as '+'.
            runJavascript("javascript:RE.setHtml('" + URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            // No handling
        }
        // Stored right away, even though the script may still be waiting for the page to load.
        this.html = contents;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding is mirrored into the page in px. For example, (8,0,8,0) sends
        // RE.setPadding('8px', '0px', '8px', '0px').
        runJavascript("javascript:RE.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');");
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // still not support RTL.
        this.setPadding(start, top, end, bottom);
    }

    /**
     * 设置编辑器背景
     */
    public void setEditorBackgroundColor(int color) {
        // Changes only the native view background; nothing is sent to the page.
        setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // BitmapUtils produces a bitmap and its base64 text, which become a PNG data URL for the
        // page background. The bitmap is recycled once encoded, and the native background is not
        // set.
        Bitmap bitmap = BitmapUtils.decodeResource(getContext(), resId);
        String base64 = BitmapUtils.toBase64(bitmap);
        bitmap.recycle();
        runJavascript("javascript:RE.setBackgroundImage('url(data:image/png;base64," + base64 + ")');");
    }

    @Override
    public void setBackground(Drawable background) {
        Bitmap bitmap = BitmapUtils.toBitmap(background);
        String base64 = BitmapUtils.toBase64(bitmap);
        bitmap.recycle();
        runJavascript("javascript:RE.setBackgroundImage('url(data:image/png;base64," + base64 + ")');");
    }

    public void setBackground(String url) {
        // The escaped URL is placed unchanged inside CSS url(...).
        runJavascript("javascript:RE.setBackgroundImage('url(" + escapeJsString(url) + ")');");
    }

    public void setPlaceholder(String placeholder) {
        runJavascript("javascript:RE.setPlaceholder('" + escapeJsString(placeholder) + "');");
    }

    private static String escapeJsString(String value) {
        String source = String.valueOf(value);
        StringBuilder sb = new StringBuilder(source.length() + 16);
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                case '>':
                case '%':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    public void setInputEnabled(Boolean inputEnabled) {
        // The Boolean is concatenated as true, false, or null.
        runJavascript("javascript:RE.setInputEnabled(" + inputEnabled + ")");
    }

    protected void runJavascript(final String trigger) {
        runJavascript(trigger, null);
    }

    protected void runJavascript(final String trigger, final ValueCallback<String> valueCallback) {
        // Until loaded is true, the call is reposted every 100 ms with no limit. A call made after
        // loading runs at once, possibly ahead of earlier calls still waiting on their timers.
        if (this.loaded) {
            evaluate(trigger, valueCallback);
        } else {
            // page not ready yet, retry after a short delay
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    runJavascript(trigger, valueCallback);
                }
            }, 100);
        }
    }

    private void evaluate(final String script, final ValueCallback<String> valueCallback) {
        // evaluateJavascript is available from API 19. Below that, the script runs as a
        // javascript: URL and no value comes back.
        if (Build.VERSION.SDK_INT >= 19) {
            this.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (null != valueCallback) {
                        valueCallback.onReceiveValue(value);
                    }
                    // Every result is logged, including the text "null" for scripts that return
                    // nothing.
                    Logger.t(tag).d("value=======>" + value);
                }
            });
        } else {
            if (!(this instanceof android.view.View)) {
                JSHookAop.loadUrl(this, script);
                this.loadUrl(script);
            } else {
                NBSWebLoadInstrument.loadUrl((android.view.View) this, script);
            }
        }
    }

}
