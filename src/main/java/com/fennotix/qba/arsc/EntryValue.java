/*
 * Holds one resource-table entry's header fields (size, flags, key index) together with its typed
 * value and owning chunk. The header fields can be changed through setters, while the value and
 * parent are fixed and required at construction. Equality and hashing cover all five fields in
 * value-class style.
 */
package com.fennotix.qba.arsc;

/**
 * Entry holding a single typed value and its parent.
 */
public final class EntryValue extends EntryBase {
    private int size;
    private int flags;
    private int keyIndex;
    private final TypedValue typedValue;
    private final ParentChunk parent;

    public EntryValue(int size, int flags, int keyIndex, TypedValue typedValue, ParentChunk parent) {
        this.size = size;
        this.flags = flags;
        this.keyIndex = keyIndex;
        // Both references are rejected when null, so equals and hashCode can call them without
        // checks.
        if (typedValue == null) {
            throw new NullPointerException("Null typedValue");
        }
        this.typedValue = typedValue;
        if (parent == null) {
            throw new NullPointerException("Null parent");
        }
        this.parent = parent;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int getKeyIndex() {
        return this.keyIndex;
    }

    @Override
    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    @Override
    public TypedValue getTypedValue() {
        return this.typedValue;
    }

    @Override
    public ParentChunk getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any EntryBase is compared through its getters, so an equal object may belong to another
        // subclass.
        if (o instanceof EntryBase) {
            EntryBase that = (EntryBase) o;
            return (this.size == that.getSize())
                    && (this.flags == that.getFlags()) && (this.keyIndex == that.getKeyIndex()) && (this.typedValue.equals(that.getTypedValue())) && (this.parent.equals(that.getParent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes each field in turn using the multiplier 1000003. Because size, flags and key index
        // feed the hash, changing them through setters while the entry sits in a hash collection
        // leaves it under the wrong hash.
        return ((((this.size ^ 1000003) * 1000003 ^ this.flags) * 1000003 ^ this.keyIndex) * 1000003 ^ this.typedValue.hashCode()) * 1000003 ^ this.parent.hashCode();
    }
}
