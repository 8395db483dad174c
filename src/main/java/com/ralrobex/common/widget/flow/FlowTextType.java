/*
 * Source-only int constants for text types. FlowLayout reads one from the flow_text_type
 * attribute.
 */
package com.ralrobex.common.widget.flow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tag类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FlowTextType {
    int TAG1 = 0;
    int TAG2 = 1;
    int TAG3 = 2;
}
