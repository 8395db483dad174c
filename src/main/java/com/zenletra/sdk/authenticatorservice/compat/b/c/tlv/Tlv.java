/*
 * Models a tag-length-value node with a 16-bit tag, a 16-bit length, and either raw value bytes or
 * a list of child nodes, and converts it to and from bytes through ByteBuf. Encoding first
 * recomputes lengths bottom-up with updateLength. It then writes a 4-byte header (tag, then
 * length) followed by the children's encodings, or by the value when there are no children.
 * Decoding reads the header and exactly length value bytes. For tags at or below 0x8000, it then
 * parses those bytes again as a sequence of child nodes, recursively. findByTag and getValueByTag
 * search the resulting tree depth-first.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.c.tlv;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TLV（Tag-Length-Value）格式类
 * 用于处理TLV格式的数据编码和解码
 */
public class Tlv {
    // 标签值
    int tag;
    // 值的长度
    int length;
    // 实际的值
    byte[] value;

    // 子TLV列表，用于处理嵌套的TLV结构
    List<Tlv> children;

    /**
     * 默认构造函数
     */
    public Tlv() {}

    /**
     * 带参数的构造函数
     * @param tag 标签值
     */
    public Tlv(int tag) {
        // Goes through setTag, so an out-of-range tag is rejected at construction.
        setTag(tag);
    }

    /**
     * 设置标签值
     * @param tag 标签值，范围0-65535
     * @throws IllegalArgumentException 当标签值超出范围时抛出
     */
    public void setTag(int tag) {
        // Both bounds are inclusive, matching the 16-bit tag field that writeTo emits.
        if (tag < 0 || tag > 65535) {
            throw new IllegalArgumentException("Tag should be a unsigned int 16, range 0~65535");
        }
        this.tag = tag;
    }

    /**
     * 获取值的长度
     * @return 长度值
     */
    public int getLength() {
        return length;
    }

    /**
     * 设置值的长度
     * @param length 长度，范围0-65535
     * @throws IllegalArgumentException 当长度超出范围时抛出
     */
    public void setLength(int length) {
        // updateLength calls this, so a value or child total above 65535 makes encoding throw
        // here.
        if (length < 0 || length > 65535) {
            throw new IllegalArgumentException("Length should be a unsigned int 16, range 0~65535");
        }
        this.length = length;
    }

    /**
     * 获取值
     * @return 值的字节数组
     */
    public byte[] getValue() {
        return value;
    }

    /**
     * 设置值
     * @param value 值的字节数组
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * 设置子TLV列表
     * @param children 子TLV列表
     */
    public void setChildren(List<Tlv> children) {
        this.children = children;
    }

