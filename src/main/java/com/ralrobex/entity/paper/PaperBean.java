/*
 * Holds one newspaper issue as received data: the list of its pages and a date string, each
 * exposed through plain getters and setters with no processing or checks.
 */
package com.ralrobex.entity.paper;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class PaperBean extends BaseBean {


    /**
     * 版面
     */

    private List<PaperPageBean> list;

    public List<PaperPageBean> getList() {
        return list;
    }

    public void setList(List<PaperPageBean> list) {
        this.list = list;
    }

    private String list_date;

    public String getList_date() {
        return list_date;
    }

    public void setList_date(String list_date) {
        this.list_date = list_date;
    }


}
