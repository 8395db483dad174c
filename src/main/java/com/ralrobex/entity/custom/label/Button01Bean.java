package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

/**
 * 按钮组件
 */
public class Button01Bean extends ContainerItemBean {
}
