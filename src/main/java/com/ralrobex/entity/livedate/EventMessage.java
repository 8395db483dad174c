package com.ralrobex.entity.livedate;

import android.os.Bundle;
import android.os.Parcelable;

import com.ralrobex.entity.base.CommonBean;
import com.calnolor.wheat.ability.security.SafeBundle;

import java.io.Serializable;

/**
 * Event carrying an action name plus typed extras in one Bundle. Reads go through SafeBundle
 * with defaults, and writes go straight to the Bundle.
 */
public class EventMessage extends CommonBean {

    private String action;

    /**
     * Starts as an empty Bundle, so reads on a new message return defaults instead of failing on
     * null, until putExtras replaces it.
     */
    private Bundle bundle = new Bundle();

    public EventMessage() {
    }

    public EventMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns this so calls can be chained, like the putExtra overloads.
     */
    public EventMessage setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a boolean value
     */
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        // The value is always a primitive: if the key is missing or of another type, defaultValue
        // is returned, so the result alone cannot show whether the key was present.
        return SafeBundle.getBooleanSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a byte value
     */
    public byte getByteExtra(String key, byte defaultValue) {
        return SafeBundle.getByteSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a short value
     */
    public short getShortExtra(String key, short defaultValue) {
        return SafeBundle.getShortSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a char value
     */
    public char getCharExtra(String key, char defaultValue) {
        return SafeBundle.getCharSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return an int value
     */
    public int getIntExtra(String key, int defaultValue) {
        return SafeBundle.getIntSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a long value
     */
    public long getLongExtra(String key, long defaultValue) {
        return SafeBundle.getLongSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a float value
     */
    public float getFloatExtra(String key, float defaultValue) {
        return SafeBundle.getFloatSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String, or null
     * @param defaultValue Value to return if key does not exist
     * @return a double value
     */
    public double getDoubleExtra(String key, double defaultValue) {
        return SafeBundle.getDoubleSafe(bundle, key, defaultValue);
    }

    /**
     * Returns the value associated with the given key, or null if
     * no mapping of the desired type exists for the given key or a null
     * value is explicitly associated with the key.
     *
     * @param key a String, or null
     * @return a String value, or null
     */
    public String getStringExtra(String key) {
        // The String reader passes null as the default, so a missing key and a stored null look
        // the same.
        return SafeBundle.getStringSafe(bundle, key, (String) null);
    }

    /**
     * Returns the value associated with the given key, or null if
     * no mapping of the desired type exists for the given key or a null
     * value is explicitly associated with the key.
     *
     * @param key a String, or null
     * @return a CharSequence value, or null
     */
    public CharSequence getCharSequenceExtra(String key) {
        return SafeBundle.getCharSequenceSafe(bundle, key);
    }

    /**
     * Returns the value associated with the given key, or null if
     * no mapping of the desired type exists for the given key or a null
     * value is explicitly associated with the key.
     *
     * @param key a String, or null
     * @return a Parcelable value, or null
     */
    public <T extends Parcelable> T getParcelableExtra(String key) {
        return SafeBundle.getParcelableSafe(bundle, key);
    }

    /**
     * Returns the value associated with the given key, or null if
     * no mapping of the desired type exists for the given key or a null
     * value is explicitly associated with the key.
     *
     * @param key a String, or null
     * @return a Parcelable[] array, or null
     */
    public Parcelable[] getParcelableArrayExtra(String key) {
        return SafeBundle.getParcelableArraySafe(bundle, key);
    }

    /**
     * Returns the value associated with the given key, or null if
     * no mapping of the desired type exists for the given key or a null
     * value is explicitly associated with the key.
     *
     * @param key a String, or null
     * @return a Serializable value, or null
     */
    public Serializable getSerializableExtra(String key) {
        return SafeBundle.getSerializableSafe(bundle, key);
    }

    /**
     * Returns the value associated with the given key, or null if
     * no mapping of the desired type exists for the given key or a null
     * value is explicitly associated with the key.
     *
     * @param key a String, or null
     * @return a boolean[] value, or null
     */
    public boolean[] getBooleanArrayExtra(String key) {
        return SafeBundle.getBooleanArraySafe(bundle, key);
    }

    /**
     * The array and Bundle readers below have no default parameter and return whatever
     * SafeBundle returns for a missing key.
     */
    public byte[] getByteArrayExtra(String key) {
        return SafeBundle.getByteArraySafe(bundle, key);
    }

    public short[] getShortArrayExtra(String key) {
        return SafeBundle.getShortArraySafe(bundle, key);
    }

    public char[] getCharArrayExtra(String key) {
        return SafeBundle.getCharArraySafe(bundle, key);
    }

    public int[] getIntArrayExtra(String key) {
        return SafeBundle.getIntArraySafe(bundle, key);
    }

    public long[] getLongArrayExtra(String key) {
        return SafeBundle.getLongArraySafe(bundle, key);
    }

    public float[] getFloatArrayExtra(String key) {
        return SafeBundle.getFloatArraySafe(bundle, key);
    }

    public double[] getDoubleArrayExtra(String key) {
        return SafeBundle.getDoubleArraySafe(bundle, key);
    }

    public String[] getStringArrayExtra(String key) {
        return SafeBundle.getStringArraySafe(bundle, key);
    }

    public CharSequence[] getCharSequenceArrayExtra(String key) {
        return SafeBundle.getCharSequenceArraySafe(bundle, key);
    }

    public Bundle getBundleExtra(String key) {
        return SafeBundle.getBundleSafe(bundle, key);
    }

    /**
     * Returns the live internal Bundle, not a copy, so changes through it change this message.
     */
    public Bundle getExtras() {
        return bundle;
    }

    public EventMessage putExtra(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public EventMessage putExtra(String key, byte value) {
        bundle.putByte(key, value);
        return this;
    }

    public EventMessage putExtra(String key, char value) {
        bundle.putChar(key, value);
        return this;
    }

    public EventMessage putExtra(String key, short value) {
        bundle.putShort(key, value);
        return this;
    }

    public EventMessage putExtra(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public EventMessage putExtra(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public EventMessage putExtra(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public EventMessage putExtra(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    /**
     * The String and CharSequence overloads both accept a String. A String argument resolves to
     * putString, so it is read back with getStringExtra.
     */
    public EventMessage putExtra(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public EventMessage putExtra(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    /**
     * Overload choice happens at compile time by static type. A value typed as both Parcelable and
     * Serializable needs a cast to pick one, or the call will not compile. The reader must match
     * the writer, or the typed getter returns its default.
     */
    public EventMessage putExtra(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public EventMessage putExtra(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    /**
     * Serializable is also satisfied by String, arrays and boxed primitives, but their more
     * specific overloads win for those types. Only values whose static type is just Serializable
     * reach this method.
     */
    public EventMessage putExtra(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public EventMessage putExtra(String key, boolean[] value) {
        bundle.putBooleanArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, short[] value) {
        bundle.putShortArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, int[] value) {
        bundle.putIntArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, double[] value) {
        bundle.putDoubleArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, String[] value) {
        bundle.putStringArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, CharSequence[] value) {
        bundle.putCharSequenceArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    /**
     * Replaces the whole Bundle instead of merging it. Extras set earlier are lost, and later
     * putExtra calls write into the caller's Bundle. Passing null makes every later get or put run
     * against a null Bundle.
     */
    public EventMessage putExtras(Bundle extras) {
        this.bundle = extras;
        return this;
    }

}
