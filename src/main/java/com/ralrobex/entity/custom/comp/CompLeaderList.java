/*
 * Carries the extra data of a leader message board component: a title, the province and city codes
 * of the area shown, and a list of leaders. Each leader is the nested LeaderBean, a different
 * class from the LeaderBean in the convenience package despite the shared simple name, so imports
 * elsewhere must pick the intended one.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 领导留言板组件的 extraData：标题、所在地区及领导列表
 */
public class CompLeaderList extends BaseBean {
    private String forumsTitle;
    private String provinceCode;
    private String cityCode;
    /**
     * Inside this class the name LeaderBean resolves to the nested type, so forums holds
     * CompLeaderList.LeaderBean entries; the list stays null until set.
     */
    private List<LeaderBean> forums;

    public String getForumsTitle() {
        return forumsTitle;
    }

    public void setForumsTitle(String forumsTitle) {
        this.forumsTitle = forumsTitle;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<LeaderBean> getForums() {
        return forums;
    }

    public void setForums(List<LeaderBean> forums) {
        this.forums = forums;
    }

    /**
     * 一位领导（留言板）
     */
    public static class LeaderBean extends BaseBean {
        private String fid;
        /**
         * 留言板名称
         */
        private String fname;
        /**
         * 地区名称
         */
        private String fname1;
        /**
         * 职务
         */
        private String fname2;
        /**
         * 年度回复数
         */
        private int replayCount;
        /**
         * 本地记录的所在省、市编码
         */
        public String provinceCode;
        /**
         * These public fields share their names with the outer provinceCode and cityCode but are
         * separate fields, so setting the outer values never changes any leader.
         */
        public String cityCode;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getFname1() {
            return fname1;
        }

        public void setFname1(String fname1) {
            this.fname1 = fname1;
        }

        public String getFname2() {
            return fname2;
        }

        public void setFname2(String fname2) {
            this.fname2 = fname2;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }
    }
}
