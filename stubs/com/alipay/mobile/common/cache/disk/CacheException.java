/*
 * Stand-in for mPaaS's CacheException (com.alipay.mobile.common.cache.disk, not served): a failed disk-cache read.
 */
package com.alipay.mobile.common.cache.disk;

public class CacheException extends Exception {
}
