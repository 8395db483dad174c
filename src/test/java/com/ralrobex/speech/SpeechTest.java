/*
 * Robolectric tests of voice search input. setUp starts the app context, the toast helper, the
 * router and the routes before the speech provider is looked up, because getService can only
 * answer once the router is initialised. Each test opens the provider's voice dialog on a
 * FragmentActivity and drives it through view ids. Text the dialog hands on lands in a list the
 * test passes in. tearDown releases the provider after each test.
 */
package com.ralrobex.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.common.Routes;
import com.ralrobex.router.RouterInitializer;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.provider.ISpeechProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice input of search: the speech provider found through the router as SearchActivity finds it, its voice
 * dialog, and the rules of the dialog's text field. The iFlytek engine is a stand-in without an engine.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private Application app;
    private ISpeechProvider provider;
    private FragmentActivity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        // The second test reads a toast, so Toaster must be initialised with the application
        // before the dialog can show one.
        com.hjq.toast.Toaster.init(app);
        RouterInitializer.getInstance().init(app);
        Routes.startFrom(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The cast, and the later cast to SpeechCompServiceImpl in openVoiceDialog, both rely on
        // the router returning that implementation.
        provider = (ISpeechProvider) RouterManager.getInstance().getService(ISpeechProvider.class);
    }

    @After
    public void tearDown() {
        // This is paired with the initSpeechSdk call that each test makes through openVoiceDialog.
        provider.release();
    }

    /** what SearchActivity does: init with the token, then (voice button) open the dialog and wait for its text */
    private Dialog openVoiceDialog(List<String> searched) {
        // initSpeechSdk must report success before the dialog is opened. The callback is set after
        // showRetryDialog but before the main looper runs, so it is in place before any text can
        // be handed on.
        assertTrue(provider.initSpeechSdk("token-1", activity));
        SpeechCompServiceImpl impl = (SpeechCompServiceImpl) provider;
        impl.showRetryDialog();
        impl.setCallback(searched::add);
        // Pending main-thread work runs here, so the dialog on screen is the one ShadowDialog
        // reports as the latest.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void voiceDialogFromSearchShowsTheEngineErrorAndHandsOnTypedText() {
        List<String> searched = new ArrayList<>();
        Dialog dialog = openVoiceDialog(searched);
        TextView tip = dialog.findViewById(R.id.dv_tv_bottom_tip);
        assertEquals("长按说话", tip.getText().toString());

        // hold to talk: the engine stand-in has no engine and reports an error
        dialog.findViewById(R.id.flVoiceInput).performLongClick();
        // The engine's error reaches the tip text only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未识别到语音，请长按重试", tip.getText().toString());

        ((EditText) dialog.findViewById(R.id.cd_et_input)).setText("两会新闻");
        // Tapping send passes the typed text to the callback exactly once and closes the dialog,
        // as the two assertions check.
        dialog.findViewById(R.id.cd_tv_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("两会新闻"), searched);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputStopsAt900WeightedCharacters() {
        Dialog dialog = openVoiceDialog(new ArrayList<>());
        EditText input = dialog.findViewById(R.id.cd_et_input);

        // 901 single-weight characters exceed the 900 limit by one. The field keeps the first 900
        // and shows the limit toast.
        input.setText("a".repeat(901));
        assertEquals(900, input.getText().length());
        assertEquals("已达到输入上限", ShadowToast.getTextOfLatestToast());

        // a character outside the accepted range (here an emoji, two chars) counts 12: 889 + 12 > 900 cuts it
        input.setText("a".repeat(889) + "\uD83D\uDE00");
        assertEquals("a".repeat(889), input.getText().toString());
    }
}
