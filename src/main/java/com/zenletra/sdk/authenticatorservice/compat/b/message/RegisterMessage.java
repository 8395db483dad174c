/*
 * Collects the fields of a registration response and signs them with the device key. The
 * constructor takes the token and challenge from the request, the device id from DeviceKeyManager,
 * and the auth version, operation and auth info from the session. It also loads the user's stored
 * public key, whose algorithm decides the key type and encoding. buildResponse nests ten field
 * TLVs under a KRD TLV and signs the KRD's encoded children. It then wraps the KRD, signature and
 * signature algorithm in one registration response TLV and encodes it. sign must run before the
 * two signature TLVs are built, because they read the fields it sets.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.auth.AuthSession;
import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyManager;
import com.zenletra.sdk.authenticatorservice.compat.b.c.tlv.Tlv;
import com.zenletra.sdk.authenticatorservice.compat.b.keyencode.PublicKeyEncoder;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ByteUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * RegisterMessage类用于构建注册消息响应。
 * 该类负责处理注册请求，并生成相应的TLV格式的响应数据。
 */
public class RegisterMessage {

    // 注册所需的各种参数
    private byte[] token;           // 用户令牌
    private byte[] challenge;       // 挑战值
    private byte[] deviceId;        // 设备ID
    private byte[] authVersion;     // 认证版本
    private byte[] regType;        // 注册类型
    private byte[] keyType;        // 密钥类型
    private byte[] regInfo;        // 注册信息
    private byte[] pubKeyAlg;      // 公钥算法
    private byte[] pubKey;         // 公钥
    private byte[] signAlg;        // 签名算法
    private byte[] signature;      // 签名
    private byte[] level;          // 安全级别

    /**
     * 构造函数，初始化注册消息所需的各种参数
     * @param context 上下文对象
     * @param request 注册请求对象
     * @throws AuthenticatorException 认证相关异常
     */
    public RegisterMessage(Context context, RegRequest request) throws AuthenticatorException {
        // 初始化各种参数
        token = request.getToken();
        challenge = request.getChallenge();
        deviceId = DeviceKeyManager.getDeviceId(context);
        authVersion = AuthSession.getInstance().getAuthVersion();
        regType = ByteUtils.toBytes(AuthSession.getInstance().getOperation());
        regInfo = AuthSession.getInstance().getAuthInfo();

        // 检查用户密钥是否存在
        if (KeyManager.keyExists(token)) {
            // Only called once KeyManager.keyExists(token) is true; a token with no key fails with
            // code 1005 before any other key field is set.
            PublicKey publicKey = null;
            // Any failure loading the stored key is reported as code 1000.
            try {
                publicKey = KeyManager.getPublicKey(token);
            } catch (Exception e) {
                throw new AuthenticatorException(1000, e);
            }

            // 创建公钥编码器
            PublicKeyEncoder publicKeyEncoder = new PublicKeyEncoder(publicKey);
            // The encoding id chosen below is used both to encode the key and as the pubKeyAlg
            // field, so the two agree.
            int kea;

            // 根据公钥算法设置相应的密钥类型和编码方式
            if(publicKey.getAlgorithm().equals("EC")){
                // Only the exact algorithm names EC and RSA are accepted. EC maps to the ECDSA256
                // key type with the P-256 X962 raw encoding; RSA maps to RSA2048 with the RSA PSS
                // raw encoding.
                keyType = ByteUtils.toBytes(KeyType.KEY_ECDSA256.getValue());
                kea = PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue();
            } else if(publicKey.getAlgorithm().equals("RSA")){
                keyType = ByteUtils.toBytes(KeyType.KEY_RSA2048.getValue());
                kea = PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue();
            } else {
                // Any other key algorithm stops construction with code 1002.
                throw new AuthenticatorException(1002, "KeyType " + keyType + " not support.");
            }

            // 编码公钥
            pubKeyAlg = ByteUtils.toBytes(kea);
            pubKey = publicKeyEncoder.encode(kea);
            // The security level is the same keystore-per-device value for either key type.
            level = ByteUtils.toBytes(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());

        } else {
            throw new AuthenticatorException(1005, "User key not found.");
        }
    }

    /**
     * 构建注册响应
     * @return 注册响应的字节数组
     * @throws AuthenticatorException 认证相关异常
     */
    public byte[] buildResponse() throws AuthenticatorException {
        // 构建请求TLV
        Tlv requestTlv = buildRequestTlv();
        
        // 对请求TLV进行签名
        byte[] toBeSign = requestTlv.encodeValue();
        // The signed bytes are the KRD's encoded children without its own 4-byte header. The
        // signature therefore covers exactly the ten field TLVs in their build order.
        sign(toBeSign);

        // 构建签名算法和签名的TLV
        Tlv signAlgTlv = buildSignAlgTlv();
        Tlv signatureTlv = buildSignatureTlv();

        // 构建并返回最终的注册响应
        return buildRegResponse(requestTlv, signAlgTlv, signatureTlv).encode();
    }

