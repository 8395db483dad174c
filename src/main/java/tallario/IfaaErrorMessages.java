/*
 * Turns an IFAA authenticator type and result code into a Chinese message for display. The type
 * chooses a prefix word for face, gesture or fingerprint, and the prefix stays empty for any other
 * type. The code then picks a template that places the prefix. Codes without a template keep the
 * prefix followed by the enum constant's name.
 */
package tallario;

import com.valmeza.etas.IfaaBaseInfo.IFAAAuthTypeEnum;
import com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum;

import static com.valmeza.etas.IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FACE;
import static com.valmeza.etas.IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
import static com.valmeza.etas.IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.AUTHENTICATOR_DISABLE;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.AUTHENTICATOR_NOT_FOUND;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.DEVICE_KEY_NOT_FOUND;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.PERMISSION_DENIED;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_DELETED;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_ENROLLED;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_REGISTERED;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_NOT_SUPPORT;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_REGISTERED;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_AUTH_FAIL;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_CANCELED;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.SUCCESS;
import static com.valmeza.etas.IfaaCommon.IFAAErrorCodeEnum.WRONG_AUTHDATAINDEX;

/**
 * 错误信息汇总
 */
public class IfaaErrorMessages {

    /**
     * authType may be null, which leaves the prefix empty. errorCodeEnum must not be null, because
     * name() is called on it before any comparison.
     */
    public static String getErrorMessage(IFAAAuthTypeEnum authType, IFAAErrorCodeEnum errorCodeEnum) {

        String prefix = "";

        if(authType == AUTHTYPE_FACE){
            prefix = "人脸";
        }else if(authType == AUTHTYPE_GESTURE){
            prefix = "手势";
        }else if(authType == AUTHTYPE_FINGERPRINT){
            prefix = "指纹";
        }

        // Fallback text for any code absent from the chain below, for example the gesture prefix
        // directly followed by that constant's identifier.
        String resultDesc = prefix + errorCodeEnum.name() ;


        /*
        1、校验成功
         */
        if(errorCodeEnum == SUCCESS){
            // SUCCESS ignores the prefix and always gives the same text.
            resultDesc = "成功";
        }
        /*
        2、设备不支持
         */
        else if(errorCodeEnum == STATUS_NOT_SUPPORT){
            resultDesc = "设备不支持"+ prefix;
        }
        /*
        3.1、手机未设置密码或未开启生物识别
         */
        else if(errorCodeEnum == STATUS_NOT_ENROLLED){
            // The not-enrolled text also drops the prefix, because it covers both a missing system
            // passcode and disabled biometrics.
            resultDesc = "设备系统未设置密码或未开启生物识别功能";
        }
        else if(errorCodeEnum == STATUS_NOT_REGISTERED){
            resultDesc = "设备未注册"+ prefix;
        }
        else if(errorCodeEnum == STATUS_DELETED){
            resultDesc = "设备"+ prefix+"已经删除";
        }
        else if(errorCodeEnum == STATUS_REGISTERED){
            resultDesc = "设备已经注册"+ prefix;
        }

        /*
        3.5 设备索引错误
         */
        else if (errorCodeEnum ==  WRONG_AUTHDATAINDEX){
            resultDesc = "设备"+ prefix+ "索引错误";
        }

        else if (errorCodeEnum ==  PERMISSION_DENIED){
            // From here on the prefix leads the message, so with an unknown type these texts start
            // with the bare description.
            resultDesc = prefix +"需要授权";
        }

        else if(errorCodeEnum == AUTHENTICATOR_DISABLE){
            resultDesc = prefix+ "已禁用";
        }

        else if(errorCodeEnum == AUTHENTICATOR_NOT_FOUND){
            resultDesc = prefix +"设备不存在";
        }
        else if(errorCodeEnum == DEVICE_KEY_NOT_FOUND){
            resultDesc = prefix +"秘钥不存在";
        }
         /*
        4、用户取消
         */
        else if(errorCodeEnum == STATUS_RESULT_CANCELED){
            resultDesc = prefix+ "认证操作已取消";
        }
         /*
        5、验证失败
         */
        else if(errorCodeEnum == STATUS_RESULT_AUTH_FAIL){
            resultDesc = prefix+ "验证失败";
        }
        /*
        6、连续多次失败，被暂时锁定
         */
        else if(errorCodeEnum == STATUS_RESULT_SYSTEM_BLOCK){
            // The lockout text places the prefix in the middle, between the repeated-failure
            // clause and the temporary-lock clause.
            resultDesc = "连续多次校验失败，" + prefix +"校验被暂时锁定";
        }
        return resultDesc;
    }
}
