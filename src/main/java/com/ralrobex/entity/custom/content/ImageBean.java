/*
 * Stores a cover image URL and a "width*height" size string and derives pixel dimensions from
 * them. getImageWHArray does the parsing, and both calculations return 0 whenever it yields null.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.entity.custom.item.ItemBean;

public class ImageBean extends ItemBean {
    private String coverSize;   //宽*高

    private String coverUrl;


    public String getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * 取出图片宽高，[w,h]
     * @return 如果coverSite没有 -> null
     */
    public int[] getImageWHArray() {
        String coverSite = getCoverSize();
        int[] result;
        // A size without a URL still yields null. The asterisk is escaped because split takes a
        // regex. "800*600" gives [800, 600], while "800x600" splits into one part and returns
        // null. A part such as " 800" throws, is caught, and also returns null.
        if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(coverSite)) {
            String[] sizeArray = coverSite.split("\\*");
            if (2 == sizeArray.length) {
                try {
                    result = new int[]{Integer.parseInt(sizeArray[0]), Integer.parseInt(sizeArray[1])};
                    return result;
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 通过给定的宽度计算该图应该显示的高度
     * @param predictPicWidth 要预估的宽度
     * @return 返回高度；如果数据异常，返回0
     */
    public int getCalHeightByW(float predictPicWidth) {
        int[] imgWH = getImageWHArray();
        if (null != imgWH) {
            // For 800*600 and a width of 400: 600*400/800 = 300, truncated by the int cast.
            return (int) (imgWH[1] * predictPicWidth / imgWH[0]);
        } else {
            return 0;
        }
    }
    /**
     * 获得图片宽高比
     * @return 宽高比；如果数据异常，返回0
     */
    public float getImageWhScale() {
        int[] imgWH = getImageWHArray();
        if (null != imgWH) {
            return (float) imgWH[0] / (float) imgWH[1];
        } else {
            return 0.0f;
        }
    }
}
