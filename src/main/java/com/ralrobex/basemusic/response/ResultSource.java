/*
 * Names where a result came from: network, database or local file.
 */
package com.ralrobex.basemusic.response;

/**
 * 功能: 数据源类型
 */
public enum ResultSource {
    NETWORK,
    DATABASE,
    LOCAL_FILE
}
