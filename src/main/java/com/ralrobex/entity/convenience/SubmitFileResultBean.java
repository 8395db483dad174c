/*
 * Wraps a list of UploadFileListBean entries, the element type that SubmitAskEvaluateBean also
 * uses for its uploadFileList.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class SubmitFileResultBean extends BaseBean {
    private List<UploadFileListBean> submitFileList;

    public List<UploadFileListBean> getSubmitFileList() {
        return submitFileList;
    }

    public void setSubmitFileList(List<UploadFileListBean> submitFileList) {
        this.submitFileList = submitFileList;
    }
}
