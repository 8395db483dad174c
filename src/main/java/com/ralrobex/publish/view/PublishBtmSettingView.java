/*
 * Drives the bottom settings panel of a publish screen: classification, up to three tags, activity
 * choice, location, interactive switches, and immediate or scheduled publishing. The constructor
 * inflates the layout, wires the views and adapters, and builds a PublishDataFetcher whose
 * callbacks feed classification trees, recommended tags, activities, bound activities and search
 * counts back into this view's fields. The host sets publishType, isFromDrafts and editContentId
 * first, then calls setPublishBtmSettingViewUI, which starts those fetches; setDraftsModel
 * restores a draft only if isFromDrafts is already true. Selected tags and activities are held in
 * adapter-backed lists that the host reads back through the getters.
 */
package com.ralrobex.publish.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.common.decoration.ContentTagItemDecoration;
import com.ralrobex.common.decoration.SpaceItemDecoration;
import com.ralrobex.common.dialog.ChoosePublishDateDialog;
import com.ralrobex.common.dialog.Classify2Dialog;
import com.ralrobex.common.dialog.CommonRadioDialog;
import com.ralrobex.common.dialog.SwitchSettingListDialog;
import com.ralrobex.common.manager.FlowLayoutManager;
import com.ralrobex.common.widget.ClickRecyclerView;
import com.ralrobex.common.widget.dialog.SelectorActivityDialog;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.entity.pop.SwitchSettingBean;
import com.ralrobex.entity.publish.TreeListContentClassifyBean;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.location.ChooseAddressActivity;
import com.ralrobex.location.LocationManager;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.publish.R;
import com.ralrobex.publish.fetch.PublishDataFetcher;
import com.ralrobex.publish.listener.BooleanCallback;
import com.ralrobex.publish.listener.BooleanListener;
import com.ralrobex.publish.listener.PublishView;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class PublishBtmSettingView extends FrameLayout implements View.OnClickListener {
    /**
     * Shows the chosen classification as "parent/child"; getSort returns this text as displayed.
     */
    private TextView tvClassify;//分类
    /**
     * Shows how many more tags may be added, computed as maxLabelCount minus the selected count.
     */
    private TextView tvLabelCount;//标签个数
    /**
     * Visible only while no tag is selected; updateLabelCount toggles it.
     */
    private TextView tvLabelTips;
    /**
     * Selected tags, backed by label1Adapter, which is created over labelList.
     */
    private RecyclerView flowLabel1View;//标签流式布局
    /**
     * Recommended tags, backed by label2Adapter over recommendTagList; its last item is the
     * custom-tag entry once recommendations load.
     */
    private RecyclerView flowLabel2View;//标签流式布局
    /**
     * Hidden when activity editing is locked or when the configuration check in initViews hides
     * the setting rows.
     */
    private ImageView imgNextActivity;//右边箭头
    private RelativeLayout locationLayout;
    private TextView tvActivityTips;
    private ClickRecyclerView flowActivityView;//活动流式布局
    private TextView tvLocation;//定位
    private TextView tvPublishTime;//发布时间
    /**
     * Created over selectedOutsideActivities; it holds the chips for the chosen activities.
     */
    private BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> selectedActivityAdapter;
    private ChoosePublishDateDialog publishDateDialog;
    private PublishDataFetcher presenter;
    private Classify2Dialog classifyDialog;
    private BaseQuickAdapter<ContentTagListBean, BaseViewHolder> label1Adapter;
    private BaseQuickAdapter<ContentTagListBean, BaseViewHolder> label2Adapter;
    private LocationManager locationHelper;
    private final int spanCount = 4;
    /**
     * Upper bound on selected tags. The recommended-tag click handler checks it before either
     * moving a tag or opening the custom-tag dialog.
     */
    private final int maxLabelCount = 3;
    private TextView tvSettingPublish;
    private RelativeLayout layoutPublishTime;
    private RelativeLayout layoutActivity;
    private List<ContentTagListBean> recommendTagList = new ArrayList<>();
    /**
     * Stays null until the classification fetch succeeds; until then, tapping the classification
     * row does nothing.
     */
    private List<TreeListContentClassifyBean> treeClassifyList = null;
    /**
     * Null until the settings dialog is first opened or a draft supplies it; the dialog fills in
     * defaults lazily.
     */
    private PublishPopSettingBean interactiveSettings;
    /**
     * first is the parent name and second the child name; refreshClickableState reports ready only
     * when second is non-empty.
     */
    private Pair<String, String> selectedClassifyPair = null;
    /**
     * Also serves as the initial backing list of selectedActivityAdapter, so appending to it adds
     * chips.
     */
    private List<ClassifyDialogBean> selectedOutsideActivities = new ArrayList<>();//外部传进来的数据，不经过选择弹窗的
    /**
     * The selection handed to the activity dialog so it opens with the current choice marked; kept
     * in step with the chips on confirm and dismiss.
     */
    private List<ClassifyDialogBean> selectedActivityList = new ArrayList<>();//选择了的活动
    /**
     * When its canMove is false, refreshSelectedActivity locks activity editing.
     */
    private ClassifyDialogBean outsideActivity = null; // 外部传入的活动
    private SelectorActivityDialog activitySelectorDialog;
    private Context context;
    /**
     * Null until activities are fetched; the isCheck flags on its beans and their children are
     * changed in place by the selection code.
     */
    private List<ClassifyDialogBean> activityList = null;
    private boolean isFromDrafts;
    /**
     * A value of 1 makes the activity callback fetch bound activities for editContentId, and makes
     * onLiveLabelSuccess drop already selected tags from the recommendations.
     */
    private int publishType;
    private String editContentId;// 编辑时传递过来contentId
    private String saveActivityId;// 有缓存存在活动id
    /**
     * Child name taken from the draft; restoreSavedActivity uses it to re-check the matching
     * child.
     */
    private String activityChildName;// 子栏目
    /**
     * Filled by a successful location fix or by setLocation; null until then.
     */
    private String addressAdCode = null;
    private String addressCityCode = null;
    private String publishAddress = "";
    private DraftsModel draftsModel;
    /**
     * Only disableActivityEdit changes this, and only to false. When false, chips show locked
     * styling without a delete icon, and setPublishBtmSettingViewUI skips fetching activities.
     */
    private boolean activityEditable = true;// 活动是否可编辑
    /**
     * 标签
     */
    private List<ContentTagListBean> labelList = new ArrayList<>();

    /**
     * applyDraft returns at once unless setIsFromDrafts(true) was called earlier, so that call
     * must come first.
     */
    public void setDraftsModel(DraftsModel draftsModel1) {
        this.draftsModel = draftsModel1;
        applyDraft();
    }

    public PublishBtmSettingView(Context context) {
        this(context, null);
    }


    public PublishBtmSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by setPublishBtmSettingViewUI. While it is still empty, the default settings hide the
     * download switch, because it matches only the video type.
     */
    private String publishTypeName = "";
    /**
     * Updated only by positive fetched counts; passed to the settings dialog as the surplus times.
     */
    private int searchTimes = 0;
    private int publishScheduled = 1;//发布时间 1.立即发布，2.定时发布

    public void setTreeClassifyList(List<TreeListContentClassifyBean> treeClassifyList) {
        this.treeClassifyList = treeClassifyList;
    }

    /**
     * The layout is inflated before initViews because every findViewById call depends on it. The
     * presenter is created afterwards, and initViews does not touch it.
     */
    public PublishBtmSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_publish_btm_setting, this);
        initViews();
        initPresenter();
    }

    /**
     * Maps each search result to a dialog bean: id to id, title to name, plus numberLimit. Each
     * kind with a non-empty title becomes a Child whose parentId is the activity id. A null list
     * yields an empty list and null entries are skipped. For example, kinds titled "A" and "" give
     * a single child "A".
     */
    private List<ClassifyDialogBean> convertActivityList(List<SearchActivitingBean> data) {
        if (data == null)return new ArrayList<>();
        List<ClassifyDialogBean> beanList = new ArrayList<>();
        for (SearchActivitingBean vo : data) {
            if (vo != null) {
                ClassifyDialogBean bean = new ClassifyDialogBean();
                bean.id = vo.id;
                bean.name = vo.title;
                bean.numberLimit= vo.numberLimit;
                if (CollectionUtils.isNotEmpty(vo.kinds)){
                    List<ClassifyDialogBean.Child> list = new ArrayList<>();
                    for (SearchActivitingBean.SubjectBean subject : vo.kinds) {
                        if(StringUtils2.isNotEmpty(subject.title)){
                            ClassifyDialogBean.Child child = new ClassifyDialogBean.Child();
                            child.name = subject.title;
                            child.parentId = vo.id;
                            list.add(child);
                        }
                    }
                    bean.childList = list;
                }
                beanList.add(bean);
            }
        }
        return beanList;
    }

    /**
     * Order matters: initFlowActivity creates the activity adapter that refreshSelectedActivity
     * checks for, and initLabel1 must run before initLabel2, whose click handler reads
     * label1Adapter.
     */
    public void initViews() {
        tvClassify = findViewById(R.id.tv_classify);
        findViewById(R.id.layout_classify).setOnClickListener(this);
        //标签布局
        tvLabelTips = findViewById(R.id.tv_label_tips);
        tvLabelCount = findViewById(R.id.tv_label_count);
        flowLabel1View = findViewById(R.id.flow_label1);
        flowLabel2View = findViewById(R.id.flow_label2);
        imgNextActivity = findViewById(R.id.img_next_activity);

        //设置布局
        RelativeLayout layoutSetting = findViewById(R.id.layout_setting);
        RelativeLayout layoutSettingPublish = findViewById(R.id.layout_setting_publish);
        layoutSetting.setOnClickListener(this);
        layoutSettingPublish.setOnClickListener(this);
        // 满足条件时隐藏互动设置和发布时间
        if (1 == AppConfigStore.getUserType()
            ||"1".equals(AppConfig.appVersion)||
                "1".equals(AppConfig.buildId)) {
            layoutSetting.setVisibility(View.GONE);
            layoutSettingPublish.setVisibility(View.GONE);
            imgNextActivity.setVisibility(View.INVISIBLE);
        }
        tvSettingPublish = findViewById(R.id.tv_setting_publish);
        layoutPublishTime = findViewById(R.id.layout_publish_time);
        tvPublishTime = findViewById(R.id.tv_publish_time);
        layoutPublishTime.setOnClickListener(this);

        //活动布局
        layoutActivity = findViewById(R.id.layout_activity);
        layoutActivity.setOnClickListener(this);
        tvActivityTips = findViewById(R.id.tv_activity_tips);
        //定位布局
        tvLocation = findViewById(R.id.tv_location);
        locationLayout = findViewById(R.id.layout_location);
        locationLayout.setOnClickListener(this);

        flowActivityView = findViewById(R.id.flow_activity);
        // A global switch hides the whole activity row; otherwise it is shown explicitly.
        if (Constants.atvHideSwitch) {
            layoutActivity.setVisibility(GONE);
        } else {
            layoutActivity.setVisibility(VISIBLE);
        }

        initFlowActivity();
        refreshSelectedActivity();
        initLabel1();
        initLabel2();

        List<SingleContentBean.ContentTagsDTO> list = new ArrayList<>();
        setflowLabel1AdapterData(list);

    }

    /**
     * Every failure callback casts context to BaseActivity to stop its loading indicator, so this
     * view must be hosted by a BaseActivity for those paths. Success callbacks store the data in
     * this view's fields or adapters.
     */
    public void initPresenter() {
        locationHelper = new LocationManager();
        presenter = new PublishDataFetcher(new PublishView() {
            @Override
            public void qryTreeListContentClassifyFail(String error) {
                ToastUtils2.show(error);
                ((BaseActivity) context).stopLoading();
            }

            @Override
            public void getActivityFail(String error) {
                ToastUtils2.show(error);
                ((BaseActivity) context).stopLoading();
            }

            @Override
            public void getBindCollectsFail(String error) {
                ToastUtils2.show(error);
                ((BaseActivity) context).stopLoading();
            }

            // When recommended tags fail to load, the list still gets the custom-tag entry, so the
            // user can type their own tags.
            @Override
            public void onGetLiveLabelFail() {
                addCustomLabelToRecommend();
            }

            @Override
            public void onTreeListContentClassifySuccess(List<TreeListContentClassifyBean> data) {
                setTreeClassifyList(data);
            }

            @Override
            public void onGetLiveLabelSuccess(List<ContentTagListBean> data) {
                onLiveLabelSuccess(data);
            }

            // activityList is stored before the follow-up step, because both onBindCollectsSuccess
            // and restoreSavedActivity iterate it. With publishType 1, the activities bound to
            // editContentId are fetched next; otherwise a draft's saved activity is re-checked.
            @Override
            public void onGetActivitySuccess(List<SearchActivitingBean> data) {
                setTransActivityList(data);
                // 获取内容绑定的活动
                if (publishType == 1) {
                    presenter.fetchBindCollects(editContentId);
                } else {
                    restoreSavedActivity();
                }
            }

            @Override
            public void onGetBindCollectsSuccess(List<BindCollectEventBean> data) {
                onBindCollectsSuccess(data);
            }

            // A count of zero or below is ignored, so the previous value stays.
            @Override
            public void onGetPublishSearchTimes(int times) {
                if (times > 0) {
                    searchTimes = times;
                }
            }
        });
    }

    /**
     * Resets the label to the placeholder, then starts locating. A null result is ignored. On
     * success the label and publishAddress become city plus district joined with no separator, and
     * the ad and city codes are stored for the getters.
     */
    public void startLocation() {
        tvLocation.setText("你在哪里");
        locationHelper.startLocation();
        locationHelper.setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                addressAdCode = aMapLocation.getAdCode();
                addressCityCode = aMapLocation.getCityCode();
                tvLocation.setText(aMapLocation.getCity() + aMapLocation.getDistrict());
                publishAddress = aMapLocation.getCity() + aMapLocation.getDistrict();
                // Re-evaluates readiness after the location changes; the result depends only on
                // the classification.
                refreshClickableState();
            }

            @Override
            public void onLocationFailed(AMapLocation aMapLocation) {
                tvLocation.setText("你在哪里");
            }
        });
    }

    /**
     * Converts content tags from an existing post into selected tags, stringifying each numeric
     * tag id into tagCode. An empty or null list changes nothing.
     */
    private void setflowLabel1AdapterData(List<SingleContentBean.ContentTagsDTO> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        for (SingleContentBean.ContentTagsDTO contentTag : data) {
            ContentTagListBean tagsBean = new ContentTagListBean();
            tagsBean.setTagCode(String.valueOf(contentTag.getTagId()));
            tagsBean.setTagValue(contentTag.getTagValue());
            label1Adapter.getData().add(tagsBean);
        }
        updateLabelCount();
    }

    /**
     * An empty child name is ignored, so a pair without a child is never stored.
     */
    private void setSelectedClassify(String parentName, String subjectName) {
        if (StringUtils2.isEmpty(subjectName)) return;
        tvClassify.setText(parentName + "/" + subjectName);
        selectedClassifyPair = new Pair<>(parentName, subjectName);
        refreshClickableState();
    }

    /**
     * Returns the adapter's live list, not a copy made here.
     */
    public List<ClassifyDialogBean> getFlowActivityAdapterData() {
        return selectedActivityAdapter.getData();
    }

    /**
     * Clears the chips and then re-adds the given activity through refreshSelectedActivity,
     * leaving just that one activity; passing null leaves the list empty.
     */
    public void setFlowActivityAdapterData(ClassifyDialogBean data) {
        this.outsideActivity = data;
        selectedOutsideActivities.clear();
        refreshSelectedActivity();
    }

    public String getSelectAddressAdCode() {
        return addressAdCode;
    }

    public String getPublishAddress() {
        return publishAddress;
    }

    /**
     * Appends outsideActivity without clearing first; setFlowActivityAdapterData clears before
     * calling it. An activity with canMove false locks editing before the chips redraw.
     */
    private void refreshSelectedActivity() {
        if (outsideActivity != null) {
            selectedOutsideActivities.add(outsideActivity);
            tvActivityTips.setVisibility(GONE);
            if (!outsideActivity.canMove) {
                disableActivityEdit();
            }
            if (selectedActivityAdapter != null) {
                selectedActivityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes both click listeners and hides the arrow; bindItem reads the flag to draw locked
     * chips.
     */
    private void disableActivityEdit() {
        activityEditable = false;
        layoutActivity.setOnClickListener(null);
        flowActivityView.setOnRvClickListener(null);
        imgNextActivity.setVisibility(INVISIBLE);
    }

    /**
     * Lays chips out in a flow with 5dp spacing. The adapter is created only once.
     */
    private void initFlowActivity() {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        flowActivityView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DimenUtil.dipToPx(context, 5));
        flowActivityView.addItemDecoration(itemDecoration);
        if (selectedActivityAdapter == null) {
            selectedActivityAdapter = new BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder>(R.layout.layout_label_delete, selectedOutsideActivities) {
                @Override
                protected void convert(BaseViewHolder holder, ClassifyDialogBean item) {
                    bindItem(holder, item);
                }

                // Builds the chip text. An activity without children shows just its name. If it
                // has children, the first checked child is appended after " · ", or "请选择主题" when
                // none is checked. For example, name "Run" with checked child "5K" shows "Run ·
                // 5K".
                protected void bindItem(BaseViewHolder holder, ClassifyDialogBean item) {
                    if (activityEditable) {
                        selectedActivityAdapter.addChildClickViewIds(R.id.iv_delete);
                    } else {
                        holder.setGone(R.id.iv_delete,true);
                        holder.setBackgroundResource(R.id.layout_label,R.drawable.shape_ffffff_radius50_stroke1_cccccc_keep);
                        holder.setTextColor(R.id.tv_text, GlobalContext.getContext().getResources().getColor(R.color.res_color_common_C3_keep));
                    }
                    if (item != null) {
                        String pName = TextUtils.isEmpty(item.name) ? "" : item.name;
                        String sName = "";
                        if (item.childList != null && !item.childList.isEmpty()) {
                            for (ClassifyDialogBean.Child child : item.childList) {
                                if (child.isCheck) {
                                    sName = child.name;
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(sName)) {
                                pName = pName + " · " + sName;
                            } else {
                                pName = pName + " · 请选择主题";
                            }
                        }
                        holder.setText(R.id.tv_text, pName);
                    }
                }
            };
        }
        // Deleting any chip clears every selected activity and all check flags, not just the
        // tapped one, then shows the hint again.
        selectedActivityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                clearActivityChecks();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                tvActivityTips.setVisibility(VISIBLE);
            }
        });
        flowActivityView.setAdapter(selectedActivityAdapter);
    }

    /**
     * Drops the dialog reference, which makes applyActivities skip its dismiss call, and unchecks
     * every activity and child in activityList so the next dialog starts with nothing marked.
     */
    private void clearActivityChecks() {
        activitySelectorDialog = null;
        selectedActivityList.clear();
        if (!CollectionUtils.isEmpty(activityList)) {
            for (ClassifyDialogBean bean : activityList) {
                if (bean.isCheck) {
                    bean.isCheck = false;
                }
                if (!CollectionUtils.isEmpty(bean.childList)) {
                    for (ClassifyDialogBean.Child child : bean.childList) {
                        if (child.isCheck) {
                            child.isCheck = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Selected tags flow horizontally, with 5dp gaps and 10dp bottom spacing from the decoration.
     */
    private void initLabel1() {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        flowLabel1View.setLayoutManager(layoutManager);
        int spacing = DimenUtil.dipToPx(context, 5);
        ContentTagItemDecoration itemDecoration = new ContentTagItemDecoration(spacing, 0, spacing, spacing * 2);
        flowLabel1View.addItemDecoration(itemDecoration);
        label1Adapter = new BaseQuickAdapter<ContentTagListBean, BaseViewHolder>(R.layout.layout_label_delete, labelList) {
            @Override
            protected void convert(BaseViewHolder holder, ContentTagListBean item) {
                bindContentTag(holder, item);
            }

            protected void bindContentTag(BaseViewHolder holder, ContentTagListBean item) {
                label1Adapter.addChildClickViewIds(R.id.iv_delete);
                holder.setText(R.id.tv_text, item.getTagValue());
            }
        };
        flowLabel1View.setAdapter(label1Adapter);
        // When a selected tag is deleted and it has a non-empty createTime, it is reinserted into
        // the recommendations just before their last item, the custom entry. For example, [A, B,
        // +自定义标签] becomes [A, B, C, +自定义标签]. Tags without a createTime, such as ones typed by the
        // user, are simply removed.
        label1Adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ContentTagListBean data = (ContentTagListBean) adapter.getData().get(position);
            if (view.getId() == R.id.iv_delete) {
                if (!TextUtils.isEmpty(data.getCreateTime()) && !label2Adapter.getData().isEmpty()) {
                    label2Adapter.getData().add(label2Adapter.getData().size() - 1,data);
                    label2Adapter.notifyDataSetChanged();
                }
                adapter.getData().remove(position);
                updateLabelCount();
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 根据是否有标签判断距离
     *
     * @param boolLabelIsEmpty false已经有标签了 true没有标签
     */
    private void setFlowLabelMargin(boolean boolLabelIsEmpty) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flowLabel2View.getLayoutParams();
        if (boolLabelIsEmpty) {
            layoutParams.topMargin = DimenUtil.dipToPx(context, 10);
        } else {
            layoutParams.topMargin = DimenUtil.dipToPx(context, 0);
        }
    }

    /**
     * The initial margin depends on labelList, which is still empty at construction, so it starts
     * at 10dp.
     */
    private void initLabel2() {
        if (CollectionUtils.isNotEmpty(labelList)) {
            setFlowLabelMargin(false);
        } else {
            setFlowLabelMargin(true);
        }
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        flowLabel2View.setLayoutManager(layoutManager);
        int DIMEN = DimenUtil.dipToPx(context, 5);
        ContentTagItemDecoration itemDecoration = new ContentTagItemDecoration(0, DIMEN);
        flowLabel2View.addItemDecoration(itemDecoration);
        label2Adapter = new BaseQuickAdapter<ContentTagListBean, BaseViewHolder>(R.layout.layout_label, recommendTagList) {
            @Override
            protected void convert(BaseViewHolder holder, ContentTagListBean item) {
                bindContentTag(holder, item);
            }

            protected void bindContentTag(BaseViewHolder holder, ContentTagListBean item) {
                holder.setText(R.id.tv_text, item.getTagValue());
            }
        };
        flowLabel2View.setAdapter(label2Adapter);
        // The cap is checked first, so at three selected tags even the custom entry is blocked.
        // The last item opens the custom-tag dialog; any other item moves from the recommendations
        // to the selected tags. For example, with two selected, choosing one makes three and the
        // count shows 0.
        label2Adapter.setOnItemClickListener((adapter, view, position) -> {
            List<ContentTagListBean> selectTagList = label1Adapter.getData();
            if (selectTagList != null && selectTagList.size() == maxLabelCount) {
                ToastUtils2.show("标签数量已达上限");
                return;
            }
            ContentTagListBean data = (ContentTagListBean) adapter.getData().get(position);
            if (position == adapter.getData().size() - 1) {
                LabelAddDialog dialog = new LabelAddDialog(context);
                dialog.setAddListener(this::addCustomLabel);
                dialog.show();
            } else {
                setFlowLabel1Adapter(data);
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rejects a value equal to one already in labelList. A new tag gets an empty tagCode. No cap
     * check is needed here, because the dialog opens only after the click handler has checked it.
     */
    private void addCustomLabel(String labelTag) {

        boolean isExist = false;
        if (!CollectionUtils.isEmpty(labelList)) {
            for (int i = 0; i < labelList.size(); i++) {
                if (StringUtils2.isEqual(labelTag, labelList.get(i).getTagValue())) {
                    isExist = true;
                }
            }
        }
        if (isExist) {
            ToastUtils2.show("该标签已添加，请重新输入");
        } else {
            ContentTagListBean tag = new ContentTagListBean();
            tag.setTagCode("");
            tag.setTagValue(labelTag);
            setFlowLabel1Adapter(tag);
        }
    }

    /**
     * Appends to the adapter's current list and hands that same list back through setLabel1Data,
     * which refreshes the views and the count.
     */
    private void setFlowLabel1Adapter(ContentTagListBean data) {
        List<ContentTagListBean> tagList = label1Adapter.getData();
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        tagList.add(data);
        setLabel1Data(tagList);
    }

    private void setLabel1Data(List<ContentTagListBean> tags) {
        if (label1Adapter != null) {
            label1Adapter.setList(tags);
            label1Adapter.notifyDataSetChanged();
            updateLabelCount();
        }
    }

    /**
     * The remaining count is maxLabelCount minus the selected size, for example 3 − 1 = 2,
     * formatted into the allow_add_label string. It also refreshes the tip, the readiness callback
     * and the recommended-row margin.
     */
    private void updateLabelCount() {
        int currentLabelCount = maxLabelCount - label1Adapter.getData().size();
        tvLabelCount.setText(String.format(getResources().getString(R.string.allow_add_label), String.valueOf(currentLabelCount)));
        tvLabelTips.setVisibility(label1Adapter.getData().size() == 0 ? VISIBLE : GONE);
        refreshClickableState();
        if (CollectionUtils.isNotEmpty(labelList)) {
            setFlowLabelMargin(false);
        } else {
            setFlowLabelMargin(true);
        }
    }

    /**
     * Each row click first tells clickableListener true, then opens its dialog or screen. The
     * instrumentation enter and exit calls wrap all branches.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.layout_classify) {
            if (null != treeClassifyList) {
                if (null != clickableListener) {
                    clickableListener.onChanged(true);
                }
                // The dialog is built once, with the list held at the first click, and reused.
                // setSelectedData runs after show so the current pair is marked.
                if (classifyDialog == null) {
                    classifyDialog = new Classify2Dialog(context, treeClassifyList);
                    classifyDialog.setOnClassifyListener(this::setClassifyPair);
                }
                classifyDialog.show();
                classifyDialog.setSelectedData(selectedClassifyPair);
            }
        } else if (id == R.id.layout_setting) {
            if (null != clickableListener) {
                clickableListener.onChanged(true);
            }
            showInteractiveSettingDialog();
        } else if (id == R.id.layout_setting_publish) {
            if (null != clickableListener) {
                clickableListener.onChanged(true);
            }
            showPublishTypeDialog();
        } else if (id == R.id.layout_publish_time) {
            if (null != clickableListener) {
                clickableListener.onChanged(true);
            }
            showPublishTimeDialog();
        } else if (id == R.id.layout_activity) {
            if (null != clickableListener) {
                clickableListener.onChanged(true);
            }
            onActivityClick();
        } else if (id == R.id.layout_location) {
            if (null != clickableListener) {
                clickableListener.onChanged(true);
            }
            ((Activity) context).startActivityForResult(new Intent(context, ChooseAddressActivity.class), 4);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called from the classification dialog with a non-null pair; it updates the text, the stored
     * pair and readiness.
     */
    private void setClassifyPair(Pair<String, String> data) {
        tvClassify.setText(data.first + "/" + data.second);
        selectedClassifyPair = data;
        refreshClickableState();
    }

    public Pair<String, String> getSelectedClassify() {
        return selectedClassifyPair;
    }

    /**
     * 获取流式标签（数据 作为所属接口 ）
     */
    public List<ContentTagListBean> getflowLabel1AdapterData() {
        return label1Adapter.getData();
    }

    /**
     * The permission result decides the next step: granted starts locating, denied shows the
     * placeholder text.
     */
    public void requestLocationPermission() {
        PermissionHelper.requestLocation((Activity) context, null, null, new PermissionCallback() {
            @Override
            public void granted() {
                startLocation();
            }

            @Override
            public void notGranted() {
                tvLocation.setText("你在哪里");
            }
        });
    }

    public PublishPopSettingBean getInteractiveSettings() {
        return interactiveSettings;
    }

    public void setInteractiveSettings(PublishPopSettingBean interactiveSettings) {
        this.interactiveSettings = interactiveSettings;
    }

    /**
     * 互动设置
     */
    public void showInteractiveSettingDialog() {
        if (interactiveSettings == null) {
            interactiveSettings = new PublishPopSettingBean();
            //允许发布者点赞
            interactiveSettings.setLikeIsShow(true);
            //默认开启发布者点赞
            interactiveSettings.setLikeIsOpen(true);
            //允许评论
            interactiveSettings.setCommentIsShow(true);
            //默认开启评论
            interactiveSettings.setCommentIsOpen(true);
            //允许下载
            if (publishTypeName.equals(DraftsConstant.TYPE_VIDEO)) {
                //允许下载
                interactiveSettings.setDownLoadVideoIsShow(true);
            } else {
                interactiveSettings.setDownLoadVideoIsShow(false);
            }
            //默认开启下载
            interactiveSettings.setDownLoadVideoIsOpen(true);
            interactiveSettings.setRecommendIsShow(true);
            //默认关传荐
            interactiveSettings.setRecommendIsOpen(false);
        }
        interactiveSettings.setSurplusTimes(searchTimes);
        SwitchSettingListDialog dialog = new SwitchSettingListDialog(context, interactiveSettings, publishTypeName, new SwitchSettingListDialog.Back() {
            @Override
            public void confirm(PublishPopSettingBean popData) {
                interactiveSettings = popData;
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }


    /**
     * 立即发布/定时发布
     */
    public void showPublishTypeDialog() {
        List<SwitchSettingBean> list = new ArrayList<>();
        SwitchSettingBean bean = new SwitchSettingBean();
        bean.type = 1;
        bean.name = "立即发布";
        list.add(bean);
        SwitchSettingBean bean2 = new SwitchSettingBean();
        bean2.type = 2;
        bean2.name = "定时发布";
        list.add(bean2);
        CommonRadioDialog dialog = new CommonRadioDialog(context, list, new CommonRadioDialog.Back() {
            @Override
            public void onDismiss(SwitchSettingBean bean) {
                if (bean != null) {
                    onPublishTypeSelected(bean);
                }
            }
        });
        dialog.show();
    }

    /**
     * Type 2 shows the time row and stores 2; any other type hides it and stores 1.
     */
    public void onPublishTypeSelected(SwitchSettingBean data) {
        if (2 == data.type) {
            setPublishTimeView(VISIBLE, R.string.res_scheduledpublish);
            publishScheduled = 2;
        } else {
            setPublishTimeView(GONE, R.string.res_publishnow);
            publishScheduled = 1;
        }
    }

    public int getPublishScheduled(){
        return publishScheduled;
    }

    private void setPublishTimeView(int visibility, int publishTime) {
        layoutPublishTime.setVisibility(visibility);
        tvSettingPublish.setText(getResources().getString(publishTime));
    }

    /**
     * 定时发布
     */
    public void showPublishTimeDialog() {
        if (publishDateDialog == null) {
            publishDateDialog = new ChoosePublishDateDialog(context, new ChoosePublishDateDialog.Back() {
                @Override
                public boolean onTimeBack(String times) {
                    //校验当前时间是否大于所选时间
                    if (TimeUtils.compareDates(times, TimeUtils.formatNow(TimeUtils.dateTimeFormat), TimeUtils.dateTimeFormat) < 0) {
                        ToastUtils2.show("所选时间不能早于当前时间！");
                        publishDateDialog.reset();
                        return false;
                    }else {
                        if (times != null) {
                            setPublishTime(times);
                            return true;
                        }
                    }
                    return false;
                }
            });
            if (draftsModel != null) {
                publishDateDialog.setTime(draftsModel.getPublishTime());
            }
        }
        publishDateDialog.show();
    }

    /**
     * Converts the dialog's dateTimeFormat value to minuteFormat for display.
     */
    public void setPublishTime(String publishTime) {
        //时间转换
        String data = TimeUtils.convertFormat(publishTime,TimeUtils.dateTimeFormat,TimeUtils.minuteFormat);
        tvPublishTime.setText(data);
        // The raw dateTimeFormat string is kept in the tag, because the text shows minuteFormat.
        // getPublishTime reads the tag.
        tvPublishTime.setTag(publishTime);
        setPublishTimeView(VISIBLE, R.string.res_scheduledpublish);
    }

    /**
     * Returns an empty string when no raw time has been stored in the tag.
     */
    public String getPublishTime() {
        if (tvPublishTime.getTag() != null) {
            return tvPublishTime.getTag().toString();
        }
        return "";
    }

    /**
     * 活动
     */
    public void onActivityClick() {
        List<ClassifyDialogBean> data = getActivityDialogData();
        if (data != null && !data.isEmpty()) {
            if (AppConfigStore.getUserActivityControl() != 0) {
                ToastUtils2.showRes(R.string.no_permission_join_activity);
                return;
            }
            showActivityDialog(data);
        } else {
            ToastUtils2.show("暂无可参与活动");
        }
    }

    /**
     * 获取当前显示活动
     */
    private List<ClassifyDialogBean> getActivityDialogData() {
        List<ClassifyDialogBean> data = new ArrayList<>();
        if (outsideActivity != null && outsideActivity.childList != null) {
            if (!outsideActivity.canMove) {
                //不可调整
                data.add(outsideActivity);
            } else {
                if (activityList == null || activityList.isEmpty()) {
                } else {
                    data.addAll(activityList);
                }
            }
        } else {
            if (activityList == null || activityList.isEmpty()) {
            } else {
                data.addAll(activityList);
            }
        }
        return data;
    }

    /**
     * 获取保存的活动id
     */
    public String getSaveActivityId() {
        return saveActivityId;
    }

    /**
     * 获取活动id
     */
    public String getOutsideActivityId() {
        if (outsideActivity != null && StringUtils2.isNotEmpty(outsideActivity.id)) {
            return outsideActivity.id;
        }
        return "";
    }

    /**
     * 显示活动弹框
     *
     * @param data 数据
     */
    private void showActivityDialog(List<ClassifyDialogBean> data) {
        if (data == null) {
            return;
        }
        activitySelectorDialog = new SelectorActivityDialog(context, data);
        activitySelectorDialog.setOnClassifyListener(new SelectorActivityDialog.OnCategoryListener() {
            @Override
            public void onConfirm(List<ClassifyDialogBean> dataList) {
                // An empty confirm means the user cleared the choice, so the chips and the dialog
                // go away.
                if (CollectionUtils.isEmpty(dataList)) {//清除
                    selectedActivityAdapter.getData().clear();
                    selectedActivityAdapter.notifyDataSetChanged();
                    activitySelectorDialog.dismiss(false);
                    tvActivityTips.setVisibility(VISIBLE);
                    return;
                }
                // Only the first activity's numberLimit is checked; "1" requires a server-side
                // count before applying.
                if (StringUtils2.isEqual("1", dataList.get(0).numberLimit)) {
                    checkActivitySize(dataList);
                } else {
                    applyActivities(dataList);
                }
            }

            @Override
            public void onDisMissListener(List<ClassifyDialogBean> dataList) {
                if (selectedActivityAdapter != null) {
                    selectedActivityAdapter.notifyDataSetChanged();
                    List<ClassifyDialogBean> selectedList = getFlowActivityAdapterData();
                    if (CollectionUtils.isEmpty(selectedList)) {
                        clearActivityChecks();
                    } else {
                        selectedActivityList.clear();
                        selectedActivityList.addAll(getFlowActivityAdapterData());
                    }
                }
            }
        });
        activitySelectorDialog.show();
        if (CollectionUtils.isEmpty(selectedActivityList)) {
            ClassifyDialogBean bean = data.get(0);
            bean.isCheck = true;
            bean.mAdapterDateIsEmpty = true;
            selectedActivityList.clear();
            selectedActivityList.add(bean);
            activitySelectorDialog.setSelectedData(selectedActivityList);
        } else {
            activitySelectorDialog.setSelectedData(selectedActivityList, true);
        }
    }

    /**
     * Shows the chosen activities as chips and mirrors them into selectedActivityList; the dismiss
     * is skipped if the dialog reference was cleared.
     */
    private void applyActivities(List<ClassifyDialogBean> dataList) {
        tvActivityTips.setVisibility(GONE);
        selectedActivityAdapter.setList(dataList);
        selectedActivityList.clear();
        selectedActivityList.addAll(dataList);
        if (activitySelectorDialog == null) {
            return;
        }
        activitySelectorDialog.dismiss(false);
    }

    /**
     * Asks the server for a count using the first activity's id. A positive count applies the
     * selection; zero or below shows the limit toast and leaves the dialog open. A special
     * response code or a network error still applies the selection. The success value is cast to
     * Integer.
     */
    private void checkActivitySize(List<ClassifyDialogBean> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        ClassifyDialogBean bean = dataList.get(0);
        String topicId = bean.id;
        CommonNetUtils.getInstance().getActivitySizeByCreatorId(topicId, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                handleActivitySize((Integer) o);
            }

            @Override
            protected void dealSpecialCode(int i, String s) {
                applyActivities(dataList);
            }

            protected void handleActivitySize(Integer num) {
                if (num > 0) {
                    applyActivities(dataList);
                } else {
                    ToastUtils2.show(ResUtils.getString5(R.string.res_activity_num_limit_tips));
                }
            }

            @Override
            public void onError(Throwable e) {
                applyActivities(dataList);
            }
        });

    }

    /**
     * 推荐标签里面移除选择
     */
    private void removeLabel(String label) {
        Iterator<ContentTagListBean> iterator = recommendTagList.iterator();
        while (iterator.hasNext()) {
            ContentTagListBean bean = iterator.next();
            if (bean.getTagValue().equals(label)) {
                iterator.remove();
            }
        }
    }

    /**
     * 推荐标签栏增加自定义标签
     */
    public void addCustomLabelToRecommend() {
        ContentTagListBean customTag = new ContentTagListBean();
        customTag.setTagCode("");
        customTag.setTagValue("+自定义标签");
        recommendTagList.add(customTag);
        label2Adapter.setList(recommendTagList);
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setIsFromDrafts(boolean isFromDrafts) {
        this.isFromDrafts = isFromDrafts;
    }

    /**
     * Replaces the recommendations and puts the custom entry last. When editing (publishType 1) or
     * from a draft, selected values are removed so they don't show twice. For example, selected
     * ["Cat"] and fetched ["Cat","Dog"] give ["Dog","+自定义标签"].
     */
    public void onLiveLabelSuccess(List<ContentTagListBean> data) {
        recommendTagList.clear();
        recommendTagList.addAll(data);
        ContentTagListBean customTag = new ContentTagListBean();
        customTag.setTagCode("");
        customTag.setTagValue("+自定义标签");
        recommendTagList.add(customTag);
        if (publishType == 1 || isFromDrafts) {//已选标签从推荐标签中移除
            List<ContentTagListBean> flowTagList = label1Adapter.getData();
            for (int i = 0; i < flowTagList.size(); i++) {
                removeLabel(flowTagList.get(i).getTagValue());
            }
        }
        label2Adapter.setList(recommendTagList);
    }

    public void setTransActivityList(List<SearchActivitingBean> classifies) {
        activityList = convertActivityList(classifies);
    }

    /**
     * Needs activityList to be set; the activity callback calls it right after
     * setTransActivityList. It stops at the first activity with an empty id. It checks the saved
     * activity and, if the draft named a child, that child too, then fills selectedActivityList
     * and hides the hint; the chips are not touched here.
     */
    public void restoreSavedActivity() {
        if (StringUtils2.isBlank(saveActivityId)) return;
        List<ClassifyDialogBean> list = new ArrayList<>();
        for (ClassifyDialogBean activity : activityList) {
            if (!TextUtils.isEmpty(activity.id)) {
                if (activity.id.equals(saveActivityId)) {
                    activity.isCheck = true;
                    list.add(activity);
                    if (StringUtils2.isBlank(activityChildName) || CollectionUtils.isEmpty(activity.childList)) {
                        break;
                    }
                    // 匹配子栏目
                    for (ClassifyDialogBean.Child child : activity.childList) {
                        if (activityChildName.equals(child.name)) {
                            child.isCheck = true;
                            break;
                        }
                    }
                    break;
                }
            } else {
                break;
            }
        }
        if (!list.isEmpty()) {
            selectedActivityList.clear();
            selectedActivityList.addAll(list);
            tvActivityTips.setVisibility(GONE);
        }
    }

    public String getSelectAddressCityCode() {
        return addressCityCode;
    }

    /**
     * For each bound entry, the first collect's id is matched against activityList. The outer loop
     * stops at the first null entry or empty content id. A match is checked and, when
     * editContentId is set, locked. A subject naming a child checks that child. All matches
     * replace the chips and the dialog selection.
     */
    public void onBindCollectsSuccess(List<BindCollectEventBean> data) {
        if (data == null) {
            return;
        }
        List<ClassifyDialogBean> list = new ArrayList<>();
        for (BindCollectEventBean bean : data) {
            if (bean == null || TextUtils.isEmpty(bean.getContentId())) {
                break;
            }
            String oEntName = bean.getSubject();
            for (ClassifyDialogBean activity : activityList) {
                if (!TextUtils.isEmpty(activity.id)) {
                    List<BindCollectEventBean.Collects> finishCollectList = bean.getCollects();
                    if (CollectionUtils.isEmpty(finishCollectList))
                        break;
                    BindCollectEventBean.Collects finishCollect = finishCollectList.get(0);
                    if (finishCollect == null)
                        break;
                    if (activity.id.equals(finishCollect.getId())) {
                        activity.isCheck = true;
                        if (StringUtils2.isNotEmpty(editContentId)) {
                            activity.canMove = false;
                            disableActivityEdit();
                        }
                        list.add(activity);
                        if (StringUtils2.isBlank(oEntName) || CollectionUtils.isEmpty(activity.childList)) {
                            break;
                        }
                        // 匹配子栏目
                        for (ClassifyDialogBean.Child child : activity.childList) {
                            if (oEntName.equals(child.name)) {
                                child.isCheck = true;
                                break;
                            }
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!list.isEmpty()) {
            selectedActivityAdapter.setList(list);
            selectedActivityList.clear();
            selectedActivityList.addAll(list);
            tvActivityTips.setVisibility(GONE);
        }
    }

    /**
     * Updates only the label and the two codes; publishAddress keeps its previous value.
     */
    public void setLocation(String address, String addAdCode, String addCityCode) {
        TextViewUtils.setText(tvLocation, address);
        addressAdCode = addAdCode;
        addressCityCode = addCityCode;
    }

    public void stopLocation() {
        locationHelper.destroy();
    }

    /**
     * Receives whether a complete classification (with a child) is chosen; refreshClickableState
     * drives it.
     */
    BooleanCallback clickableCallback;

    public void setClickableCallBack(BooleanCallback callback) {
        this.clickableCallback = callback;
    }

    /**
     * Told true whenever a settings row is tapped.
     */
    BooleanListener clickableListener;

    /**
     * Overloads the other setter; the parameter type decides which field is set.
     */
    public void setClickableCallBack(BooleanListener callback) {
        this.clickableListener = callback;
    }

    /**
     * Does nothing without a callback. Otherwise it reports false unless the pair has a non-empty
     * child: ("Food", "") gives false, ("Food", "Cake") gives true.
     */
    private void refreshClickableState() {
        if (null == clickableCallback) return;
        if (selectedClassifyPair == null || StringUtils2.isEmpty(selectedClassifyPair.second)) {
            clickableCallback.onResult(false);
        } else {
            clickableCallback.onResult(true);
        }
    }

    /**
     * Sets only the displayed text, not the tag, so getPublishTime does not return this value.
     */
    public void setEditPublishTime(long ts) {
        String time = TimeUtils.formatDateTime(ts);
        tvPublishTime.setText(time);
        setPublishTimeView(VISIBLE, R.string.res_scheduledpublish);
    }

    public boolean getIsOpenHighLevelSetting() {
        return true;
    }

    public String getSort() {
        return tvClassify.getText().toString();
    }

    public void setSort(String sort) {
        tvClassify.setText(sort);
    }

    /**
     * The String parameter shadows the int field of the same name, so fetchActivities below
     * receives this string. The dynamic type hides classification, tags and location; the video
     * type shows location and requests permission. Classification and labels are fetched for every
     * type except dynamic. Search times are always fetched, and activities only while editing is
     * allowed.
     */
    public void setPublishBtmSettingViewUI(String publishType) {
        publishTypeName = publishType;
        if (DraftsConstant.TYPE_DYNAMIC.equals(publishType)) {
            findViewById(R.id.layout_classify).setVisibility(GONE);
            findViewById(R.id.rl_label_sel).setVisibility(GONE);
            findViewById(R.id.vline_tag).setVisibility(VISIBLE);
            flowLabel2View.setVisibility(GONE);
            locationLayout.setVisibility(GONE);
        } else if (DraftsConstant.TYPE_VIDEO.equals(publishType)) {
            locationLayout.setVisibility(VISIBLE);
        }
        if (publishTypeName.equals(DraftsConstant.TYPE_VIDEO)) {
            // 定位
            requestLocationPermission();
        }
        if (!publishTypeName.equals(DraftsConstant.TYPE_DYNAMIC)) {
            presenter.fetchTreeListContentClassify();
            presenter.fetchLiveLabel();
        }
        presenter.fetchPublishSearchTimes();
        // 获取活动数据
        if (activityEditable){
            presenter.fetchActivities(publishType);
        }
    }

    public void setEditContentId(String editContentId) {
        this.editContentId = editContentId;
    }

    /**
     * Restores fields in a fixed order: interactive settings, publish time, classification,
     * activities, tags. The first saved activity becomes outsideActivity and is movable. Its id
     * and checked child name are kept for restoreSavedActivity, which runs once activities arrive.
     * Tags are skipped when the stored JSON is "[]".
     */
    private void applyDraft() {
        if(!isFromDrafts){
            return;
        }
        if(draftsModel == null){
            return;
        }

        PublishPopSettingBean bean = GsonUtils.fromJson(draftsModel.getSwitchSettingBean(),PublishPopSettingBean.class);
        if(bean != null) {
            setInteractiveSettings(bean);
        }
        String publishTime = draftsModel.getPublishTime();
        if(!StringUtils2.isBlank(publishTime)){
            setPublishTime(publishTime);
        }
        String selectedClassify = draftsModel.getSelectedClassify();
        if(!StringUtils2.isBlank(selectedClassify)){
            Pair<String,String> p = GsonUtils.parsePair(selectedClassify, String.class);
            if(p != null){
                setSelectedClassify(p.first, p.second);
            }
        }


        String activitiesData = draftsModel.getActivitiesData();
        if(!StringUtils2.isBlank(activitiesData)){
            List<ClassifyDialogBean> beans = GsonUtils.parseList(activitiesData,ClassifyDialogBean.class);
            if(CollectionUtils.isNotEmpty(beans)){
                outsideActivity = beans.get(0);
            }
            List<ClassifyDialogBean.Child> childList = null;
            if(outsideActivity != null){
                saveActivityId = outsideActivity.id;
                outsideActivity.canMove = true;// 该顶级活动可修改
                childList = outsideActivity.childList;
            }

            if ((childList != null && !childList.isEmpty())) {
                for(ClassifyDialogBean.Child child : childList){
                    if(child != null && child.isCheck){
                        activityChildName = child.name;
                    }
                }
            }
            refreshSelectedActivity();// 刷新Ui
        }

        String selectedLabel = draftsModel.getSelectLabelList();
        if(!StringUtils2.isBlank(selectedLabel) && !"[]".equals(selectedLabel)){
            List<ContentTagListBean> tags = GsonUtils.parseList(selectedLabel,ContentTagListBean.class);
            if(!CollectionUtils.isEmpty(tags)){
                setLabel1Data(tags);
            }
        }
    }

    /**
     * An empty or null list is ignored, so existing selections remain.
     */
    public void setEditContentTags(List<ContentTagListBean> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        setLabel1Data(list);
    }

    /**
     * Both names must be non-blank, or nothing is set.
     */
    public void initSelectedClassify(String p, String s) {
        if(StringUtils2.isBlank(p) || StringUtils2.isBlank(s)){
            return;
        }
        Pair<String,String> pair = new Pair<>(p,s);
        setSelectedClassify(pair.first, pair.second);
    }

}
