package com.ralrobex.push;

import com.igexin.sdk.PushService;

/**
 * Empty subclass of the push SDK's PushService; all of its behavior comes from the SDK class.
 */
public class GetuiPushServiceImp extends PushService {
}