    /**
     * 根据标签查找TLV
     * @param tag 要查找的标签值
     * @return 找到的TLV对象，未找到返回null
     */
    public Tlv findByTag(int tag) {
        // The search is pre-order and depth-first: this node is checked before its children, and
        // the first match in child order wins. A duplicate tag in a later sibling or deeper branch
        // is never returned.
        if (this.tag == tag) {
            return this;
        }

        if (this.children != null) {
            for (Tlv child : this.children) {
                Tlv result = child.findByTag(tag);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * 根据标签获取对应的值
     * @param tag 要查找的标签值
     * @return 对应的值字节数组，未找到返回null
     */
    public byte[] getValueByTag(int tag) {
        Tlv tlv = findByTag(tag);
        if (tlv != null) {
            // A matching node whose value is null also yields null, which looks the same as no
            // match.
            return tlv.getValue();
        }
        return null;
    }

    /**
     * 更新长度值
     * @return 返回更新后的总长度（包括tag和length字段）
     */
    public int updateLength() {
        // Computes the value length bottom-up. A leaf uses its value size, or 0 when the value is
        // null. A node with children ignores its own value and sums each child's full size.
        // Example: children with 3- and 5-byte values return 7 and 9, so this node stores 16 and
        // returns 20.
        int length = 0;
        if (children == null) {
            if (value != null) {
                length += value.length;
            }
            setLength(length);
        } else {
            for (Tlv child : children) {
                length += child.updateLength();
            }
            setLength(length);
        }
        // Adds the 4-byte header, so the caller gets the full encoded size a parent must count.
        length += 4;
        return length;
    }

    /**
     * 将TLV编码为字节数组
     * @return 编码后的字节数组
     */
    public byte[] encode() {
        updateLength();
        // updateLength has just set length to the value size, so this array holds exactly header
        // plus value and writeTo fills it completely.
        byte[] data = new byte[length + 4];
        ByteBuf buf = new ByteBuf(data);
        writeTo(buf);
        return data;
    }

    /**
     * 编码TLV的值部分
     * @return 编码后的值字节数组
     */
    public byte[] encodeValue() {
        updateLength();
        // Sized without the header because writeValue emits only the value part.
        byte[] data = new byte[length];
        ByteBuf buf = new ByteBuf(data);
        writeValue(buf);
        return data;
    }

    /**
     * 将TLV数据写入ByteBuf
     * @param buf 目标ByteBuf
     */
    protected void writeTo(ByteBuf buf) {
        // Recomputes lengths at this level, so the header is correct even when writeTo is reached
        // directly from a parent's loop.
        updateLength();
        buf.writeShort(tag);
        buf.writeShort(length);
        if (children != null) {
            for (Tlv tlv : children) {
                tlv.writeTo(buf);
            }
        } else if (value != null) {
            buf.writeBytes(value, value.length);
        }
    }

    /**
     * 写入TLV的值部分到ByteBuf
     * @param buf 目标ByteBuf
     */
    protected void writeValue(ByteBuf buf) {
        updateLength();
        // Each child is written with its own header, so the result is the concatenation of each
        // child's full encoding.
        if (children != null) {
            for (Tlv tlv : children) {
                tlv.writeTo(buf);
            }
        } else if (value != null) {
            buf.writeBytes(value, value.length);
        }
    }

    /**
     * 解码字节数组
     * @param encodedData 要解码的字节数组
     * @throws TLVException 解码过程中的异常
     */
    public void decode(byte[] encodedData) throws TLVException {
        // Any exception from parsing, such as a buffer that ends early, is rethrown as
        // TLVException.
        try {
            readFrom(new ByteBuf(encodedData));
        } catch (Exception e) {
            e.printStackTrace();
            throw new TLVException(e);
        }
    }

    /**
     * 从ByteBuf读取TLV数据
     * @param buf 源ByteBuf
     * @throws TLVException 读取过程中的异常
     */
    public void readFrom(ByteBuf buf) throws TLVException {
        try {
            this.tag = buf.readShort();
            this.length = buf.readShort();
            // The value bytes are read even for constructed tags, so after decoding the value
            // holds the raw nested bytes as well as the parsed children.
            this.value = new byte[length];
            for (int i = 0; i < this.length; i++) {
                value[i] = buf.readByte();
            }
            // Children are parsed from the value just read, so nesting recurses through readFrom.
            parseChildren();
        } catch (Exception e) {
            e.printStackTrace();
            throw new TLVException(e);
        }
    }

    /**
     * 解析子TLV
     * @throws TLVException 解析过程中的异常
     */
    public void parseChildren() throws TLVException {
        if (isConstructed()) {
            try {
                ByteBuf buf = new ByteBuf(value);
                // An existing list is cleared and reused rather than replaced.
                if (children == null) {
                    children = new ArrayList<Tlv>();
                } else {
                    children.clear();
                }

                // Reads children until the value bytes are used up; an empty value gives an empty
                // list. A value that ends inside a child's header or value throws and is wrapped
                // as TLVException.
                while (!buf.isAtEnd()) {
                    Tlv tlv = new Tlv();
                    tlv.readFrom(buf);
                    children.add(tlv);
                }
            } catch (Exception e) {
                throw new TLVException(e);
            }
        }
    }

    /**
     * 判断是否为构造TLV（包含子TLV的TLV）
     * @return 如果是构造TLV返回true，否则返回false
     */
    public boolean isConstructed() {
        // Tags from 0 up to and including 0x8000 are treated as containers of child nodes; higher
        // tags hold plain bytes.
        return this.tag <= 0x8000;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same four fields as equals, so equal nodes hash alike.
        result = prime * result + ((children == null) ? 0 : children.hashCode());
        result = prime * result + length;
        result = prime * result + tag;
        result = prime * result + Arrays.hashCode(value);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Tlv other = (Tlv) obj;
        if (children == null) {
            if (other.children != null)
                return false;
        } else if (!children.equals(other.children))
            return false;
        if (length != other.length)
            return false;
        if (tag != other.tag)
            return false;
        if (!Arrays.equals(value, other.value))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "TLV [tag=" + tag + ", length=" + length + ", value=" + Arrays.toString(value) + ", children=" + children + "]";
    }
}
