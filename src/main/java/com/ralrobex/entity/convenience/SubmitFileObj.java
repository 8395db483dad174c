/*
 * Wraps a list of SubmitFileBean entries under the property name submitFileList.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class SubmitFileObj extends BaseBean {
    /**
     * SubmitFileResultBean uses the same property name with UploadFileListBean elements, so the
     * two classes are not interchangeable.
     */
    private List<SubmitFileBean> submitFileList;

    public List<SubmitFileBean> getSubmitFileList() {
        return submitFileList;
    }

    public void setSubmitFileList(List<SubmitFileBean> submitFileList) {
        this.submitFileList = submitFileList;
    }
}