    /**
     * 对数据进行签名
     * @param rawData 待签名的原始数据
     * @throws AuthenticatorException 认证相关异常
     */
    private void sign(byte[] rawData) throws AuthenticatorException {
        // Checked first, so a missing device key gives code 1003 rather than a signing error.
        if (!DeviceKeyManager.hasSignatureKey()) {
            throw new AuthenticatorException(1003, "Device key not initialized");
        }
        
        try {
            // 根据密钥算法设置相应的签名算法
            String alg = DeviceKeyManager.getSignatureKeyAlgorithm();
            // Matched by substring, with EC tested before RSA.
            if (alg.contains("EC")) {
                signAlg = ByteUtils.toBytes(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
            } else if (alg.contains("RSA")) {
                signAlg = ByteUtils.toBytes(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
            }

            // 执行签名
            signature = DeviceKeyManager.signData(alg, rawData);
        } catch (Exception e) {
            // Any exception while reading the algorithm or signing is reported as code 1004.
            throw new AuthenticatorException(1004, e);
        }
    }

    /**
     * 构建请求TLV
     * @return 构建好的请求TLV对象
     */
    private Tlv buildRequestTlv() {
        // Child order fixes the byte layout of the signed data, so reordering changes the
        // signature. A null field becomes a zero-length child, since updateLength counts a null
        // value as 0 and writeTo writes nothing for it.
        List<Tlv> tlvList = new ArrayList<Tlv>();

        // 构建版本号TLV
        Tlv authVersionTlv = new Tlv(TagType.TAG_AUTH_VERSION.getValue());
        authVersionTlv.setValue(this.authVersion);
        tlvList.add(authVersionTlv);

        // 构建令牌TLV
        Tlv tokenTlv = new Tlv(TagType.TAG_TOKEN.getValue());
        tokenTlv.setValue(this.token);
        tlvList.add(tokenTlv);

        // 构建公钥算法TLV
        Tlv pubKeyAlgTlv = new Tlv(TagType.TAG_PUB_ALG_ENCODE.getValue());
        pubKeyAlgTlv.setValue(this.pubKeyAlg);
        tlvList.add(pubKeyAlgTlv);

        // 构建公钥TLV
        Tlv pubKeyTlv = new Tlv(TagType.TAG_PUBKEY.getValue());
        pubKeyTlv.setValue(this.pubKey);
        tlvList.add(pubKeyTlv);

        // 构建密钥类型TLV
        Tlv keyTypeTlv = new Tlv(TagType.TAG_KEY_TYPE.getValue());
        keyTypeTlv.setValue(this.keyType);
        tlvList.add(keyTypeTlv);

        // 构建挑战值TLV
        Tlv challengeTlv = new Tlv(TagType.TAG_CHALLENGE.getValue());
        challengeTlv.setValue(this.challenge);
        tlvList.add(challengeTlv);

        // 构建设备ID TLV
        Tlv deviceIdTlv = new Tlv(TagType.TAG_DEVICE_ID.getValue());
        deviceIdTlv.setValue(this.deviceId);
        tlvList.add(deviceIdTlv);

        // 构建注册类型TLV
        Tlv regTypeTlv = new Tlv(TagType.TAG_REG_TYPE.getValue());
        regTypeTlv.setValue(this.regType);
        tlvList.add(regTypeTlv);

        // 构建注册信息TLV
        Tlv regInfoTlv = new Tlv(TagType.TAG_REGINFO.getValue());
        regInfoTlv.setValue(this.regInfo);
        tlvList.add(regInfoTlv);

        // 构建安全级别TLV
        Tlv levelTlv = new Tlv(TagType.TAG_LEVEL.getValue());
        levelTlv.setValue(this.level);
        tlvList.add(levelTlv);

        // 构建并返回KRD TLV
        Tlv krdTlv = new Tlv(TagType.TAG_KRD.getValue());
        krdTlv.setChildren(tlvList);
        // The value is set to the serialized children so getValue returns those bytes. Encoding
        // still writes from the children list, because writeTo prefers children over value.
        krdTlv.setValue(krdTlv.encodeValue());
        return krdTlv;
    }

    /**
     * 构建签名算法TLV
     * @return 构建好的签名算法TLV对象
     */
    private Tlv buildSignAlgTlv() {
        Tlv signAlgTlv = new Tlv(TagType.TAG_SIGN_ALGORITHM.getValue());
        signAlgTlv.setValue(this.signAlg);
        return signAlgTlv;
    }

    /**
     * 构建签名TLV
     * @return 构建好的签名TLV对象
     */
    private Tlv buildSignatureTlv() {
        Tlv signatureTlv = new Tlv(TagType.TAG_SIGNATURE.getValue());
        signatureTlv.setValue(this.signature);
        return signatureTlv;
    }

    /**
     * 构建注册响应TLV
     * @param requestTlv 请求TLV
     * @param signAlgTlv 签名算法TLV
     * @param signatureTlv 签名TLV
     * @return 构建好的注册响应TLV对象
     */
    private Tlv buildRegResponse(Tlv requestTlv, Tlv signAlgTlv, Tlv signatureTlv) {
        // The response nests the KRD, signature and signature algorithm, each with its own header,
        // under one TAG_REG_RESPONSE header. A total above 65535 throws from setLength.
        List<Tlv> tlvList = new ArrayList<Tlv>();

        // 添加各个TLV到列表中
        tlvList.add(requestTlv);
        tlvList.add(signatureTlv);
        tlvList.add(signAlgTlv);

        // 构建并返回注册响应TLV
        Tlv regResponseTlv = new Tlv(TagType.TAG_REG_RESPONSE.getValue());
        regResponseTlv.setChildren(tlvList);
        // Follows the KRD pattern: the value mirrors the children, and encode in buildResponse
        // recomputes lengths before writing.
        regResponseTlv.setValue(regResponseTlv.encodeValue());
        return regResponseTlv;
    }
}
