/*
 * Plain data with public fields and no accessors: a top image, a list of ItemBean entries, and one
 * extra ItemBean kept apart from that list.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class CompAdvExtraDataBean extends BaseBean{

    public String itemTopImage;//	封面图
    public List<ItemBean> item;//	物料信息数组
    public ItemBean itemMore;//	右滑最后一项



    public static class ItemBean{
        public String title;//	标题
        public String image;//	image地址
        public String linkType;//	目标类型
        public String linkUrl;//	目标id或者url
    }




}
