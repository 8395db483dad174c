/*
 * Subclass of FragmentActivity that wraps framework lifecycle callbacks, key and touch dispatch,
 * assist hooks and intent or caller accessors in try/catch blocks. An Exception thrown inside
 * super is logged through Logger2 rather than crashing. Most value-returning overrides fall back
 * to false or null, and void callbacks return after logging. Intents passing through getIntent,
 * setIntent and onActivityResult are wrapped in SafeIntent, so later reads of actions and extras
 * are guarded too. When super.onResume fails, forceCalled sets the framework's mCalled flag by
 * reflection. Only Exception is caught; Error subclasses still propagate.
 */
package com.calnolor.wheat.ability.component.security;

import android.app.Activity;
import android.app.assist.AssistContent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.util.Logger2;
import com.calnolor.wheat.ability.util.Reflect;

import java.lang.reflect.Field;

/**
 * 通过重写，使系统代码抛出的异常亦能捕获，降低系统代码带来的异常风险
 */
public class SafeFragmentActivity extends FragmentActivity {

    /**
     * Never returns null. The framework intent, even a null one, is wrapped in a new SafeIntent,
     * which substitutes an empty Intent for null. A failure yields a SafeIntent around an empty
     * Intent. A fresh wrapper is built on every call, so two calls return distinct objects.
     */
    @Override
    public Intent getIntent() {
        try {
            Intent safeIntent = new SafeIntent(super.getIntent());
            return safeIntent;
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "getIntent exception", e);
            return new SafeIntent(new Intent());
        }
    }

    /**
     * The stored value is already a SafeIntent, so later reads through super see the guarded type.
     * Passing null stores a wrapper around an empty Intent rather than null. If wrapping throws,
     * super is never reached and the previous intent is kept.
     */
    @Override
    public void setIntent(Intent newIntent) {
        try {
            super.setIntent(new SafeIntent(newIntent));
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "setIntent exception", e);
        }
    }

    /**
     * False on failure is the same value the framework returns when no further matching activity
     * is started, so callers cannot tell the two cases apart without the log.
     */
    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        try {
            return super.startNextMatchingActivity(intent);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "startNextMatchingActivity exception", e);
        }
        return false;
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent, Bundle options) {
        try {
            return super.startNextMatchingActivity(intent, options);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "startNextMatchingActivity exception", e);
        }
        return false;
    }

    /**
     * Null can mean either that the activity was not started for a result or that the lookup
     * threw; only the log distinguishes them.
     */
    @Override
    public String getCallingPackage() {
        try {
            return super.getCallingPackage();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "getCallingPackage exception", e);
        }
        return null;
    }

    /**
     * Same null ambiguity as getCallingPackage.
     */
    @Override
    public ComponentName getCallingActivity() {
        try {
            return super.getCallingActivity();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "getCallingActivity exception", e);
        }
        return null;
    }

    @Override
    public void finishAffinity() {
        try {
            super.finishAffinity();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "finishAffinity exception", e);
        }
    }

    /**
     * If super.onCreate throws, the activity carries on with whatever framework and fragment setup
     * finished before the failure. Subclass code placed after this call still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onCreate exception", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            super.onCreate(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onCreate exception", e);
        }
    }

    /**
     * A failure leaves views and fragments holding only the state that was restored before the
     * exception.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onRestoreInstanceState exception", e);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState,
            PersistableBundle persistentState) {
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onRestoreInstanceState exception", e);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onPostCreate exception", e);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState,
            PersistableBundle persistentState) {
        try {
            super.onPostCreate(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onPostCreate exception", e);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onStart exception", e);
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onRestart exception", e);
        }
    }

    @Override
    public void onStateNotSaved() {
        try {
            super.onStateNotSaved();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onStateNotSaved exception", e);
        }
    }

    /**
     * The resume work that super.onResume skipped because of the exception is not retried. Only
     * the flag the framework checks afterwards is patched.
     */
    @Override
    protected void onResume() {
        try {

            super.onResume();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onResume exception", e);
            forceCalled();
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onPostResume exception", e);
        }
    }

    // 标记super已调用，避免系统因未调用super.onResume而抛出异常
    private void forceCalled() {
        // The field is looked up on Activity, where the flag is declared, not on this subclass. A
        // null result is only logged, so the flag stays false and the framework's post-resume
        // check can still throw.
        Field field = Reflect.getField(Activity.class, "mCalled");
        if (field != null) {
            // The field is not public, so access must be opened before Reflect.setField writes
            // true onto this instance.
            field.setAccessible(true);
            Reflect.setField(field, this, true);
        } else {
            Logger2.warn("SafeFragmentActivity", "forceCalled but field is null");
        }
    }

    /**
     * This receives the raw intent, not a SafeIntent. getIntent keeps returning the old intent
     * unless setIntent is called with the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onNewIntent exception", e);
        }
    }

    /**
     * If super throws, outState holds only what was written before the failure, so a later restore
     * may see partial state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {

            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onSaveInstanceState exception", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        try {
            super.onSaveInstanceState(outState, outPersistentState);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onSaveInstanceState exception", e);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onPause exception", e);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        try {
            super.onUserLeaveHint();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onUserLeaveHint exception", e);
        }
    }

    @Override
    public CharSequence onCreateDescription() {
        try {
            return super.onCreateDescription();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onCreateDescription exception", e);
        }
        return null;
    }

    @Override
    public void onProvideAssistData(Bundle data) {
        try {
            super.onProvideAssistData(data);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onProvideAssistData exception", e);
        }
    }

    @Override
    public void onProvideAssistContent(AssistContent outContent) {
        try {
            super.onProvideAssistContent(outContent);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onProvideAssistContent exception", e);
        }
    }

    /**
     * False on failure means the assist UI was not shown.
     */
    @Override
    public boolean showAssist(Bundle args) {
        try {
            return super.showAssist(args);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "showAssist exception", e);
        }
        return false;
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onStop exception", e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onDestroy exception", e);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        try {
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onMultiWindowModeChanged exception", e);
        }
    }

    /**
     * Queries the window directly instead of calling super. Null means either that no view has
     * this id or that the lookup threw, so callers must null-check in both cases.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        try {
            return getWindow().findViewById(id);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "findViewById exception", e);
        }
        return null;
    }

    /**
     * Returning false on failure reports the key as unhandled, so default handling continues. The
     * other key callbacks below follow the same rule.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onKeyDown exception", e);
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        try {
            return super.onKeyLongPress(keyCode, event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onKeyLongPress exception", e);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onKeyUp exception", e);
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        try {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onKeyMultiple exception", e);
        }
        return false;
    }

    /**
     * A failure leaves back navigation undone; the next back press tries again.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onBackPressed exception", e);
        }
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        try {
            return super.onKeyShortcut(keyCode, event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onKeyShortcut exception", e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onKeyShortcut exception", e);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onConfigurationChanged exception", e);
        }
    }

    /**
     * False on failure means the event is treated as not consumed by this activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "dispatchKeyEvent exception", e);
        }
        return false;
    }

    /**
     * Logs every touch dispatch at debug level before delegating, which can produce many lines
     * during a gesture. Returns false if dispatch throws.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger2.debug("SafeFragmentActivity", "dispatchTouchEvent");
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "dispatchTouchEvent exception", e);
        }
        return false;
    }

    /**
     * Logged at debug level on each call. If super.finish throws, the activity stays open.
     */
    @Override
    public void finish() {
        Logger2.debug("SafeFragmentActivity", "finish");
        try {
            super.finish();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "finish exception", e);
        }
    }

    /**
     * Data is null for many results, for example a cancelled request. Wrapping turns it into an
     * empty SafeIntent, so super and the fragments it forwards the result to receive a non-null
     * intent with guarded getters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Intent safeIntent = new SafeIntent(data);
            super.onActivityResult(requestCode, resultCode, safeIntent);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onActivityResult exception", e);
        }
    }

    /**
     * Null on failure looks the same as an unknown referrer.
     */
    @Override
    public Uri getReferrer() {
        try {
            return super.getReferrer();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "getReferrer exception", e);
        }
        return null;
    }

    @Override
    public Uri onProvideReferrer() {
        try {
            return super.onProvideReferrer();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "onProvideReferrer exception", e);
        }
        return null;
    }

    /**
     * If recreation throws, the current instance simply continues.
     */
    @Override
    public void recreate() {
        try {
            super.recreate();
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "recreate exception", e);
        }
    }

    /**
     * Null comes back both on failure and for a service name the platform does not provide, so
     * results must be null-checked before use.
     */
    @Override
    public Object getSystemService(String name) {
        try {
            return super.getSystemService(name);
        } catch (Exception e) {
            Logger2.error("SafeFragmentActivity", "finishAffinity exception", e);
        }
        return null;
    }
}
