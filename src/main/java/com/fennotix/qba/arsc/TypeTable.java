/*
 * Parses and rewrites one resource type chunk. The chunk holds a header with the type id, entry
 * count, entry-data offset and configuration, then a table of 32-bit offsets with one slot per
 * entry index, then the entry bodies. Reading fills a TreeMap from index to Entry and skips any
 * slot holding -1. Writing walks indices 0 to entryCount-1 and emits the offset table ahead of the
 * bodies. Entry both parses and serializes single-value and complex entries, and it resolves its
 * key name through the enclosing ResourcePackage.
 */
package com.fennotix.qba.arsc;

import com.fennotix.qba.base.Preconditions;
import com.fennotix.qba.io.DataWriter;
import com.fennotix.qba.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class TypeTable extends Chunk {

    /**
     * Entries of this type, keyed by entry index.
     */
    private final Map<Integer, Entry>   entries = new TreeMap<Integer, Entry>();
    /**
     * Start of the entry bodies, counted from dataOffset. It is read once and not updated when
     * writing.
     */
    private final int                   entriesOffset;

    public int                          typeId;
    /**
     * Public and mutable. Writing uses its current value, so entries at or above this index are
     * left out of the output.
     */
    public int                          entryCount;
    private TypeConfig                 config;

    protected TypeTable(ByteBuffer buffer, Chunk parent) {
        super(buffer, parent);
        // The id is one unsigned byte, and the next three bytes are skipped. writeHeader later
        // fills the same four bytes with a single putInt.
        this.typeId = ByteUtils.toUnsignedInt(buffer.get());
        ((Buffer) buffer).position(buffer.position() + 3); // Skip 3 bytes
        this.entryCount = buffer.getInt();
        this.entriesOffset = buffer.getInt();
        this.config = TypeConfig.read(buffer);

    }

    @Override
    protected void readEntries(ByteBuffer buffer) {
        // Offsets in the table are relative to this base; for example, base 84 and offset 16 place
        // the body at position 100. Each readEntry call consumes the next slot, so entries must be
        // read in index order.
        int base = this.dataOffset + this.entriesOffset;
        for (int i = 0; i < this.entryCount; i++) {
            final Entry entry = Entry.readEntry(buffer, base, i, this);
            if (entry == null)
                continue;
            this.entries.put(i, entry);
        }
    }

    /**
     * Get the resource type ID.
     */
    public int getTypeId() {
        return this.typeId;
    }

    /**
     * Get the map of entries for this type.
     */
    public Map<Integer, Entry> getEntries() {
        return this.entries;
    }

    /**
     * Get the name associated with a key index.
     */
    protected String getKeyName(int index) {
        // Walks up to the enclosing package. The two checks reject a table that has no package or
        // whose package has no key pool.
        ResourcePackage rp = this.findPackage();
        Preconditions.checkNotNull(rp, "%s has no parent package.", this.getClass());
        StringPool keys = rp.getKeyStringPool();
        Preconditions.checkNotNull(keys, "%s's parent package has no key pool.", this.getClass());
        return keys.getString(index);
    }

    /**
     * Get the resource package containing this type.
     */
    private ResourcePackage findPackage() {
        Chunk parent = this.getParent();
        while (parent != null && !(parent instanceof ResourcePackage)) {
            parent = parent.getParent();
        }
        if (parent != null && parent instanceof ResourcePackage)
            return (ResourcePackage) parent;
        else
            return null;
    }

    @Override
    protected Chunk.Type getChunkType() {
        return Type.TABLE_TYPE;
    }

    private int entriesSize() {
        return this.entryCount * 4;
    }

    /**
     * Writes the bodies to out in index order and puts each body's running byte offset into
     * buffer, or -1 for a missing index. For example, bodies of 16 and 24 bytes at indices 0 and 2
     * give offsets 0, -1, 16 and dataLength 40.
     */
    private int writeEntries(final DataOutput out, final ByteBuffer buffer) throws IOException {
        int dataLength = 0;
        for (int i = 0; i < this.entryCount; i++) {
            final Entry entry = this.entries.get(i);
            if (entry == null) {
                buffer.putInt(-1);
                continue;
            }
            final byte[] data = entry.toBytes();
            out.write(data);
            buffer.putInt(dataLength);
            dataLength += data.length;
        }
        return writePadding(out, dataLength);
    }

    @Override
    protected void writeHeader(final ByteBuffer buffer) {
        // Recomputed from the current entryCount as the header size plus the offset table, which
        // is where writeData places the first body.
        final int s = this.getHeaderSize() + this.entriesSize();
        buffer.putInt(this.typeId);
        buffer.putInt(this.entryCount);
        buffer.putInt(s);
        buffer.put(this.config.toBytes());
    }

    @Override
    protected void writeData(final DataOutput out, final ByteBuffer buffer, final boolean remaining) throws IOException {
        // Bodies go to a side stream first because their offsets are known only after they are
        // serialized. The filled offset table is then written ahead of them.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ByteBuffer entryPool = ByteBuffer.allocate(this.entriesSize()).order(ByteOrder.LITTLE_ENDIAN);
        try (DataWriter writer = new DataWriter(bout)) {
            writeEntries(writer, entryPool);
        }
        out.write(entryPool.array());
        out.write(bout.toByteArray());
    }

    // ========== ENTRY ====================================================================================================================================
    public static abstract class Entry {

        public abstract int getSize();
        public abstract void setSize(int size);
        public abstract int getFlags();
        public abstract void setFlags(int flags);
        public abstract int getKeyIndex();
        public abstract TypedValue getTypedValue();
        public abstract Map<Integer, TypedValue> getValues();
        public abstract void setValues(Map<Integer, TypedValue> values);
        public abstract int getParentId();
        public abstract int getOffset();
        public abstract TypeTable getTypeTable();

        /**
         * Gives the allocation size for toBytes: getSize() covers the header bytes, then 12 bytes
         * per pair for a complex entry or 8 for a single value. For example, size 16 with 2 pairs
         * gives 40. Anything longer than this makes the buffer overflow.
         */
        private int computeSize() {
            return this.getSize() + (this.isComplex() ? this.getValues().size() * 12 : 8);
        }

        private String getKeyString() {
            return this.getTypeTable().getKeyName(this.getKeyIndex());
        }

        public final boolean isComplex() {
            return (this.getFlags() & 0x0001) != 0;
        }

        public static Entry readEntry(ByteBuffer buffer, int base, int index, TypeTable parent) {
            // Reads the slot at the buffer's current position. A value of -1 marks an absent
            // entry, which the caller skips.
            int offset = buffer.getInt();
            if (offset == -1) {
                return null; // No entry here
            }
            int oldPosition = buffer.position();
            ((Buffer) buffer).position(base + offset);
            Entry entry = parseEntry(buffer, index, parent);
            ((Buffer) buffer).position(oldPosition);
            return entry;
        }

        private static Entry parseEntry(ByteBuffer buffer, int index, TypeTable parent) {
            // Size and flags are unsigned 16-bit values, so the short casts in toBytes write them
            // back exactly.
            int size = buffer.getShort() & 0xFFFF;
            int flags = buffer.getShort() & 0xFFFF;
            int keyIndex = buffer.getInt();
            TypedValue value = null;
            int parentId = 0;
            // A LinkedHashMap keeps the pairs in read order for toBytes. The map stays empty for a
            // single-value entry, and value stays null for a complex one.
            Map<Integer, TypedValue> values = new LinkedHashMap<Integer, TypedValue>();
            if ((flags & 0x0001) != 0) {
                // This entry is complex: a parent ID and a count, followed by that many key-value pairs
                parentId = buffer.getInt();
                int pairCount = buffer.getInt();
                for (int i = 0; i < pairCount; i++) {
                    values.put(buffer.getInt(), TypedValue.read(buffer));
                }
            } else {
                // This entry isn't complex, meaning that it holds a single value
                value = TypedValue.read(buffer);
            }
            return new TypeEntry(size, flags, keyIndex, value, values, parentId, index, parent);
        }

        public final byte[] toBytes() {
            ByteBuffer buffer = ByteBuffer.allocate(this.computeSize());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort((short) this.getSize());
            buffer.putShort((short) this.getFlags());
            buffer.putInt(this.getKeyIndex());
            if (this.isComplex()) {
                buffer.putInt(this.getParentId());
                Map<Integer, TypedValue> values = this.getValues();
                buffer.putInt(values.size());
                for (Map.Entry<Integer, TypedValue> value : values.entrySet()) {
                    buffer.putInt(value.getKey());
                    buffer.put(value.getValue().toMapValueBytes());
                }
            } else {
                // This entry isn't complex, meaning that it doesn't need or have any parent ID or values
                // If this entry is valid and correctly parsed, vt should be non-null.
                TypedValue vt = this.getTypedValue();
                Preconditions.checkNotNull(vt, "A non-complex TypeChunk entry must have a value.");
                buffer.put(vt.toBytes());
            }
            return buffer.array();
        }

        @Override
        public final String toString() {
            // Needs an enclosing package with a key pool, because the key-name lookup walks up the
            // chunk tree.
            return String.format("Entry{key=%s}", this.getKeyString());
        }
    }
}
