/*
 * Gathers everything sent when submitting a message: contact name and phone, an SMS check code, a
 * remark, the message detail and a list of uploaded files. The setters store the detail object and
 * the file list by reference, so later changes to either are visible through this bean.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 提交留言的请求参数
 */
public class SubmitAskBean extends BaseBean {
    private String contantName;
    private String phoneNum;
    /**
     * 短信验证码
     */
    private String checkCode;
    private String remark;
    private SubmitMessageDetailBean submitMessageDetail;
    /**
     * The upload list may be null or empty when no files are attached; this class does not tell
     * the two cases apart.
     */
    private List<UploadFileListBean> uploadFileList;

    public String getContantName() {
        return contantName;
    }

    public void setContantName(String contantName) {
        this.contantName = contantName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public SubmitMessageDetailBean getSubmitMessageDetail() {
        return submitMessageDetail;
    }

    public void setSubmitMessageDetail(SubmitMessageDetailBean submitMessageDetail) {
        this.submitMessageDetail = submitMessageDetail;
    }

    public List<UploadFileListBean> getUploadFileList() {
        return uploadFileList;
    }

    public void setUploadFileList(List<UploadFileListBean> uploadFileList) {
        this.uploadFileList = uploadFileList;
    }
}
