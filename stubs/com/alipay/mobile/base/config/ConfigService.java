/*
 * Stand-in for mPaaS's ConfigService (com.alipay.mobile.base.config, not served: remote configuration from the
 * mPaaS server): nothing is configured, every key reads as unset.
 */
package com.alipay.mobile.base.config;

import com.alipay.mobile.framework.service.ext.ExternalService;

public class ConfigService extends ExternalService {
    public String getConfig(String key) {
        return null;
    }
}
