/*
 * Turns a list of content beans into component beans for a page's first group and parses them
 * there, then requests extra status data for the content in chunks of pageSize items.
 * loadPagedContent stores the full list, takes the first chunk and starts whichever batch requests
 * the need flags and login state allow. Each request adds a condition to a PageDataModel when it
 * reports its parameter, and removes it on success or error. When onConditionsMet runs,
 * PageDataModel notifies the listener and calls loadNextPage, which slices the next chunk and
 * repeats. initPage and bindPageBean must run before buildComps, because page and pageBean are
 * read without null checks.
 */
package com.ralrobex.component.ui.commonpage;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.InteractionStatusDataFetcher;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.parser.ChannelSectionParser;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GoldenPositionExtraBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.room.entity.ChannelBean;
import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

import java.util.ArrayList;
import java.util.List;
import com.ralrobex.entity.custom.content.PeopleMasterBean;

/**
 * Subclasses and callers set the protected flags and fields below before loading. The build,
 * paging and callback paths all share this mutable state.
 */
public class CommonPageFetcher extends BaseDataFetcher {

    //每页个数
    protected final int pageSize;
    /**
     * Id given to the group that bindPageBean creates when the page bean arrives with no groups.
     */
    protected String defaultGroupId = "1";

    protected long startTime;

    /**
     * Receives onPageDataSuccess and onPageDataSetChanged. When it is null, PageDataModel does
     * nothing on completion, so loadNextPage is never reached and later chunks are not processed.
     */
    protected TemplatePageDataListener pageListener;

    /**
     * Created once by initPage. Its first group receives every parsed component list.
     */
    protected Page page;
    protected PageBean pageBean;
    protected ChannelBean channel;

    /**
     * When true, buildComps marks each component's position (0 first, 1 middle, 2 last). When
     * false, every component gets -1.
     */
    protected boolean showSpecTag = false;

    /**
     * Comp type values that buildComps writes. compLabelStyle is the app style that also copies
     * the news title onto the component.
     */
    protected String customStyleType = "customStyle";
    protected String appStyleType = "appStyle";
    protected String compLabelStyle = "CompLabel01";

    //强制实例化的组件style
    protected String forcedCompStyle = null;
    /**
     * If either forced value is non-null, buildComps skips the style mapping and writes both
     * forced values as they are, even if one of them is still null.
     */
    protected String forcedCompType = null;
    /**
     * needsReadLogic and showPublishData are copied onto every content bean and its children by
     * onLoadHomeMoreWithoutPicture.
     */
    protected boolean needsReadLogic = true;
    protected boolean showPublishData = false;
    /**
     * Copied onto each built component's isStreamComp.
     */
    protected boolean streamComp = false;


    protected GoldenPositionExtraBean goldenPositionExtra;
    //解析接口数据后得到的数据集合
    protected List<ContentBean> contentList;
    /**
     * Replaced on every loadPagedContent call. The batch callbacks read this field only when they
     * fire, so a reload in between makes them act on the newer model.
     */
    protected PageDataModel pageModel;
    /**
     * Switches read by fetchStatusForList. The appointment, master-follow and rmh-info requests
     * additionally require PDUtils.isLogin().
     */
    protected boolean needAppointmentStatus = false;
    protected boolean needInteractStatus = false;
    protected boolean needMasterFollowsStatus = false;
    protected boolean needPersonalInfo = false;
    protected boolean needCommentStatus = false;
    protected boolean needRmhInfoStatus = false;
    protected boolean needLevelInfo = false;
    /**
     * currentPage is the 1-based index of the chunk most recently sent for status requests.
     */
    protected int currentPage = 1;
    /**
     * Both are set by loadPagedContent. For example, 45 items give totalPages 3 and
     * lastPageRemainder 5.
     */
    protected int totalPages, lastPageRemainder;
    /**
     * buildComps sets this when a live item is running or ended. fetchStatusForList consumes it
     * and resets it to false.
     */
    protected boolean hasLiveRoom = false;

