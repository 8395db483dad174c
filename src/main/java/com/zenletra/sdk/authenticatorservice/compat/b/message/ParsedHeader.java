/*
 * Reads a little-endian header laid out as a 4-byte type, a length-prefixed key handle, a
 * length-prefixed name and a 4-byte code, and records where the data after it begins.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ParsedHeader类用于解析消息头部信息。
 * 该类负责从字节数组中提取消息类型、密钥句柄、名称和错误码等信息。
 */
public class ParsedHeader {

    private int type = 0;          // 消息类型
    private byte[] keyHandle = null;  // 密钥句柄
    private String name = null;       // 消息名称
    private int code = -1;           // 错误码
    /**
     * Set to the position after code plus 4, which skips one more 4-byte field. Example: a 16-byte
     * key handle and a 5-byte name end the code at 4+4+16+4+5+4 = 37, giving 41.
     */
    private int offset = 0;          // 偏移量

    /**
     * 构造函数，解析消息头部信息
     * @param data 消息数据字节数组
     */
    public ParsedHeader(byte data[]) {
        // 创建ByteBuffer并设置字节序为小端序
        ByteBuffer bBuffer = ByteBuffer.wrap(data);
        bBuffer.order(ByteOrder.LITTLE_ENDIAN);
        
        // 解析消息类型
        type = bBuffer.getInt();
        
        // 解析密钥句柄
        int size = bBuffer.getInt();
        // Each length prefix is checked before allocating. A negative size or one larger than the
        // bytes left throws BufferUnderflowException instead of creating a bad array.
        checkSize(bBuffer, size);
        keyHandle = new byte[size];
        bBuffer.get(keyHandle);
        
        // 解析消息名称
        size = bBuffer.getInt();
        checkSize(bBuffer, size);
        byte buf[] = new byte[size];
        bBuffer.get(buf);
        // Decoded with the platform default charset.
        name = new String(buf);
        
        // 解析错误码
        code = bBuffer.getInt();
        
        // 计算数据偏移量
        offset = bBuffer.position() + 4;
    }

    private static void checkSize(ByteBuffer bBuffer, int size) {
        if (size < 0 || size > bBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    /**
     * 获取错误码
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取数据偏移量
     * @return 数据偏移量
     */
    public int getOffset() {
        return offset;
    }
}
