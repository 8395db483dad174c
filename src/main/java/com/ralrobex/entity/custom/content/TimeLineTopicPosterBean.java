/*
 * Holds a topic poster's name, banner image list and view counts, with plain accessors.
 */
package com.ralrobex.entity.custom.content;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class TimeLineTopicPosterBean extends BaseBean {

    // 专题名称
    private String name;
    // 通栏图片
    private List<ManuscriptImageBean> fullColumnImgUrls;
    // 浏览量
    private String viewTime;
    /**
     * viewTimeBlurred is an int kept beside the String viewTime; the two are set independently,
     * and nothing here keeps them in step.
     */
    private int viewTimeBlurred;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getFullColumnImgUrls.
     */
    public void setFullColumnImgUrls(List<ManuscriptImageBean> fullColumnImgUrls) {
        this.fullColumnImgUrls = fullColumnImgUrls;
    }

    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public int getViewTimeBlurred() {
        return viewTimeBlurred;
    }

    public void setViewTimeBlurred(int viewTimeBlurred) {
        this.viewTimeBlurred = viewTimeBlurred;
    }
}
