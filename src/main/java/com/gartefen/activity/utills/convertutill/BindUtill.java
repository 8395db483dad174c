/*
 * Converts a feed item's image list to and from a serialized string so the item can be stored in
 * the database. setIamgeStr fills imageStr from image before saving, and getIamageStr rebuilds
 * image from imageStr after loading. The list overloads apply the same step to every item, in
 * order.
 */
package com.gartefen.activity.utills.convertutill;

import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.string.SerialaizeUtill;
import com.gartefen.activity.utills.string.StringUtill;

import java.io.IOException;
import java.util.List;

/**
 * bean类转换类
 */

public class BindUtill {

    /**
     * 将自定义集合转换成可存储在数据库中的字符串
     *
     * @param item
     */
    public static void setIamgeStr(TabFragMainBeanItemBean item) {
        List<TabFragMainBeanItemBeanImage> imageList = item.image;
        // A null or empty list leaves imageStr untouched rather than clearing it; a serialization
        // IOException is only printed, which also keeps the old value.
        if (imageList != null && imageList.size() > 0) {
            try {
                String s = SerialaizeUtill.serialize(imageList);
                item.setImageStr(s);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setIamgeStr(List<TabFragMainBeanItemBean> itemList) {
        // Elements are dereferenced without checks, so the list is expected to hold no null items.
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        for (TabFragMainBeanItemBean item : itemList) {
            setIamgeStr(item);
        }
    }

    /**
     * 将字符串转换成自定义的集合
     *
     * @param item
     */
    public static void getIamageStr(TabFragMainBeanItemBean item) {
        // An empty imageStr leaves image as it was; on a read failure the exception is printed and
        // image is also left unchanged.
        if (!StringUtill.isEmpty(item.imageStr)) {
            try {
                // Only the List type is checked by this cast; element types are not verified until
                // the list is used.
                List<TabFragMainBeanItemBeanImage> imageList = (List<TabFragMainBeanItemBeanImage>) SerialaizeUtill.deSerialization(item.imageStr);
                item.image = imageList;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void getIamageStr(List<TabFragMainBeanItemBean> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        for (TabFragMainBeanItemBean item : itemList) {
            getIamageStr(item);
        }
    }


}