    /**
     * Chunk size is fixed at 20 items for every instance.
     */
    public CommonPageFetcher() {
        pageSize = 20;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    /**
     * Creates the page only when none exists, so repeated calls keep the existing page and its
     * groups.
     */
    protected void initPage() {
        if (page == null) {
            page = new Page();
            page.setSectionParser(new ChannelSectionParser());
        }
    }

    /**
     * 创建主 GroupBean 给 pageBean
     **/
    protected void bindPageBean(PageBean bean) {
        this.pageBean = bean;
        // The bean's own group list is modified in place, so the caller's PageBean gains the
        // default group.
        List<GroupBean> groups = bean.getGroups();
        //pageBean创建主 GroupBean，对应 page 主AbsGroup
        if (groups.size() == 0) {
            GroupBean groupBean = new GroupBean();
            groupBean.setId(defaultGroupId);
            groups.add(groupBean);
        }
        // The default group must exist before createGroup, so that page gets a first group
        // matching pageBean's first group. applyComps reads both at index 0.
        page.createGroup(bean);
        page.setPage(bean);
    }


    /**
     * 频道页数据处理
     *
     * @param list  内容数据集合
     * @param isAdd 是否是追加（分页下所加载的数据需要追加到原始数据后）
     */
    protected void buildComps(List<ContentBean> list, boolean isAdd, int... recommend) {
        // A null or empty list still goes through applyComps, so a non-append load clears the
        // previously shown components.
        if (list == null || list.size() < 1) {
            applyComps(new ArrayList<>(), isAdd);
            return;
        }
        // The page id and name are copied onto every component for page naming and tracking.
        String compInforPageID = pageBean.getId();
        String compInforPageName = pageBean.getName();
        List<CompBean> compBeanList = new ArrayList<>();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ContentBean contentBean = list.get(i);
            CompBean compBean = new CompBean();

            //设置newstyle
            if (forcedCompStyle == null && forcedCompType == null) {
                String compStyle = contentBean.getAppStyle();
                if ("1".equals(compStyle)) {
                    compStyle = "3";
                    compBean.setCompType(appStyleType);
                } else if ("SearchRrecommendationsTop".equals(compStyle)) {
                    compBean.setCompType(customStyleType);
                } else if (compLabelStyle.equals(compStyle)) {
                    compBean.setCompType(customStyleType);
                    compBean.setObjectTitle(contentBean.getNewsTitle());
                } else if ("CompLine02".equals(compStyle)) {
                    compBean.setCompType(customStyleType);
                    compBean.setObjectTitle(contentBean.getNewsTitle());
                } else if ("CompAllResultPeoplesAccount".equals(contentBean.getAppStyle()) ||
                        "CompActivity01".equals(contentBean.getAppStyle()) ||
                        "CompHitTheMainText".equals(contentBean.getAppStyle()) ||
                        "CompBeSimilarMore".equals(contentBean.getAppStyle()) ||
                        "CompShoulderSubTitle".equals(contentBean.getAppStyle())) {
                    compBean.setCompType(customStyleType);
                } else if ("CompAllSearchPeoplesAccount".equals(contentBean.getAppStyle())) {
                    compBean.setCompType(customStyleType);
                } else {
                    compBean.setCompType(appStyleType);
                }
                compBean.setCompStyle(compStyle);
            } else {
                compBean.setCompStyle(forcedCompStyle);
                compBean.setCompType(forcedCompType);
            }

            compBean.setPageName(compInforPageName);
            compBean.setCompInforPageId(compInforPageID);
            compBean.setTrackPageName(compInforPageName);
            // The flags go on the parent first and then on each child, because the children may
            // become the component's data below.
            onLoadHomeMoreWithoutPicture(contentBean);

            //遍历所有子contentBeans
            if (contentBean.contentBeans != null && contentBean.contentBeans.size() > 0) {
                for (int i1 = 0; i1 < contentBean.contentBeans.size(); i1++) {
                    ContentBean contentBean1 = contentBean.contentBeans.get(i1);
                    onLoadHomeMoreWithoutPicture(contentBean1);
                }
            }

            //页面置灰标识
            if (channel != null) {
                boolean pageGrayFlag = channel.isGrayFlag();
                compBean.setPageGrayFlag(pageGrayFlag);
            } else {
                compBean.setPageGrayFlag(false);
            }

            //设置扩展值
            if (showSpecTag) {
                if (i == count - 1) {
                    compBean.setSpecTagVal(2);
                } else {
                    if (i == 0) {
                        compBean.setSpecTagVal(0);
                    } else {
                        compBean.setSpecTagVal(1);
                    }
                }
            } else {
                compBean.setSpecTagVal(-1);
            }
            compBean.isStreamComp = streamComp;

            //设置标识位
            if (recommend != null && recommend.length > 0) {
                compBean.setRecommend(recommend[0]);
            }

            //设置数据
            List<ContentBean> contentBeans = new ArrayList<>();
            if (contentBean.contentBeans != null && contentBean.contentBeans.size() > 0) {
                contentBeans.addAll(contentBean.contentBeans);
            } else {
                contentBeans.add(contentBean);
            }
            compBean.setOperDataList(contentBeans);

            compBeanList.add(compBean);

            //判断是否需要解析直播末班，需要批量处理下单独处理末班数据
            if ((String.valueOf(2).equals(contentBean.getAppStyle()) || String.valueOf(15).equals(contentBean.getAppStyle()))) {
                LiveInfo liveInfo = contentBean.getLiveInfo();
                if (liveInfo != null) {
                    String liveState = liveInfo.getLiveState();
                    if ("running".equals(liveState) || "end".equals(liveState)) {
                        hasLiveRoom = true;
                    }
                }
            }

        }
        applyComps(compBeanList, isAdd);
    }

