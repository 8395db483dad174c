/*
 * One file entry for submission: an int file type, an int public flag and a relative storage path
 * string.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class SubmitFileBean extends BaseBean {

    private int fileType;
    /**
     * publicFlag is an int, while ItemMediumBean records privacy as the boolean isNotPublic, so
     * the two forms differ in type and in sense.
     */
    private int publicFlag;
    private String ossRelativeUrl;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public String getOssRelativeUrl() {
        return ossRelativeUrl;
    }

    public void setOssRelativeUrl(String ossRelativeUrl) {
        this.ossRelativeUrl = ossRelativeUrl;
    }
}
