/*
 * Evaluation data for one letter, identified by askId, with text, grades, a tag type and uploaded
 * files.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class SubmitAskEvaluateBean extends BaseBean {
    public List<UploadFileListBean> uploadFileList;
    public String content;
    public String thanks;
    public String hiddenInfo;
    public int feedbackType;  //满意度
    public int gradeSpeed;
    public int gradeLevel;
    public int gradeManner;
    public int tagType;
    public long askId;
}
