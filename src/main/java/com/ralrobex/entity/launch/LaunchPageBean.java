/*
 * Gathers the launch-time configuration into one object: agreements, areas, splash info, launch
 * ads, h5 templates, navigation and tab checksums, and the shared, mourning, hit-interval and
 * points settings. Two nested types each pair an md5 string with their content, either an
 * agreement list or an areas URL. Most fields are private with accessors, but launchPageInfo,
 * launchAdInfo and h5Template are public without accessors, so callers read and write them
 * directly.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompH5Bean;
import com.ralrobex.entity.incentive.TaskRuleSwitchBean;
import com.ralrobex.entity.response.CommonConfigBean;
import com.ralrobex.entity.response.HitsBean;
import com.ralrobex.entity.response.MourningModelBean;

import java.util.List;

/**
 * @Description: LaunchPageBean
 */
public class LaunchPageBean extends BaseBean {

    private AgreementsBean agreements;//用户协议
    private AreasBean areas;// 地区列表
    public SplashAdBean launchPageInfo;//启动图信息
    /**
     * Holds CompAdvBean entries, as h5Template holds CompH5Bean entries. Both start null, so
     * callers must check them before iterating.
     */
    public List<CompAdvBean> launchAdInfo;
    public List<CompH5Bean> h5Template;//h5浮层模板
    /**
     * Only the checksum of the bottom navigation group is kept here, not the navigation data
     * itself. Its setter takes a parameter named bottomNavMd5 but writes this field.
     */
    private String bottomNavGroupMd5;//底部导航栏
    private String newsTabMd5;
    private String rongyunKey;// 融云的key
    private MourningModelBean mourns;//哀悼模式
    private CommonConfigBean commons;//公共配置
    private HitsBean hits;// 点击热区时间间隔
    private OperationUrlBean operationUrl;//积分操作文案
    /**
     * TaskRuleSwitchBean has its own defaults, but this field starts null, so getPointOperate
     * returns null until setPointOperate runs.
     */
    private TaskRuleSwitchBean pointOperate;//积分开关

    public OperationUrlBean getOperationUrl() {
        return operationUrl;
    }

    public void setOperationUrl(OperationUrlBean operationUrl) {
        this.operationUrl = operationUrl;
    }

    public HitsBean getHits() {
        return hits;
    }

    public void setHits(HitsBean hits) {
        this.hits = hits;
    }

    public CommonConfigBean getCommons() {
        return commons;
    }

    public void setCommons(CommonConfigBean commons) {
        this.commons = commons;
    }

    public MourningModelBean getMourns() {
        return mourns;
    }

    public void setMourns(MourningModelBean mourns) {
        this.mourns = mourns;
    }

    public String getRongyunKey() {
        return rongyunKey;
    }

    public void setRongyunKey(String rongyunKey) {
        this.rongyunKey = rongyunKey;
    }

    public AgreementsBean getAgreements() {
        return agreements;
    }

    public void setAgreements(AgreementsBean agreements) {
        this.agreements = agreements;
    }

    public AreasBean getAreas() {
        return areas;
    }

    public void setAreas(AreasBean areas) {
        this.areas = areas;
    }

    public String getBottomNavGroupMd5() {
        return bottomNavGroupMd5;
    }

    public void setBottomNavGroupMd5(String bottomNavMd5) {
        this.bottomNavGroupMd5 = bottomNavMd5;
    }

    public String getNewsTabMd5() {
        return newsTabMd5;
    }

    public void setNewsTabMd5(String newsTabMd5) {
        this.newsTabMd5 = newsTabMd5;
    }

    /**
     * Pairs an md5 string with the agreement list it describes. The two are set independently, and
     * nothing here checks that they match.
     */
    public static class AgreementsBean extends BaseBean {

        private String md5;
        private List<AppAgreementBean> agreementList;


        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public List<AppAgreementBean> getAgreementList() {
            return agreementList;
        }

        public void setAgreementList(List<AppAgreementBean> agreementList) {
            this.agreementList = agreementList;
        }
    }


    /**
     * Holds only an md5 and a URL for the areas data, not the area entries themselves. Both
     * strings are null until they are set.
     */
    public static class AreasBean extends BaseBean {

        private String md5;
        private String areasUrl;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getAreasUrl() {
            return areasUrl;
        }

        public void setAreasUrl(String areasUrl) {
            this.areasUrl = areasUrl;
        }
    }

    public TaskRuleSwitchBean getPointOperate() {
        return pointOperate;
    }

    public void setPointOperate(TaskRuleSwitchBean pointOperate) {
        this.pointOperate = pointOperate;
    }
}
