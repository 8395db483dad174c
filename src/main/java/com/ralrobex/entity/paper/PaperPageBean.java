/*
 * Describes one page of a newspaper issue: its name, page and period numbers, a picture reference,
 * share data and the article items on it. Fields are only stored and returned, and isAdvance is a
 * public flag that starts false and can be changed directly.
 */
package com.ralrobex.entity.paper;

import java.util.List;

public class PaperPageBean {
    public boolean isAdvance = false;

    private List<PaperPageItemBean> items;

    public List<PaperPageItemBean> getItems() {
        return items;
    }

    public void setItems(List<PaperPageItemBean> items) {
        this.items = items;
    }

    /**
     * pageName : 01 要闻
     * pageNum : 01
     * periodNum : 08
     */

    private String pageName;
    /**
     * Page and period numbers are kept as strings, so zero-padded values such as 01 keep their
     * leading zero.
     */
    private String pageNum;
    private String periodNum;
    private String pagePic;

    private PaperShareBean sharePagePic;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    public String getPagePic() {
        return pagePic;
    }

    public void setPagePic(String pagePic) {
        this.pagePic = pagePic;
    }

    public PaperShareBean getSharePagePic() {
        return sharePagePic;
    }

    public void setSharePagePic(PaperShareBean sharePagePic) {
        this.sharePagePic = sharePagePic;
    }
}
