/*
 * Drives a RichEditor inside a Robolectric activity through the WebViewClient it installs, so the
 * tests can fake the page's own URL callbacks and its load completion. Callback URLs feed the text
 * and decoration listeners and the cached HTML that getHtml returns. Scripts asked for before
 * onPageFinished are held back and run only once the index page under
 * PublishHelper.richEditorVersionDir reports finished.
 */
package com.ralrobex.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.toolset.file.PublishHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rich editor's rules: page callbacks, style state, and scripts held until its page is loaded. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorTest {
    private RichEditor editor;
    private WebViewClient client;

    @Before
    public void setUp() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new RichEditor(activity);
        activity.setContentView(editor);
        // The client is read from the shadow after setContentView, so the tests call the same
        // handler the web page would reach.
        client = shadowOf(editor).getWebViewClient();
    }

    @Test
    public void pageCallbacksReportTheTextAndTheActiveStyles() {
        List<String> texts = new ArrayList<>();
        List<RichEditor.Type> styles = new ArrayList<>();
        editor.setOnTextChangeListener(texts::add);
        editor.setOnDecorationChangeListener((state, types) -> styles.addAll(types));

        // A true return means the editor consumed the custom scheme instead of loading it; the
        // percent-encoded body is URL-decoded before it reaches the listener and getHtml.
        assertTrue(client.shouldOverrideUrlLoading(editor, "re-callback://%3Cp%3E%E4%BD%A0%E5%A5%BD%3C%2Fp%3E"));
        assertTrue(client.shouldOverrideUrlLoading(editor, "re-state://bold,underline,h2"));

        assertEquals(List.of("<p>你好</p>"), texts);
        assertEquals("<p>你好</p>", editor.getHtml());
        // The listener receives the types in the order their names appear in the comma-separated
        // URL.
        assertEquals(List.of(RichEditor.Type.BOLD, RichEditor.Type.UNDERLINE, RichEditor.Type.H2), styles);
    }

    @Test
    public void bulletListStateDoesNotAlsoLightTheNumberedList() {
        List<RichEditor.Type> styles = new ArrayList<>();
        editor.setOnDecorationChangeListener((state, types) -> styles.addAll(types));

        assertTrue(client.shouldOverrideUrlLoading(editor, "re-state://unorderedlist"));

        // Exactly one entry is expected: the bullet-list name must not also yield the
        // numbered-list type.
        assertEquals(List.of(RichEditor.Type.UNORDEREDLIST), styles);
    }

    @Test
    public void scriptsWaitForTheEditorPageAndTextIsEscaped() {
        editor.setEditorContent("it's <b>");
        // 300 ms of main-loop time pass with no page loaded and still nothing is evaluated, so the
        // call is queued rather than run early.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(editor).getLastEvaluatedJavascript());

        client.onPageFinished(editor, "file://" + PublishHelper.richEditorVersionDir + File.separator + "index.html");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("javascript:window.setEditorContent('it\\'s \\u003cb\\u003e')",
                shadowOf(editor).getLastEvaluatedJavascript());

        editor.setFontSize(9);
        // Size 9 sends no new script, so the last evaluated script is still the content call.
        assertEquals("javascript:window.setEditorContent('it\\'s \\u003cb\\u003e')",
                shadowOf(editor).getLastEvaluatedJavascript());
        editor.setFontSize(1);
        // Size 1 is accepted and turned into 17px.
        assertEquals("javascript:window.setEditorFontSize('17px');", shadowOf(editor).getLastEvaluatedJavascript());
    }
}