    /**
     * Copies this fetcher's two display flags onto a single content bean.
     */
    private void onLoadHomeMoreWithoutPicture(ContentBean contentBean) {
        contentBean.showPublishData = this.showPublishData;
        contentBean.needsReadLogic = this.needsReadLogic;
    }

    protected void applyComps(List<CompBean> compList, boolean isAdd) {
        // A fresh load drops the request-layer and shown component lists. An append keeps them and
        // adds the new components.
        if (!isAdd) {
            pageBean.clearRequestLayerCompList();
            pageBean.clearPageAllShowCompList();
        }
        //设置当前加载的数据总数
        if (compList != null) {
            // totalCompSize counts only this call's components, not the accumulated page.
            pageBean.totalCompSize = compList.size();
        } else {
            pageBean.totalCompSize = 0;
        }
        // All components go into the first group. This relies on bindPageBean having ensured that
        // at least one group exists.
        GroupBean groupBean = pageBean.getGroups().get(0);
        groupBean.setComps(compList);
        AbsGroup absGroup = page.getGroups().get(0);
        parseGroup(groupBean, absGroup, isAdd);
        // The components are added to the page bean's group list only after the group parser has
        // seen them.
        pageBean.addGroupCompList(compList);

    }

    /**
     * Attaches operate beans before parsing so that parseGroupData sees each component's data
     * wrapped.
     */
    private void parseGroup(GroupBean groupBean, AbsGroup absGroup, boolean isAdd) {
        List<CompBean> comps = groupBean.getComps();
        int size = comps == null ? 0 : comps.size();
        for (int i = 0; i < size; i++) {
            CompBean compBean = comps.get(i);
            attachOperateBean(compBean);
        }
        absGroup.parseGroupData(groupBean, isAdd);
    }


    /**
     * Components with a null data list get no OperateBean.
     */
    private void attachOperateBean(CompBean compBean) {
        List<ContentBean> operDataList = compBean.getOperDataList();
        if (operDataList != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataList(operDataList);
            compBean.setOperateBean(operateBean);
        }
    }


    /**
     * value must be non-null. An empty list reports success immediately without starting any
     * status requests.
     */
    protected void onDataLoaded(List<ContentBean> value) {
        if (value.size() > 0) {
            boolean isLoadPaged = loadPagedContent(value, 1);
            // When no request was started, success is reported now. Otherwise PageDataModel in
            // mode 1 reports it after the conditions clear, and that path also runs
            // linkRequestComps first.
            if (pageListener != null && !isLoadPaged) {
                pageListener.onPageDataSuccess(page, pageBean);
            }
        } else {
            if (pageListener != null) {
                pageListener.onPageDataSuccess(page, pageBean);
            }
        }
    }

