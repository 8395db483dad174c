package com.zenletra.sdk.authenticatorservice.compat.b.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * TaggedValue类用于处理带标签的数据值。
 * 该类将标签和值组合成特定格式的字节数组。
 */
public class TaggedValue {

    private int tag = 0;           // 标签值
    private byte[] value = null;   // 数据值

    /**
     * 构造函数
     * @param tag 标签值
     * @param value 数据值
     */
    public TaggedValue(int tag, byte[] value) {
        this.tag = tag;
        if (value == null) {
            // A null value is stored as an empty array, so toBytes writes a length of 0 instead of
            // failing.
            this.value = new byte[0];
        } else {
            this.value = value;
        }
    }

    /**
     * 将标签和值转换为字节数组
     * @return 包含标签、长度和值的字节数组
     */
    public byte[] toBytes() {
        // 分配缓冲区空间（8字节头部 + 值的长度）
        ByteBuffer bBuffer = ByteBuffer.allocate(8 + value.length);
        // 设置字节序为小端序
        bBuffer.order(ByteOrder.LITTLE_ENDIAN);
        
        // 写入标签（4字节）
        bBuffer.putInt(tag);
        
        // 写入值的长度（4字节）
        bBuffer.putInt(value.length);
        
        // 写入实际的值数据
        bBuffer.put(value);
        
        // The result is 8 + value.length bytes: a 4-byte tag, then a 4-byte length, then the
        // value. An empty value gives 8 bytes.
        return bBuffer.array();
    }
}
