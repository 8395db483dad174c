/*
 * Parses a deregistration request from raw bytes into one TLV tree and returns the deregistration
 * data held inside it. The constructor rejects input that fails to parse, has an empty value or
 * uses a non-constructed tag. After a successful construction, getDeregData therefore works on a
 * populated tree.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import com.zenletra.sdk.authenticatorservice.compat.b.c.tlv.Tlv;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteBuf;

/**
 * DeregRequest类用于表示解注册请求。
 * 该类继承自TlvRequest，提供解注册请求的特定功能。
 */
public class DeregRequest extends TlvRequest {

    /**
     * 构造函数，解析解注册请求数据
     * @param data 包含解注册请求数据的字节数组
     * @throws AuthenticatorException 认证相关异常
     */
    public DeregRequest(byte[] data) throws AuthenticatorException {
        // 将字节数组转换为ByteBuf对象
        ByteBuf buf = ByteBuf.wrap(data);
        
        // 初始化TLV对象
        tlv = new Tlv();
        
        try {
            // 从ByteBuf中读取TLV数据
            tlv.readFrom(buf);
        } catch (TLVException e) {
            e.printStackTrace();
            // Parse failures surface as error code 1001 with the cause attached.
            throw new AuthenticatorException(1001, e);
        }

        // 验证TLV数据的有效性
        if (tlv.getLength() == 0 || tlv.getValue().length == 0 || !tlv.isConstructed()) {
            // The inherited tlv is cleared before throwing, so a rejected request keeps no parsed
            // tree.
            tlv = null;
            throw new AuthenticatorException("unRegRequest is null");
        }
    }

    /**
     * 获取解注册数据
     * @return 解注册数据的字节数组
     * @throws AuthenticatorException 认证相关异常
     */
    public byte[] getDeregData() throws AuthenticatorException {
        // Searches the whole tree depth-first, so the first TAG_DEREG_DATA node found at any depth
        // supplies the result.
        byte[] regData = tlv.getValueByTag(TagType.TAG_DEREG_DATA.getValue());
        if (regData == null) {
            throw new AuthenticatorException("Failed to read TAG_DEREG_DATA");
        }
        return regData;
    }
}