    protected boolean loadPagedContent(List<ContentBean> contents, int mode) {
        // The same list object is reused across loads. loadNextPage nulls it after the last chunk.
        if (contentList == null) {
            contentList = new ArrayList<ContentBean>();
        } else {
            contentList.clear();
        }
        contentList.addAll(contents);
        int size = contentList.size();
        boolean isLoadPaged = false;
        if (size > 0) {
            List<ContentBean> cacheList = new ArrayList<ContentBean>();
            // Worked example with 45 items and pageSize 20: totalPages is 45/20+1 = 3,
            // lastPageRemainder is 5, and the first chunk holds indexes 0 to 19.
            if (size <= pageSize) {
                currentPage = 1;
                totalPages = 1;
                lastPageRemainder = 0;
                cacheList.addAll(contentList);
            } else {
                currentPage = 1;
                totalPages = size / pageSize + 1;
                lastPageRemainder = size % pageSize;
                // The chunk is copied out of the subList view, so later clearing of contentList
                // leaves it intact.
                cacheList.addAll(contentList.subList(0, pageSize));
            }
            // mode decides what PageDataModel does when its conditions are met: 1 reports success,
            // 2 reports an inserted range, and 3 only advances.
            pageModel = new PageDataModel(cacheList);
            pageModel.setMode(mode);
            // The first chunk's status requests determine whether the caller must wait for
            // PageDataModel.
            isLoadPaged = fetchStatusForList(cacheList);
        }
        return isLoadPaged;
    }

    /**
     * Starts status requests for a later chunk. An empty chunk starts nothing.
     */
    protected void processExtraData(List<ContentBean> contents) {
        if (contents.size() > 0) {
            fetchStatusForList(contents);
        }
    }

