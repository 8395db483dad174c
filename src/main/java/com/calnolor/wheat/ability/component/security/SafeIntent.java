/*
 * Intent subclass whose overridden getters for action, data, categories, extras, flags, package,
 * component and source bounds catch any Exception and return a fixed fallback. Extras getters can
 * unparcel the underlying Bundle on first access, which is where malformed or unloadable
 * Parcelable and Serializable content throws. Fallbacks vary by getter. Action, data string,
 * scheme and identifier become an empty string, and package becomes null. Primitive extras return
 * the caller's default, and most array extras return a zero-length array. Object, list, Bundle and
 * boolean[] extras return null. SafeFragmentActivity wraps the intents it hands out and receives
 * with this class.
 */
package com.calnolor.wheat.ability.component.security;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class SafeIntent extends Intent {

    /**
     * A null source becomes a fresh empty Intent, so a SafeIntent is never built around null.
     * Otherwise Intent's copy constructor takes the source's fields.
     */
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /**
     * Returns an empty string on failure but null when no action was set, so a caller testing for
     * absence should check both.
     */
    @Override
    public String getAction() {
        try {
            return super.getAction();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public Uri getData() {
        try {
            return super.getData();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same empty-string fallback as getAction, while super returns null when there is no
     * data.
     */
    @Override
    public String getDataString() {
        try {
            return super.getDataString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getScheme() {
        try {
            return super.getScheme();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getIdentifier() {
        try {
            return super.getIdentifier();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Null on failure matches the result for an intent without categories.
     */
    @Override
    public Set<String> getCategories() {
        try {
            return super.getCategories();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Each primitive extra getter returns the caller's default on failure, the same value it gives
     * for a missing key. For example, getIntExtra("count", -1) on unreadable extras yields -1.
     */
    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getByteExtra(String, byte)
     */
    @Override
    public byte getByteExtra(String name, byte defaultValue) {
        try {
            return super.getByteExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getShortExtra(String, short)
     */
    @Override
    public short getShortExtra(String name, short defaultValue) {
        try {
            return super.getShortExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getCharExtra(String, char)
     */
    @Override
    public char getCharExtra(String name, char defaultValue) {
        try {
            return super.getCharExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getIntExtra(String, int)
     */
    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getLongExtra(String, long)
     */
    @Override
    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getFloatExtra(String, float)
     */
    @Override
    public float getFloatExtra(String name, float defaultValue) {
        try {
            return super.getFloatExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getDoubleExtra(String, double)
     */
    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        try {
            return super.getDoubleExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * @see Intent#getStringExtra(String)
     */
    @Override
    public String getStringExtra(String name) {
        // Null on failure, the same as a missing key.
        try {
            return super.getStringExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @see Intent#getCharSequenceExtra(String)
     */
    @Override
    public CharSequence getCharSequenceExtra(String name) {
        try {
            return super.getCharSequenceExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A Parcelable whose class cannot be loaded can throw while the extras are unpacked. Null is
     * returned instead, the same as for a missing key.
     */
    @Override
    public <T extends Parcelable> T getParcelableExtra(String key) {
        try {
            return super.getParcelableExtra(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @see Intent#getParcelableArrayExtra(String)
     */
    @Override
    public Parcelable[] getParcelableArrayExtra(String name) {
        // Failure yields a zero-length array, while a missing key still gives null from super, so
        // callers must handle both.
        try {
            return super.getParcelableArrayExtra(name);
        } catch (Exception e) {
            return new Parcelable[0];
        }
    }

    /**
     * @see Intent#getParcelableArrayListExtra(String)
     */
    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        // Null on failure, like the other ArrayList getters below.
        try {
            return super.getParcelableArrayListExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @see Intent#getSerializableExtra(String)
     */
    @Override
    public Serializable getSerializableExtra(String name) {
        // Deserializing a class that cannot be resolved can throw; null is returned then.
        try {
            return super.getSerializableExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ArrayList<Integer> getIntegerArrayListExtra(String name) {
        try {
            return super.getIntegerArrayListExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ArrayList<CharSequence> getCharSequenceArrayListExtra(String name) {
        try {
            return super.getCharSequenceArrayListExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on failure, unlike the other primitive array getters below, which return
     * zero-length arrays.
     */
    @Override
    public boolean[] getBooleanArrayExtra(String name) {
        try {
            return super.getBooleanArrayExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @see Intent#getByteArrayExtra(String)
     */
    @Override
    public byte[] getByteArrayExtra(String name) {
        // Zero-length array on failure; a missing key still yields null from super.
        try {
            return super.getByteArrayExtra(name);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * @see Intent#getShortArrayExtra(String)
     */
    @Override
    public short[] getShortArrayExtra(String name) {
        try {
            return super.getShortArrayExtra(name);
        } catch (Exception e) {
            return new short[0];
        }
    }

    /**
     * @see Intent#getCharArrayExtra(String)
     */
    @Override
    public char[] getCharArrayExtra(String name) {
        try {
            return super.getCharArrayExtra(name);
        } catch (Exception e) {
            return new char[0];
        }
    }

    /**
     * @see Intent#getIntArrayExtra(String)
     */
    @Override
    public int[] getIntArrayExtra(String name) {
        try {
            return super.getIntArrayExtra(name);
        } catch (Exception e) {
            return new int[0];
        }
    }

    /**
     * @see Intent#getLongArrayExtra(String)
     */
    @Override
    public long[] getLongArrayExtra(String name) {
        try {
            return super.getLongArrayExtra(name);
        } catch (Exception e) {
            return new long[0];
        }
    }

    /**
     * @see Intent#getFloatArrayExtra(String)
     */
    @Override
    public float[] getFloatArrayExtra(String name) {
        try {
            return super.getFloatArrayExtra(name);
        } catch (Exception e) {
            return new float[0];
        }
    }

    /**
     * @see Intent#getDoubleArrayExtra(String)
     */
    @Override
    public double[] getDoubleArrayExtra(String name) {
        try {
            return super.getDoubleArrayExtra(name);
        } catch (Exception e) {
            return new double[0];
        }
    }

    /**
     * @see Intent#getStringArrayExtra(String)
     */
    @Override
    public String[] getStringArrayExtra(String name) {
        try {
            return super.getStringArrayExtra(name);
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * @see Intent#getCharSequenceArrayExtra(String)
     */
    @Override
    public CharSequence[] getCharSequenceArrayExtra(String name) {
        try {
            return super.getCharSequenceArrayExtra(name);
        } catch (Exception e) {
            return new CharSequence[0];
        }
    }

    /**
     * @see Intent#getBundleExtra(String)
     */
    @Override
    public Bundle getBundleExtra(String name) {
        try {
            return super.getBundleExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @see Intent#getExtras()
     */
    @Override
    public Bundle getExtras() {
        // Null on failure, the same as an intent with no extras. The returned Bundle is a plain
        // Bundle, so its own getters are not wrapped by this class.
        try {
            return super.getExtras();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Zero on failure means no flag bits are set. For example, a check for FLAG_ACTIVITY_NEW_TASK
     * then reads as false.
     */
    @Override
    public int getFlags() {
        try {
            return super.getFlags();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null on failure, unlike the empty-string fallback used for action and scheme.
     */
    @Override
    public String getPackage() {
        try {
            return super.getPackage();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ComponentName getComponent() {
        try {
            return super.getComponent();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Rect getSourceBounds() {
        try {
            return super.getSourceBounds();
        } catch (Exception e) {
            return null;
        }
    }
}