    /**
     * Returns true when at least one batch request was started. Each enabled request adds its own
     * condition to pageModel through its callback.
     */
    private boolean fetchStatusForList(List<ContentBean> contentBeans) {
        if (ArrayUtil.isEmpty(contentBeans)) {
            return false;
        }
        boolean isLoadPaged = false;
        if (needInteractStatus) {
            fetchInteractStatus(contentBeans);
            isLoadPaged = true;
        }
        if (needCommentStatus) {//获取末班评论点赞状态
            fetchCommentStatus(contentBeans);
            isLoadPaged = true;
        }
        if (needPersonalInfo) {//获取用户账号相关信息
            fetchPersonalInfo(contentBeans);
            isLoadPaged = true;
        }
        if (needLevelInfo) {//获取用户等级相关信息
            fetchLevelInfo(contentBeans);
            isLoadPaged = true;
        }
        // The flag is reset after one use, so later chunks fetch live room data only if buildComps
        // sets it again.
        if (hasLiveRoom) {
            fetchLiveRoomStatus(contentBeans);
            hasLiveRoom = false;
            isLoadPaged = true;
        }
        // The following three requests are skipped entirely for a user who is not logged in.
        if (PDUtils.isLogin()) {
            if (needAppointmentStatus) {
                fetchAppointmentStatus(contentBeans);
                isLoadPaged = true;
            }
            if (needMasterFollowsStatus) {
                fetchMasterFollowsStatus(contentBeans);
                isLoadPaged = true;
            }
            // The rmh request is sent only if some item has a numeric app style above 11 and
            // non-null rmh info. For example, "15" with rmh info qualifies, while "11" does not.
            if (needRmhInfoStatus) {
                boolean hasRmhInfo = false;
                for (int i = 0; i < contentBeans.size(); i++) {
                    try {
                        ContentBean tempBean = contentBeans.get(i);
                        int templateId = Integer.parseInt(tempBean.getAppStyle());
                        if (templateId > 11 && tempBean.getRmhInfo() != null) {
                            hasRmhInfo = true;
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                if (hasRmhInfo) {
                    fetchLikeAndCollectStatus(contentBeans);
                    isLoadPaged = true;
                }
            }
        }
        return isLoadPaged;
    }

    /**
     * Follows the shared callback pattern: parameter records the name and adds it as a condition,
     * and success or error removes that name. This version and the like/collect one pass
     * lastParameter without a null check.
     */
    private void fetchLiveRoomStatus(List<ContentBean> contentBeans) {
        InteractionStatusDataFetcher fetcher = new InteractionStatusDataFetcher();
        fetcher.sendBatchLiveRoomDataRequest(contentBeans, new BatchCallback<List<RoomDataBean>>() {

            // Holds the name from the most recent parameter call. That name is the one removed on
            // completion.
            private String lastParameter;

            @Override
            public void success(List<RoomDataBean> t) {
                if (pageModel != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * Advances to the next chunk and starts its status requests, or releases the full list after
     * the last chunk.
     */
    private void loadNextPage() {
        if (currentPage == totalPages) {
            // Once the last chunk has been sent, the full list is dropped. A later
            // loadPagedContent creates a new one.
            contentList.clear();
            contentList = null;
        } else if (currentPage < totalPages) {
            List<ContentBean> cacheList = new ArrayList<>();
            // Continuing the 45-item example: from page 1, fromIndex is 20, currentPage becomes 2
            // and toIndex is 40. From page 2, fromIndex is 40, currentPage becomes 3 and toIndex
            // is 40+5 = 45.
            int fromIndex = currentPage * pageSize;
            currentPage++;
            int toIndex;
            if (currentPage == totalPages) {
                toIndex = fromIndex + lastPageRemainder;
            } else {
                toIndex = currentPage * pageSize;
            }
            cacheList.addAll(contentList.subList(fromIndex, toIndex));
            // Later chunks use mode 3, so the listener is not called again for them.
            pageModel.setMode(3);
            pageModel.setContentList(cacheList);
            processExtraData(cacheList);
        }
    }

    /**
     * Requests comment like states for the chunk. A null parameter registers no condition, and
     * removal only happens once a name was recorded.
     */
    private void fetchCommentStatus(List<ContentBean> contentBeans) {
        ContentCardUtils.fetchCommentLikes(contentBeans, new BatchCallback<List<CommentItem>>() {

            private String lastParameter;

            @Override
            public void success(List<CommentItem> t) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null && parameter != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * Requests like and collect states for the chunk. Callers reach this only when at least one
     * item qualified the rmh check.
     */
    private void fetchLikeAndCollectStatus(List<ContentBean> contentBeans) {
        InteractionStatusDataFetcher fetcher = new InteractionStatusDataFetcher();
        fetcher.sendBatchLikeAndCollectStatusRequest(contentBeans, new BatchCallback<List<DisplayWorkInfoBean>>() {

            private String lastParameter;

            @Override
            public void success(List<DisplayWorkInfoBean> t) {
                if (pageModel != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * 用户粉丝头关注信息
     */
    public void fetchMasterFollowsStatus(List<ContentBean> contentBeans) {
        // Collects the masters from the content and requests their follow states, tracked on
        // pageModel like the other batch requests.
        List<PeopleMasterBean> masterIds = ContentCardUtils.collectMasters(contentBeans);
        ContentCardUtils.fetchFollowStatus(contentBeans, masterIds, new BatchCallback<List<MasterFollowsStatusBean>>() {

            private String lastParameter;

            @Override
            public void success(List<MasterFollowsStatusBean> t) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null && parameter != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * 获取用户账号相关信息
     */
    public void fetchPersonalInfo(List<ContentBean> contentBeans) {
        // Uses the same master collection as the follow request, but fetches account information
        // instead.
        List<PeopleMasterBean> masterIds = ContentCardUtils.collectMasters(contentBeans);
        ContentCardUtils.fetchMasterInfo(contentBeans, masterIds, new BatchCallback<List<PersonalInfoBean>>() {
            private String lastParameter;

            @Override
            public void success(List<PersonalInfoBean> t) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null && parameter != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * 获取用户等级相关信息
     */
    public void fetchLevelInfo(List<ContentBean> contentBeans) {
        // Builds its request from the comments found in the content, not from masters.
        List<CommentItem> commentids = ContentCardUtils.collectComments(contentBeans);
        ContentCardUtils.fetchCommentLevels(commentids, new BatchCallback<List<LevelInfoBean>>() {
            private String lastParameter;

            @Override
            public void success(List<LevelInfoBean> t) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null && parameter != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });

    }

    private void fetchAppointmentStatus(List<ContentBean> contentBeans) {
        // Requests appointment states for the chunk, tracked on pageModel with the same add and
        // remove pattern.
        ContentCardUtils.fetchAppointmentStatus(contentBeans, null, 0, new BatchCallback<List<AppointmentStatusBean>>() {
            private String lastParameter;

            @Override
            public void success(List<AppointmentStatusBean> t) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null && parameter != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * Requests interaction data for the chunk. It is the first request started by
     * fetchStatusForList when enabled.
     */
    private void fetchInteractStatus(List<ContentBean> contentBeans) {
        ContentCardUtils.fetchInteractData(contentBeans, new BatchCallback<List<InteractResponseDataBean>>() {

            private String lastParameter;

            @Override
            public void success(List<InteractResponseDataBean> t) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }

            @Override
            public void parameter(final String parameter) {
                this.lastParameter = parameter;
                if (pageModel != null && parameter != null) {
                    pageModel.addConditions(new String[]{parameter});
                }
            }

            @Override
            public void error(String msg) {
                if (pageModel != null && lastParameter != null) {
                    pageModel.removeCondition(lastParameter);
                }
            }
        });
    }

    /**
     * 组件链接顺序方法
     */
    public void linkRequestComps() {
        // Links the request-layer components into a chain. The first one points back to
        // pageBean.getLastCompBean(), and the last one's nextCompBean is left unchanged.
        List<CompBean> comps = pageBean.getRequestLayerCompList();
        int count = comps.size();
        if (count > 0) {
            CompBean preComp = pageBean.getLastCompBean();
            CompBean comp = null;
            // For components A, B, C: A.pre is the previous last component, A.next is B, B.pre is
            // A, B.next is C, and C.pre is B. The pre-increment in the if advances the loop.
            for (int i = 0; i < count; ) {
                //设置前一个组件
                comp = comps.get(i);
                comp.preCompBean = preComp;
                //设置后一个组件
                if (++i < count) {
                    comp.nextCompBean = comps.get(i);
                }
                preComp = comp;
            }
            //连接起来的组件放入pageBean
            pageBean.addNewPageCompData(comps);
        }
    }


    /**
     * Holds the current chunk and mode, and turns the ConditionTask completion into listener calls
     * and the next chunk.
     */
    private class PageDataModel extends ConditionTask {

        /**
         * This chunk list shadows the outer full list. It is used for the inserted-range size in
         * mode 2.
         */
        private List<ContentBean> contentList;

        private int mode = 1;

        @Override
        protected void onConditionsMet(Object context) {
            onStringResult((String) context);
        }

        @Override
        protected Object createContext() {

            return createResult();
        }

        public PageDataModel(List<ContentBean> cacheList) {
            this.contentList = cacheList;
        }

        public void setContentList(List<ContentBean> contentList) {
            this.contentList = contentList;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        protected void onStringResult(String result) {
            if (pageListener != null) {
                // Mode 1 links the new components before reporting success. Paging continues in
                // every mode, but only while a listener is set.
                if (mode == 1) {
                    linkRequestComps();
                    pageListener.onPageDataSuccess(page, pageBean);
                    loadNextPage();
                } else if (mode == 2) {
                    // Reports the insert position held by pageBean and the size of this chunk as
                    // the changed range.
                    pageListener.onPageDataSetChanged(pageBean.insertPosition, contentList.size());
                    loadNextPage();
                } else if (mode == 3) {
                    loadNextPage();
                }
            }
        }

        /**
         * Always returns null, so the result string carries no data.
         */
        protected String createResult() {
            return null;
        }
    }

}
