/*
 * Declares the app's HTTP client contract as a Retrofit service interface. Each method maps to one
 * endpoint through its HTTP method annotation and relative path, which resolves against the base
 * URL of whichever Retrofit instance creates the implementation. Every call returns an RxJava 2
 * Observable, so no request goes out until something subscribes. Most responses are parsed into
 * BaseResponse<T> by the converter registered on that Retrofit instance, while a few return the
 * raw ResponseBody for the caller to parse. Inputs travel as query maps, single query values, path
 * segments, headers, dynamic URLs or prebuilt JSON request bodies. The interface holds no state
 * and needs no particular call order, but the server may expect a session before some user-scoped
 * calls.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.daily.lib_library.entity.LabelListBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.LocationBean;
import com.ralrobex.entity.adv.CompAdBean;
import com.ralrobex.entity.collect.CollectTagsBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.convenience.AskBean;
import com.ralrobex.entity.convenience.AskForumsBean;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.convenience.CertRegisterBean;
import com.ralrobex.entity.convenience.CheckRegisterBean;
import com.ralrobex.entity.convenience.DoMainBean;
import com.ralrobex.entity.convenience.FeedbackGrade;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.LocateAreaForumBean;
import com.ralrobex.entity.convenience.MoreScreenItemBean;
import com.ralrobex.entity.convenience.SubmitFileResultBean;
import com.ralrobex.entity.custom.BindPhoneBean;
import com.ralrobex.entity.custom.act.ActivityList;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.entity.custom.vote.InteractiveComponentBean;
import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.incentive.IntegralExecutionOfRulesBean;
import com.ralrobex.entity.incentive.LevelExecutionOfRulesBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.incentive.LevelRuleBean;
import com.ralrobex.entity.incentive.PagePointRuleBean;
import com.ralrobex.entity.incentive.PointLevelOperateBean;
import com.ralrobex.entity.incentive.SignInBean;
import com.ralrobex.entity.incentive.TaskRuleSwitchBean;
import com.ralrobex.entity.incentive.UserLevelBean;
import com.ralrobex.entity.incentive.UserPointBean;
import com.ralrobex.entity.incentive.UserPointFlowListBean;
import com.ralrobex.entity.launch.AppAgreementBean;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.live.LiveBroadcastRoomBean;
import com.ralrobex.entity.live.LiveExistNotWatchBean;
import com.ralrobex.entity.live.LiveVerticalLiveHistoryBean;
import com.ralrobex.entity.live.ReportTypeBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.live.TalkToEveryOneBean;
import com.ralrobex.entity.live.WatermarkBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.message.MailBean;
import com.ralrobex.entity.message.MailListBean;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.publish.TreeListContentClassifyBean;
import com.ralrobex.entity.response.AlbumDetailBean;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.entity.response.AreaTreeselectBean;
import com.ralrobex.entity.response.AudioPlaybackQuantityBean;
import com.ralrobex.entity.response.BaseSearchHotListBean;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.CodeIdentifyBean;
import com.ralrobex.entity.response.CommonConfigBean;
import com.ralrobex.entity.response.ContentPageListBean;
import com.ralrobex.entity.response.CreatorDirectoryBean;
import com.ralrobex.entity.response.CreatorInfluenceBean;
import com.ralrobex.entity.response.CreatorListIndexBean;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.FollowWorksBean;
import com.ralrobex.entity.response.ForgetCipherBean;
import com.ralrobex.entity.response.GetCountAndCheckStatusBean;
import com.ralrobex.entity.response.GetPullAddressBean;
import com.ralrobex.entity.response.IfSetPasswordBean;
import com.ralrobex.entity.response.ImageCoverBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.InviterResp;
import com.ralrobex.entity.response.LiveCommentBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.LiveSubscribeObj;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.entity.response.MyAskMarkBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.entity.response.PersonalConfigBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.response.PublishVideoClassifyBean;
import com.ralrobex.entity.response.PushOldToNewBean;
import com.ralrobex.entity.response.ReponseDataListBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.entity.response.SearchHotNewListDataBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.entity.response.SerialsDataBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.entity.response.TabContentCount;
import com.ralrobex.entity.response.UserDeviceData;
import com.ralrobex.entity.response.UserPhotosListBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.entity.works.BaseOriginalWorksBean;
import com.ralrobex.entity.works.WorksNumberBean;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create generates the implementation by reading each method's annotations at call time,
 * so changing a path string or annotation changes the request directly without touching any other
 * code. Each subscription to a returned Observable runs a new HTTP call. Re-subscribing after an
 * error therefore repeats the request, which matters for non-idempotent POSTs such as publishing,
 * liking or voting.
 */
public interface RequestApi {

    /**
     * 获取行政地区数据
     */
    @Headers("urlname:https://restapi.amap.com/")
    @GET("v3/config/district")
    Observable<ResponseBody> getDistrictData(@QueryMap Map<String, Object> params);

    /**
     * 获取地区信息
     */
    @GET("api/rmrb-content-center/c/service/sys-area/treeselect")
    Observable<BaseResponse<List<AreaTreeselectBean>>> getAreaReveal(@Query("md5")String md5);

    /**
     * The RequestBody is sent exactly as the caller built it, so the caller chooses the JSON
     * encoding and content type. The data field comes back typed as a plain String.
     */
    @POST("api/rmrb-user-center/auth/zh/c/sendVerifyCode")
    Observable<BaseResponse<String>> getPhoneCodeInfo(@Body RequestBody jsonObject);

    /**
     * Checks a verification code against the same auth area as the send call above. The server's
     * answer is parsed into ForgetCipherBean.
     */
    @POST("api/rmrb-user-center/auth/zh/c/checkVerifyCode")
    Observable<BaseResponse<ForgetCipherBean>> getForgetCipherInfo(@Body RequestBody jsonObject);

    /**
     * Unlike most calls here, the token and cookie are supplied per call as explicit headers. If
     * either argument is null, Retrofit leaves that header out rather than sending an empty value.
     */
    @POST("api/rmrb-user-center/user/zh/c/forgotPassword")
    Observable<BaseResponse<String>> getModifyCipherInfo(@Header("RMRB-X-TOKEN") String authToken, @Header("cookie") String userCookie, @Body RequestBody jsonObject);

    /**
     * 设置-》editUserDetail
     */
    @POST("api/rmrb-user-center/user/zh/c/editUserDetail")
    Observable<BaseResponse<String>> editUserDetail(@Body RequestBody jsonObject);

    /**
     * 退出登录
     */
    @POST("api/rmrb-user-center/user/zh/c/appLogout")
    Observable<BaseResponse<String>> appLoginOut(@Body RequestBody jsonObject);

    /**
     * The data field is typed as Object, so its shape is whatever the converter produces for an
     * untyped field. Callers can rely only on the BaseResponse envelope itself.
     */
    @POST("api/rmrb-interact/interact/zh/c/user/feedBack")
    Observable<BaseResponse<Object>> feedBackCommit(@Body RequestBody jsonObject);

    /**
     * Each map entry becomes one query parameter, with the value converted to a string. A null
     * map, null key or null value makes Retrofit fail while building the request, and that failure
     * reaches the subscriber as an error instead of a sent call.
     */
    @GET("api/rmrb-content-search/zh/c/ask/askList")
    Observable<BaseResponse<AskBean>> askList(@QueryMap Map<String, Object> params);

    /**
     * A GET call whose filters come entirely from the caller's query map. The result is parsed
     * into PushOldToNewBean.
     */
    @GET("api/rmrb-contact/contact/zh/c/oldPush")
    Observable<BaseResponse<PushOldToNewBean>> oldPushToNew(@QueryMap Map<String, Object> params);

    /**
     * 底部导航
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/bottomNavGroup")
    Observable<BaseResponse<BottomNavBean>> getBottomNavGroup();

    /**
     * Posts the caller's login JSON body. The AppLoginDataBean in the reply is the typed login
     * result; the same type also returns from phone-binding and phone-change calls further down.
     */
    @POST("api/rmrb-user-center/auth/zh/c/appLogin")
    Observable<BaseResponse<AppLoginDataBean>> appLogin(@Body RequestBody jsonObject);

    /**
     * 获取问答分类
     */
    @GET("api/rmrb-content-center/zh/c/ask/domainList")
    Observable<BaseResponse<MoreScreenItemBean>> getDomainList(@QueryMap Map<String, Object> params);

    /**
     * Hits the same path as getDomainList above; only the target type differs. The same server
     * reply is parsed as DoMainBean here and as MoreScreenItemBean there, so a field change on the
     * server affects both.
     */
    @GET("api/rmrb-content-center/zh/c/ask/domainList")
    Observable<BaseResponse<DoMainBean>> getAskDomainList(@QueryMap Map<String, Object> params);

    /**
     * Detail and list calls for the user's own questions share a path prefix. Both take all
     * filters, such as an item id or paging, from the query map.
     */
    @GET("api/rmrb-content-search/zh/c/ask/myAsk/detail")
    Observable<BaseResponse<AskItemDetail>> getLeaveWordDetail(@QueryMap Map<String, Object> params);

    /**
     * Returns AskBean, the same type as askList and getCareLeaveWordList. This lets one list model
     * serve three different question sources.
     */
    @GET("api/rmrb-content-search/zh/c/ask/myAsk")
    Observable<BaseResponse<AskBean>> getLeaveWordList(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters, so the request is a bare GET with no query string. It carries only
     * headers that interceptors or the client add, if any.
     */
    @GET("api/rmrb-contact/contact/zh/c/mourning/mode")
    Observable<BaseResponse<MourningModelBean>> getMourningMode();

    /**
     * Reads security settings for the current user with no arguments. Any user identity must
     * therefore come from headers added outside this interface.
     */
    @GET("api/rmrb-user-center/user/zh/c/security/query")
    Observable<BaseResponse<SecurityBean>> querySecurity();

    /**
     * Typed variant of the component info call. The reply is parsed into GroupBean; the next
     * method reaches the same URL without parsing.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/compInfo")
    Observable<BaseResponse<GroupBean>> getGroupData(@QueryMap Map<String, Object> params);

    /**
     * Same path and parameters as getGroupData but returns the raw ResponseBody. The body can be
     * passed on as-is, for example to web content, and the caller must read and close it.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/compInfo")
    Observable<ResponseBody> getGroupDataForH5Topic(@QueryMap Map<String, Object> params);

    /**
     * A parameterless GET whose reply is parsed into PageBean, the same model used by the pageInfo
     * calls.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/dailyPaperTopic")
    Observable<BaseResponse<PageBean>> dailyPaperTopic();

    @GET
    Observable<ResponseBody> pageDataGet(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * POST counterpart of pageDataGet: the same dynamic URL rule applies, and the caller's body is
     * sent unchanged. The raw reply is returned for the caller to parse.
     */
    @POST
    Observable<ResponseBody> pageDataPost(@Url String url, @Body RequestBody jsonObject);

    /**
     * The same content detail path is also called with GET in getOneNewsDetail and
     * getArticleNewsDetail. Here the detail is requested with a JSON body instead, so the server
     * must accept both methods on this path.
     */
    @POST("api/rmrb-bff-display-zh/content/zh/c/content/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getNewsDetail(@Body RequestBody jsonObject);

    /**
     * 获取稿件评论列表
     */
    @GET("api/rmrb-comment/comment/zh/c/contentCommentList")
    Observable<BaseResponse<CommentListBean>> getCommentList(@QueryMap Map<String, Object> params);

    /**
     * 获取稿件评论列表-高赞
     */
    @GET("api/rmrb-comment/comment/zh/c/highQuality")
    Observable<BaseResponse<CommentListBean>> getHighQualityList(@QueryMap Map<String, Object> params);

    /**
     * 获取批量评论状态
     * 可用于检测用户是否点过赞
     */
    @POST("api/rmrb-comment/comment/zh/c/batchCommentStatus")
    Observable<BaseResponse<List<CommentStatusBean>>> batchCommentStatus(@Body RequestBody jsonObject);

    /**
     * 点赞评论
     */
    @POST("api/rmrb-comment/comment/zh/c/commentLike")
    Observable<BaseResponse<Object>> commentLike(@Body RequestBody jsonObject);

    /**
     * 获取评论子级列表
     */
    @GET("api/rmrb-comment/comment/zh/c/childCommentList")
    Observable<BaseResponse<CommentListBean>> getSecondCommentList(@QueryMap Map<String, Object> params);

    /**
     * 获取普通投票用户状态
     */
    @GET("api/rmrb-contact/contact/zh/c/vote/queryStatus")
    Observable<BaseResponse<VoteStatusBean>> requestVoteStatus(@Query("voteId") String voteId);

    /**
     * 投票
     */
    @POST("api/rmrb-contact/contact/zh/c/vote/submit")
    Observable<BaseResponse<Object>> sendVote(@Body Map<String, String> params);

    /**
     * 直播 点赞查询
     */
    @GET("/api/live-center-message/zh/a/live/like")
    Observable<BaseResponse<Object>> liveIsLike(@QueryMap Map<String, Object> params);


    /**
     * 获取直播间实时在线人数
     */
    @POST("api/live-center-message/zh/a/live/room/number/visit")
    Observable<BaseResponse<Object>> getOnlineVisits(@Body RequestBody jsonObject);

    /**
     * 统计总点赞数接口
     */
    @GET("api/live-center-message/zh/c/live/room/number/like")
    Observable<BaseResponse<Number>> setLike(@QueryMap Map<String, Object> params);

    /**
     * 查询直播互动组件
     */
    @GET("api/live-center-mam/zh/a/live/creator/component")
    Observable<BaseResponse<List<InteractiveComponentBean>>> userQueryInteractiveComponents(@Query("userId") String userId);

    /**
     * 用户根据主键id查询上一个问题和下一个问题接口
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/contentAsk/detail")
    Observable<BaseResponse<AskItemDetail>> getGuestLeaveWordDetail(@QueryMap Map<String, Object> params);

    /**
     * 获取互动问答列表
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/interactAskList")
    Observable<BaseResponse<AskBean>> getCareLeaveWordList(@QueryMap Map<String, Object> params);

    /**
     * 获取人民号列表
     */
    @POST("api/rmrb-creator-user/c/creatorDirectory/getContactMasterDetaiPage")
    Observable<BaseResponse<CreatorListIndexBean>> getContactMasterDetailPage(@Body RequestBody jsonObject);

    /**
     * 获取人民号分类
     */
    @GET("api/rmrb-creator-user/c/creatorDirectory/getCreatorDirectoryTree")
    Observable<BaseResponse<List<CreatorDirectoryBean>>> getCreatorDirectoryTree();

    /**
     * 获取合集内容列表
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/content/serialsContentList")
    Observable<BaseResponse<AlbumListBean>> getAlbumList(@QueryMap Map<String, Object> params);

    /**
     * 获取反馈类型
     */
    @GET("api/rmrb-interact/interact/c/user/optionClassify/list")
    Observable<BaseResponse<List<FeedbackTypeBean.DataBean>>> getFeedbackTypeList(@Query("dictCode") String dictCode);

    /**
     * 获取原地区子
     */
    @GET("api/rmrb-content-center/zh/c/ask/getAreaChildForums")
    Observable<BaseResponse<List<LeaderBean>>> getAreaChildForums(@QueryMap Map<String, Object> params);

    /**
     * 问答 v2版本获取地区接口
     */
    @GET("api/rmrb-content-center/zh/c/ask/v2/getAreaForums")
    Observable<BaseResponse<List<LeaderBean>>> getAreaForums(@QueryMap Map<String, Object> params);

    /**
     * Registers an uploaded picture and returns the new record's identifier as a String. Callers
     * need that value before referring to the picture in later content calls.
     */
    @POST("api/rmrb-content-center/b/zh/content/picture/add")
    Observable<BaseResponse<String>> getPictureId(@Body RequestBody jsonObject);

    /**
     * Query values come from the caller's map, and the reply is parsed into CompAdBean.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/corner-adv")
    Observable<BaseResponse<CompAdBean>> getCornerAdvData(@QueryMap Map<String, Object> params);

    /**
     * 获取原地区顶级
     */
    @GET("api/rmrb-content-center/zh/c/ask/getTopAreaForums")
    Observable<BaseResponse<List<LeaderBean>>> getTopAreaForums(@QueryMap Map<String, Object> params);

    /**
     * 获取部委顶级
     */
    @GET("api/rmrb-content-center/zh/c/ask/getTopBwForums")
    Observable<BaseResponse<List<AskForumsBean>>> getTopBwForums(@QueryMap Map<String, Object> params);

    /**
     * 获取部委顶级，以LeaderBean返回
     */
    @GET("api/rmrb-content-center/zh/c/ask/getTopBwForums")
    Observable<BaseResponse<List<LeaderBean>>> getTopBwForumsWithOtherBean(@QueryMap Map<String, Object> params);

    /**
     * 获取定位区域
     */
    @GET("api/rmrb-content-center/zh/c/ask/getLocateAreaForums")
    Observable<BaseResponse<LocateAreaForumBean>> getLocateAreaForums(@QueryMap Map<String, Object> params);
    /**
     * 提交问答表单
     */
    @POST("api/rmrb-content-center/zh/c/ask/submitAsk")
    Observable<BaseResponse<Object>> submitAsk(@Body RequestBody jsonObject);

    /**
     * Video counterpart of getPictureId on the same content area. The reply is parsed into
     * VideoParams rather than a bare identifier.
     */
    @POST("api/rmrb-content-center/b/zh/content/video/add")
    Observable<BaseResponse<VideoParams>> getVideoId(@Body RequestBody jsonObject);


    /**
     * Sends feedback on a question as a JSON body. The reply's data is untyped, so only the
     * envelope carries meaning.
     */
    @POST("api/rmrb-content-center/zh/c/ask/feedback")
    Observable<BaseResponse<Object>> leaveWordFeedback(@Body RequestBody jsonObject);

    /**
     * 发送问答验证码
     */
    @POST("api/rmrb-content-center/zh/c/ask/sendCode")
    Observable<BaseResponse<Object>> askSendCode(@Body RequestBody jsonObject);


    /**
     * 上传问答表单文件
     */
    @POST("api/rmrb-content-center/zh/c/ask/submitFile")
    Observable<BaseResponse<SubmitFileResultBean>> submitAskFile(@Body RequestBody jsonObject);

    /**
     * 获取反馈等级
     */
    @GET("api/rmrb-content-center/zh/c/ask/feedbackGrades")
    Observable<BaseResponse<FeedbackGrade>> feedbackGrades(@QueryMap Map<String, Object> params);

    /**
     * 批量获取评论点赞数据
     */
    @POST("api/rmrb-comment/comment/zh/c/batchCommentLikes")
    Observable<BaseResponse<List<CommentItem>>> batchCommentLikes(@Body RequestBody jsonObject);

    /**
     * 提交发布评论接口
     */
    @POST("api/rmrb-comment/comment/zh/c/publish")
    Observable<BaseResponse<CommentItem>> submitPushComment(@Body RequestBody jsonObject);

    /**
     * 游客提交发布评论接口
     */
    @POST("api/rmrb-comment/comment/zh/c/visitorPublish")
    Observable<BaseResponse<CommentItem>> submitVisitorPushComment(@Body RequestBody jsonObject);

    /**
     * 游客评论合并
     */
    @POST("api/rmrb-comment/comment/zh/c/visitorMerge")
    Observable<BaseResponse<Object>> visitorMergeComment(@Body RequestBody jsonObject);
    /**
     * 游客删除评论
     */
    @POST("api/rmrb-comment/comment/zh/c/visitorDelete")
    Observable<BaseResponse<String>> delVisitorComment(@Body RequestBody requestBody);

    /**
     * Logged-in counterpart of delVisitorComment, differing only in path. Both return the data
     * field as a String.
     */
    @POST("api/rmrb-comment/comment/zh/c/delete")
    Observable<BaseResponse<String>> delComment(@Body RequestBody requestBody);
    /**
     * 用户获取自己的评论列表
     * @param params
     * @return
     */
    @GET("api/rmrb-comment/comment/zh/c/myCommentList")
    Observable<BaseResponse<CommentListBean>> getMyCommentList(@QueryMap Map<String, Object> params);

    /**
     * 游客获取自己的评论列表
     * @param params
     * @return
     */
    @GET("api/rmrb-comment/comment/zh/c/visitorCommentList")
    Observable<BaseResponse<CommentListBean>> getVisitorCommentList(@QueryMap Map<String, Object> params);
    /**
     * 获取他人的评论列表
     * @param params
     * @return
     */
    @GET("api/rmrb-comment/comment/zh/c/othersCommentList")
    Observable<BaseResponse<CommentListBean>> getOthersCommentList(@QueryMap Map<String, Object> params);
    /**
     * 批量添加 关注用户
     */
    @POST("api/rmrb-interact/interact/zh/c/attention/batch")
    Observable<BaseResponse<Object>> batchAttention(@Body RequestBody jsonObject);

    /**
     * 关注用户
     */
    @POST("api/rmrb-interact/interact/zh/c/attention/operation")
    Observable<BaseResponse<Object>> postFocusUser(@Body RequestBody jsonObject);
    /**
     * 举报内容
     */
    @POST("api/rmrb-interact/interact/zh/c/report/doReport")
    Observable<BaseResponse<Object>> postReport(@Body RequestBody jsonObject);

    /**
     * 获取举报类型
     */
    @GET("api/rmrb-interact/interact/zh/c/report/typeList")
    Observable<BaseResponse<List<ReportTypeBean>>> getReportTypes(@Query("typeCode") String typeCode);

    /**
     * 批量 获取关注用户状态
     */
    @POST("api/rmrb-interact/interact/zh/c/batchAttention/status")
    Observable<BaseResponse<List<MasterFollowsStatusBean>>> getBatchAttentionStatus(@Body RequestBody jsonObject);

    /**
     * 获取我的作品数量
     */
    @GET("api/rmrb-content-search/zh/c/article/self/count")
    Observable<BaseResponse<WorksNumberBean>> getSelfArticleListCount(@QueryMap Map<String, Object> params);

    /**
     * 获取个人作品列表
     */
    @POST("api/rmrb-content-search/zh/c/article/self/articleListSimple")
    Observable<BaseResponse<BaseOriginalWorksBean>> getSelfArticleList(@Body RequestBody jsonObject);

    /**
     * 获取他人作品列表
     */
    @GET("api/rmrb-content-search/zh/c/article/articleListSimple")
    Observable<BaseResponse<BaseOriginalWorksBean>> getOtherArticleList(@QueryMap Map<String, Object> params);

    /**
     * 获取他人作品数量
     */
    @GET("api/rmrb-content-search/zh/c/article/count")
    Observable<BaseResponse<WorksNumberBean>> getOtherArticleListCount(@QueryMap Map<String, Object> params);

    /**
     * 获取合集列表
     */
    @POST("api/rmrb-content-search/zh/c/article/getSerialsList")
    Observable<BaseResponse<SerialsDataBean>> getSerialsList(@Body RequestBody jsonObject);

    /**
     * 作品删除
     */
    @DELETE("api/rmrb-content-center/b/zh/content/operate/delete/{id}")
    Observable<BaseResponse<Object>> deleteWorks(@Path("id") String id);

    /**
     * 作品置顶
     */
    @GET("api/rmrb-content-center/b/zh/content/operate/topping/{id}")
    Observable<BaseResponse<Object>> setTopPost(@Path("id") String id);

    /**
     * 作品撤回或恢复
     */
    @GET("api/rmrb-content-center/b/zh/content/operate/line")
    Observable<BaseResponse<Object>> revokeOrRecover(@QueryMap Map<String, Object> params);

    /**
     * 发布内容
     */
    @POST("api/rmrb-content-center/b/zh/content/publish")
    Observable<BaseResponse<String>> publishVideoPageData(@Body RequestBody jsonObject);

    /**
     * 获取点赞数
     */
    @GET("api/rmrb-inside-mail/zh/c/inside-mail/private/getLikeCount")
    Observable<BaseResponse<Integer>> getLikeCount();

    /**
     * 获取Bucket信息
     */
    @GET("api/rmrb-content-center/b/zh/aliyun/getOssBucketInfo")
    Observable<BaseResponse<OssBucketBean>>  getContentOssParams();

    /**
     * 获取OSS配置
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/oss/configs")
    Observable<BaseResponse<List<OssParamsBean>>>  getOssParams();

    /**
     * 获取StsToken校验信息
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/oss/stsToken/v2")
    Observable<BaseResponse<OssTokenBean>>  getStsToken();

    /**
     * 获取推荐稿件详情
     **/
    @POST("api/rmrb-bff-display-zh/recommend/zh/c/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getRecommendDetail(@Body RequestBody jsonObject);

    /**
     * The map is typed String to String, so each value is sent as written with no conversion of
     * numbers or other objects. Null values still fail the request.
     */
    @GET("api/rmrb-activity-manage/zh/b/activity/collect/batch-bindCollects")
    Observable<BaseResponse<List<BindCollectEventBean>>> getBindCollects(@QueryMap Map<String, String> params);

    /**
     * 获取启动页广告
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/launchPage")
    Observable<BaseResponse<LaunchPageBean>> getSplashAdInfo(@QueryMap Map<String, Object> params);

    /**
     * This and getPushList share InteractBean as the result type, so one list model serves both
     * paths.
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/interact")
    Observable<BaseResponse<InteractBean>> getInteractList(@QueryMap Map<String, Object> params);

    /**
     * Differs from getInteractList only by its final path segment.
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/push")
    Observable<BaseResponse<InteractBean>> getPushList(@QueryMap Map<String, Object> params);

    /**
     * The reply is parsed into VideoInteractBean, the same type used by getChannelNextContent and
     * getPublishNexts. This lets the three "next item" feeds share one model.
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/interactNexts")
    Observable<BaseResponse<VideoInteractBean>> getInteractNext(@QueryMap Map<String, Object> params);

    /**
     * 根据内容id和人民号id 获取关注视频       {"contentId":"111","creatorId":"111"}
     *
     */
    @POST("api/rmrb-bff-display-zh/content/zh/c/attention/contentList")
    Observable<BaseResponse<FollowWorksBean>> contentList(@Body RequestBody jsonObject);

    /**
     * 频道内容要闻视频
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/nextContent")
    Observable<BaseResponse<VideoInteractBean>> getChannelNextContent(@QueryMap Map<String, Object> params);
    /**
     * 发布内容要闻视频
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/publishNexts")
    Observable<BaseResponse<VideoInteractBean>> getPublishNexts(@QueryMap Map<String, Object> params);
    /**
     * 媒体号的推荐列表
     * @return
     */
    @POST("api/rmrb-bff-display-zh/recommend/zh/c/list")
    Observable<BaseResponse<List<ContentBean>>> getRecList(@Body RequestBody jsonObject);
    /**
     * 媒体号的推荐视频列表
     * @return
     */
    @POST("api/rmrb-bff-display-zh/recommend/zh/c/videoList")
    Observable<BaseResponse<List<NewsDetailBean>>> getRecVideoList(@Body RequestBody jsonObject);
    /**
     * 媒体号的推荐列表
     * @return
     */
    @POST("api/rmrb-bff-display-zh/recommend/zh/c/rmh")
    Observable<BaseResponse<List<FollowBean>>> recommendMaterList(@Body RequestBody jsonObject);

    /**
     * The keyword fills a path segment and is percent-encoded, so a keyword such as "a b" is sent
     * as "a%20b" and a slash does not create a new segment. A null keyword fails the request.
     */
    @GET("api/rmrb-search-api/zh/c/suggestions/{keyword}")
    Observable<BaseResponse<List<String>>> getSuggestions(@Path("keyword") String keyword);

    /*
    * 一键已读接口
    * */
    @GET("api/rmrb-bff-display-zh/content/zh/c/newsPaper/read")
    Observable<BaseResponse<ContentPageListBean>> oneKeyRead(@QueryMap Map<String, Object> params);

    /**
     * 推荐内容列表下一批
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/nextContent")
    Observable<BaseResponse<List<NewsDetailBean>>> getNextPageVideo(@QueryMap Map<String, Object> params);


    /**
     * 获取搜索联想词
     * */
    @GET("api/rmrb-search-api/zh/c/hints")
    Observable<BaseResponse<List<String>>> getSearchHints();


    /**
     * 获取搜索热词列表
     */
    @GET("api/rmrb-search-api/zh/p/search/hot/lists")
    Observable<BaseResponse<BaseResponse<BaseSearchHotListBean>>> getSearchHotWordsList(@QueryMap Map<String, Object> params);

    /**
     * 搜索返回
     */
    @GET("api/rmrb-search-api/zh/c/search")
    Observable<BaseResponse<BaseSearchTempIndexBean>> executeSearch(@QueryMap Map<String, Object> params);

    /**
     * Takes the same kind of query map as executeSearch and returns per-tab counts as
     * TabContentCount.
     */
    @GET("api/rmrb-search-api/zh/c/count")
    Observable<BaseResponse<TabContentCount>> getTabContentCount(@QueryMap Map<String, Object> params);

    /**
     * 获取推荐列表
     */
    @POST("api/rmrb-bff-recommend/recommend/c/detail/recommend")
    Observable<BaseResponse<List<VideoItemBean>>> getRecommendList(@Body Map<String, Object> jsonObject);

    /**
     * 获取站内信列表
     */
    @GET("api/rmrb-inside-mail/zh/c/inside-mail/private")
    Observable<BaseResponse<MailListBean>> getPrivateList(@QueryMap Map<String, Object> params);

    /**
     * 获取最顶部站内信消息
     */
    @GET("api/rmrb-inside-mail/zh/c/inside-mail/private/polymerizationInfo")
    Observable<BaseResponse<MailBean>> getPrivate(@QueryMap Map<String, Object> params);

    /**
     * 将所有站内信消息置为已读
     */
    @GET("api/rmrb-inside-mail/zh/c/inside-mail/private/readAll")
    Observable<BaseResponse<Object>> readAllMessage(@Header("RMRB-X-USER-ID") String userId,
                                                    @Header("RMRB-X-USER-NAME") String userName, @QueryMap Map<String, Object> params);

    /**
     * 将某则站内信消息置为已读
     */
    @POST("api/rmrb-inside-mail/zh/c/inside-mail/private/read")
    Observable<BaseResponse<Object>> readMessage(@QueryMap Map<String, Object> params);

    /**
     * 获取单条稿件详情
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/content/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getOneNewsDetail(@QueryMap Map<String, Object> params);

    /**
     * Posts one batch body and gets back a list of DisplayWorkInfoBean. This avoids one status
     * request per item.
     */
    @POST("api/rmrb-interact/interact/zh/c/batchLikeAndCollect/status")
    Observable<BaseResponse<List<DisplayWorkInfoBean>>> batchLikeAndCollectStatus(@Body RequestBody jsonObject);

    /**
     * The POST form of interactData takes a batch body and returns a list. The GET forms below
     * return a single InteractResponseDataBean.
     */
    @POST("api/rmrb-contact/contact/zh/c/content/interactData")
    Observable<BaseResponse<List<InteractResponseDataBean>>> interactData(@Body RequestBody jsonObject);

    /**
     * Same path as interactData but sent as GET, so query values replace the JSON body and a
     * single object comes back.
     */
    @GET("api/rmrb-contact/contact/zh/c/content/interactData")
    Observable<BaseResponse<InteractResponseDataBean>> getInteractDataV1(@QueryMap Map<String, Object> params);

    /**
     * A v2 path returning the same type as getInteractDataV1. Switching between the two versions
     * needs no change to the parsing model.
     */
    @GET("api/rmrb-contact/contact/zh/c/v2/content/interactData")
    Observable<BaseResponse<InteractResponseDataBean>> getInteractDataV2(@QueryMap Map<String, Object> params);

    /**
     * Typed page info call. The reply is parsed into PageBean; the next method reaches the same
     * URL raw.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/pageInfo")
    Observable<BaseResponse<PageBean>> getPageData(@QueryMap Map<String, Object> params);

    /**
     * Same path and query as getPageData, but the raw ResponseBody is returned unparsed and must
     * be closed by whoever consumes it.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/pageInfo")
    Observable<ResponseBody> getPageDataForH5Topic(@QueryMap Map<String, Object> params);

    /**
     * A v2 page info path parsed into the same PageBean type as the v1 call.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/pageInfo/v2")
    Observable<BaseResponse<PageBean>> getPageDataV2(@QueryMap Map<String, Object> params);

    /**
     * A recommendation variant of compInfo that returns the same GroupBean type as getGroupData,
     * so the same display code can consume it.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/rec/compInfo")
    Observable<BaseResponse<GroupBean>> getRecGroupData(@QueryMap Map<String, Object> params);

    /**
     * 点赞/取消点赞
     */
    @POST("api/rmrb-interact/interact/zh/c/like/executeLike")
    Observable<BaseResponse<String>> contentExecuteLike(@Body RequestBody jsonObject);

    /**
     * 分享接口请求
     */
    @POST("api/rmrb-interact/interact/zh/c/share/addShareCount")
    Observable<BaseResponse<String>> addShareCount(@Body RequestBody jsonObject);

    /**
     * 获取我的提问标记
     */
    @GET("api/rmrb-content-search/zh/c/ask/myAskMark")
    Observable<BaseResponse<MyAskMarkBean>> myAskMark();

    /**
     * 获取用户信息
     */
    @GET("api/rmrb-user-center/user/zh/c/queryUserDetail")
    Observable<BaseResponse<LoginUserData>> queryUserDetail();

    /**
     * 批量获取人民号详情
     */
    @POST("api/rmrb-contact/contact/zh/c/master/detailList")
    Observable<BaseResponse<List<PersonalInfoBean>>> getMasterInfoListData(@Body RequestBody jsonObject);

    /**
     * 获取人民号详情
     */
    @POST("api/rmrb-contact/contact/zh/c/master/detail")
    Observable<BaseResponse<PersonalInfoBean>> getPersonalCenterInfo(@Body RequestBody jsonObject);

    /**
     * 获取我的详情
     */
    @GET("api/rmrb-contact/contact/zh/c/my/detail")
    Observable<BaseResponse<PersonalInfoBean>> getMyDetail();

    /**
     * 添加/取消收藏
     */
    @POST("api/rmrb-interact/interact/zh/c/collect/executeCollcetRecord")
    Observable<BaseResponse<String>> addDelCollect(@Body RequestBody jsonObject);

    /**
     * Uses a POST body, unlike the GET feeds sharing InteractBean. The filters must therefore be
     * encoded into the JSON body rather than the query.
     */
    @POST("api/rmrb-bff-display-zh/content/zh/c/viewList")
    Observable<BaseResponse<InteractBean>> getViewList(@Body RequestBody jsonObject);

    /**
     * Reads the current user's tags with no parameters. The next method serves the tag list when
     * no user is logged in; both return the same InterestTagBean list type.
     */
    @GET("api/rmrb-user-center/user/zh/c/tag/queryUserTag")
    Observable<BaseResponse<List<InterestTagBean>>> getInterestTag();

    /**
     * A separate path from getInterestTag but the same result type, so the caller can switch
     * between the two by login state.
     */
    @GET("api/rmrb-user-center/user/zh/c/tag/queryTags")
    Observable<BaseResponse<List<InterestTagBean>>> getInterestTagNoLogin();

    /**
     * Saves the chosen tag words from a JSON body. The reply's data is untyped.
     */
    @POST("api/rmrb-user-center/user/zh/c/tag/updateUserTagWord")
    Observable<BaseResponse<Object>> updateUserTagWord(@Body RequestBody jsonObject);

    /**
     * Reads the user's follow list using the caller's paging and filter values. It shares
     * FollowListIndexBean with getUserAttentionList.
     */
    @GET("api/rmrb-interact/interact/zh/c/attention/list")
    Observable<BaseResponse<FollowListIndexBean>> getAttentionList(@QueryMap Map<String, Object> params);
    /**
     * 获取关注我的列表
     * @return
     */
    @GET("api/rmrb-interact/interact/zh/c/userAttention/list")
    Observable<BaseResponse<FollowListIndexBean>> getUserAttentionList(@QueryMap Map<String, Object> params);

    /**
     * Reads the user's collection tags, with filters taken from the caller's query map.
     */
    @GET("api/rmrb-interact/interact/zh/c/collect/userTags")
    Observable<BaseResponse<CollectTagsBean>> getUserCollectTags(@QueryMap Map<String, Object> params);

    /**
     * The data field is a Long, so the converter must find a numeric value there. Unlike the
     * content-tag call below, this one returns a number instead of an untyped object.
     */
    @POST("api/rmrb-interact/interact/zh/c/collect/tagsOperate")
    Observable<BaseResponse<Long>> operateUserCollectTags(@Body RequestBody jsonObject);

    /**
     * Applies tags to collected content using a JSON body. Only the envelope is meaningful in the
     * reply.
     */
    @POST("api/rmrb-interact/interact/zh/c/collect/contentTagsOperate")
    Observable<BaseResponse<Object>> operateUserCollectContentTags(@Body RequestBody jsonObject);

    /**
     * Adds or removes browsing history in one call. Which of the two happens is decided by the
     * JSON body.
     */
    @POST("api/rmrb-interact/interact/zh/c/brows/operate")
    Observable<BaseResponse<String>> addOrDelHistory(@Body RequestBody jsonObject);

    /**
     * 获取IM token
     */
    @GET("api/live-center-message/zh/a/live/getToken")
    Observable<BaseResponse<String>> getIMToken(@Query("userId") String userId, @Query("userName") String userName);

    /**
     * This and the three creator update calls that follow share a path prefix and an untyped
     * reply. Each changes one profile field from its own JSON body.
     */
    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateName")
    Observable<BaseResponse<Object>> creatorUpdateName(@Body RequestBody requestBody);

    /**
     * Updates the creator's introduction from a JSON body.
     */
    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateIntroduction")
    Observable<BaseResponse<Object>> creatorUpdateIntroduction(@Body RequestBody requestBody);

    /**
     * Updates the creator's area from a JSON body.
     */
    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateArea")
    Observable<BaseResponse<Object>> creatorUpdateArea(@Body RequestBody requestBody);

    /**
     * Updates the creator's icon from a JSON body.
     */
    @POST("api/rmrb-creator-user/c/rmrb-creator-user/creator/updateIcon")
    Observable<BaseResponse<Object>> creatorUpdateIcon(@Body RequestBody requestBody);

    /**
     * 获取直播拉流地址
     */
    @GET("api/live-center-video/zh/c/vlive/pull-stream/{liveId}")
    Observable<BaseResponse<GetPullAddressBean>> queryVLivePullStream(@Path("liveId") String liveId);

    /**
     * 获取直播拉流地址列表
     */
    @GET("api/live-center-video/zh/c/vlive/pull-stream-list/{liveId}")
    Observable<BaseResponse<List<GetPullAddressBean>>> queryVLivePullStreamList(@Path("liveId") String liveId);

    /*
    *
    * 消息中心开始*/

    /**
     * 评论、点赞统一已读
     */
    @GET("api/rmrb-inside-mail/zh/c/inside-mail/private/touch")
    Observable<BaseResponse<Object>> commonToPrivate(@QueryMap Map<String, Object> params);

    /*
    *
    * 消息中心结束*/

    /**
     * 获取作品数量及审核状态
     */
    @GET("api/rmrb-creator-user/cn/c/creator/getCountAndCheckStatus")
    Observable<BaseResponse<List<GetCountAndCheckStatusBean>>> getCountAndCheckStatus(@QueryMap Map<String, Object> params);

    /**
     * 判断根据cnUserId用户状态
     */
    @GET("api/rmrb-creator-user/cn/c/creator/getStatusByCnUserId")
    Observable<BaseResponse<UserStatusBean>> qryUserStatus(@Query("cnUserId") String cnUserId);
    

    /**
     * 获取直播间状态
     */
    @GET("api/rmrb-bff-content/b/zh/content/c/liveRoom/batch/liveStatus")
    Observable<BaseResponse<List<LiveStatusBean>>> getLiveStatus(@Query("liveIds") String liveIds);

    /**
     * 发送验证码
     */
    @POST("api/rmrb-user-center/user/zh/c/sendVerifyCodeByToken")
    Observable<BaseResponse<String>> sendVerifyCodeByToken();

    /**
     * 订阅直播间查询
     */
    @GET("api/live-center-message/zh/c/live/subscribe/query")
    Observable<BaseResponse<Boolean>> checkLiveSubscribeStatus(@QueryMap Map<String, Object> params);

    /**
     * 预约直播
     */
    @POST("api/live-center-message/zh/c/live/subscribe")
    Observable<BaseResponse<Object>> predictLive(@Body RequestBody jsonObject);

    /**
     * 直播分享接口
     */
    @GET("api/live-center-message/zh/c/live/share/{liveId}")
    Observable<BaseResponse<BaseBean>> shareLive(@Path("liveId") String liveId);


    /**
     * 预约列表
     */
    @GET("api/live-center-message/zh/c/live/subscribe")
    Observable<BaseResponse<LiveSubscribeObj>> getLiveSubscribeList(@QueryMap Map<String, Object> params);


    /**
     * 专题下的直播列表
     */

    @GET("api/rmrb-bff-display-zh/display/zh/c/channel/live/list")
    Observable<BaseResponse<ContentPageListBean>> queryLiveChannelList(@QueryMap Map<String, Object> params);

    /**
     * 专题下的直播回看
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/channel/live/reviewList")
    Observable<BaseResponse<ContentPageListBean>> queryLiveChannelReviewList(@QueryMap Map<String, Object> params);
    /**
     * 直播活动列表
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/channel/activity/list")
    Observable<BaseResponse<ActivityList>> queryActivityList(@QueryMap Map<String, Object> params);
    /**
     * 专题下的直播浏览
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/channel/live/browseList")
    Observable<BaseResponse<ContentPageListBean>> queryLiveChannelBrowseList(@QueryMap Map<String, Object> params);

    /**
     * A parameterless GET whose reply is parsed into ReponseDataListBean, with the type name as
     * written.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/channel/live/livingMark")
    Observable<BaseResponse<ReponseDataListBean>> queryLivelivingMark();
    /**
     * 直播间二维码
     *
     * @param requestBody
     * @return
     */
    @POST("api/rmrb-contact/contact/zh/c/fission/code/identify")
    Observable<BaseResponse<CodeIdentifyBean>> codeIdentify(@Body RequestBody requestBody);
    /**
     * 直播间二维码已使用
     *
     * @param requestBody
     * @return
     */
    @POST("api/rmrb-contact/contact/zh/c/fission/code/makeuse")
    Observable<BaseResponse<Object>> codeMakeUse(@Body RequestBody requestBody);

    /**
     * The creatorId travels as a query value; a null value is simply omitted. The data field is an
     * Integer count.
     */
    @GET("api/rmrb-creator-user/cn/c/creator/getRemainingDispatchNum")
    Observable<BaseResponse<Integer>> getRemainingDispatchNum(@Query("creatorId") String creatorId);

    /**
     * The only PUT in this interface; it takes a JSON body. The reply is parsed into
     * ImageCoverBean.
     */
    @PUT("api/live-center-mam/zh/c/oss/pre-upload")
    Observable<BaseResponse<ImageCoverBean>> createImageCover(@Body RequestBody requestBody);


    /**
     * A POST declared without a body. Retrofit still sends an empty request body here, so the
     * server must not require JSON.
     */
    @POST("api/rmrb-user-point/auth/point/zh/c/signIn")
    Observable<BaseResponse<SignInBean>> pointSignIn();

    /**
     * The leading slash makes this path resolve from the host root. Any path segment on the base
     * URL is therefore dropped, unlike the relative paths used by the neighbouring point and level
     * calls.
     */
    @POST("/api/rmrb-user-point/auth/level/zh/c/batchUser")
    Observable<BaseResponse<List<LevelInfoBean>>> batchUser(@Body RequestBody requestBody);

    /**
     * Returns a list of LevelInfoBean, the same element type as batchUser, with no request
     * parameters.
     */
    @GET("api/rmrb-user-point/auth/level/zh/c/levelInfo")
    Observable<BaseResponse<List<LevelInfoBean>>> levelInfo();

    /**
     * Uses a POST JSON body for the query. Paging or filter values must therefore go into the
     * body, not the URL.
     */
    @POST("api/rmrb-user-point/auth/point/zh/c/queryUserPointFlow")
    Observable<BaseResponse<UserPointFlowListBean>> queryUserPointFlow(@Body RequestBody requestBody);

    /**
     * This call reads point rule execution into IntegralExecutionOfRulesBean. The level call below
     * hits a similar path under the level area and uses its own bean.
     */
    @GET("api/rmrb-user-point/auth/point/zh/c/queryExecutionOfRules")
    Observable<BaseResponse<IntegralExecutionOfRulesBean>> queryIntegralExecutionOfRules();

    /**
     * A parameterless GET parsed into TaskRuleSwitchBean.
     */
    @GET("api/rmrb-user-point/auth/pointRule/zh/c/operateType")
    Observable<BaseResponse<TaskRuleSwitchBean>> queryTaskRuleSwitch();

    /**
     * Reads the user's current points with no arguments.
     */
    @GET("api/rmrb-user-point/auth/point/zh/c/queryUserPoint")
    Observable<BaseResponse<UserPointBean>> queryUserPoint();

    /**
     * Reads the user's current level with no arguments.
     */
    @GET("api/rmrb-user-point/auth/level/zh/c/queryUserLevel")
    Observable<BaseResponse<UserLevelBean>> queryUserLevel();

    /**
     * Level-side twin of queryIntegralExecutionOfRules under the level area.
     */
    @GET("api/rmrb-user-point/auth/level/zh/c/queryExecutionOfRules")
    Observable<BaseResponse<LevelExecutionOfRulesBean>> queryLevelExecutionOfRules();

    /**
     * Returns a list of LevelRuleBean with no arguments.
     */
    @GET("api/rmrb-user-point/auth/levelRule/zh/c/queryLevelRule")
    Observable<BaseResponse<List<LevelRuleBean>>> queryLevelRule();

    /**
     * A parameterless GET parsed into PagePointRuleBean.
     */
    @GET("api/rmrb-user-point/auth/pointRule/zh/c/queryPagePointRule")
    Observable<BaseResponse<PagePointRuleBean>> queryPagePointRule();

    /**
     * The only point call taking a body. What the server reports back after the operation is
     * parsed into PointLevelOperateBean.
     */
    @POST("api/rmrb-user-point/auth/pointLevel/zh/operate")
    Observable<BaseResponse<PointLevelOperateBean>> pointLevelOperate(@Body RequestBody jsonObject);

    /**
     * Returns a tree-shaped list of TreeListContentClassifyBean with no arguments.
     */
    @GET("api/rmrb-content-center/b/zh/service/content-classify/treeListContentClassify")
    Observable<BaseResponse<List<TreeListContentClassifyBean>>> getTreeListContentClassify();

    /**
     * A parameterless GET parsed into PublishVideoClassifyBean.
     */
    @GET("api/rmrb-bff-content/content/c/contentTwoClassify")
    Observable<BaseResponse<PublishVideoClassifyBean>> getPublishVideoClassify();

    /**
     * A single-item form taking one topicId as a query value. The batch form below takes a list
     * and returns a list.
     */
    @GET("api/rmrb-bigdata-bi/zh/c/musicViews/statistic/weightViews")
    Observable<BaseResponse<AudioPlaybackQuantityBean>> getAudioPlaybackVolume(@Query("topicId")String topicId);

    /**
     * The whole list travels as one query string value, so the caller joins the ids itself. The
     * server returns one AudioPlaybackQuantityBean per topic.
     */
    @GET("api/rmrb-bigdata-bi/zh/c/batch/musicViews/statistic/weightViews")
    Observable<BaseResponse<List<AudioPlaybackQuantityBean>>> getAudioPlaybackVolumes(@Query("topicIdList") String topicIdList);

    /**
     * 查询创作者影响力
     */
    @GET("api/rmrb-bigdata-bi/zh/c/stats/creator/influence/info")
    Observable<BaseResponse<CreatorInfluenceBean>> queryCreatorInfluence(@QueryMap Map<String, Object> params);

    /**
     * 获取详情
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/content/detail")
    Observable<ResponseBody> getArticleNewsDetail(@QueryMap Map<String, Object> params);

    /**
     * The qrCode travels as a query value; a null value leaves the parameter out instead of
     * failing. The data field is untyped.
     */
    @GET("api/rmrb-user-center/app/zh/c/qr/temporaryToken")
    Observable<BaseResponse<Object>> queryQrCodeStatus(@Query("qrCode") String qrCode);

    /**
     * Confirms a login against the same qr area as queryQrCodeStatus, taking a JSON body. The
     * reply's data is untyped.
     */
    @POST("api/rmrb-user-center/app/zh/c/qr/sureLogin")
    Observable<BaseResponse<Object>> appAuthLogin(@Body RequestBody jsonObject);

    /**
     * Registers the device for push with a JSON body and returns no typed data. getDeviceInfo
     * below posts to a different service and returns UserDeviceData.
     */
    @POST("api/rmrb-contact/contact/zh/c/push/device")
    Observable<BaseResponse<Object>> pushDevice(@Body RequestBody jsonObject);

    /**
     * The reply is parsed into UserDeviceData, from a separate user-area path.
     */
    @POST("api/rmrb-user-center/common/user/c/device/push")
    Observable<BaseResponse<UserDeviceData>> getDeviceInfo(@Body RequestBody jsonObject);


    /*************************************** 直播 IM部分 ********************************************/
    /**
     * 直播 主页通知消息
     * */
    @POST("api/live-center-message/zh/a/live/message/video/list")
    Observable<BaseResponse<LiveBroadcastRoomBean>>getCommentListLiveBroadcastRoom(@Body RequestBody jsonObject);

    /**
     * 直播 互动通知消息
     * */
    @POST("api/live-center-message/zh/a/live/message/comments/list")
    Observable<BaseResponse<LiveVerticalLiveHistoryBean>>getCommentListLiveVerticalLiveHistory(@Body RequestBody jsonObject);

    /**
     * 直播 聊天内容消息
     * */
    @POST("api/live-center-message/zh/a/live/message/chat/list")
    Observable<BaseResponse<TalkToEveryOneBean>>getCommentListTalkToEveryOne(@Body RequestBody jsonObject);

    /**
     * 游客 发送聊天消息
     * */
    @POST("api/live-center-message/zh/a/live/message/chat/tourist/send")
    Observable<BaseResponse<LiveCommentBean>>sendMessageTouristToEveryone(@Body RequestBody jsonObject);

    /**
     * 普通用户 发送聊天消息
     * */
    @POST("api/live-center-message/zh/c/live/message/chat/send")
    Observable<BaseResponse<LiveCommentBean>>sendMessageTalkToEveryone(@Body RequestBody jsonObject);

    /**
     * 游客 发送合并后的聊天消息
     * */
    @POST("api/live-center-message/zh/c/live/message/chat/tourist/merge")
    Observable<BaseResponse<Object>>liveMessageMergeComment(@Body RequestBody jsonObject);

    /**
     * 直播 同时查看多个房间人数
     * */
    @GET("api/live-center-message/zh/a/live/room/number/batch/all")
    Observable<BaseResponse<List<RoomDataBean>>>getRoomBatchData(@QueryMap Map<String, Object> params);

    /**
     * 直播 同时查看一个房间人数
     * */
    @GET("api/live-center-message/zh/a/live/room/number/all")
    Observable<BaseResponse<RoomDataBean>>getRoomData(@QueryMap Map<String, Object> params);

    /**
     * 查看用户是否被禁言
     * */
    @GET("api/live-center-message/zh/c/mlive/barrage/ban")
    Observable<BaseResponse<Object>> userisMte(@Query("mliveId") String mliveId);

    /**
     * 直播 普通用户用户投票+
     * */
    @POST("api/live-center-message/zh/c/live/vote/join")
    Observable<BaseResponse<Object>> userVote(@Body RequestBody jsonObject);

    /**
     * 退出直播间
     * */
    @POST("api/live-center-message/zh/a/live/room/number/quit")
    Observable<BaseResponse<Object>> updateOfflineVisits(@Body RequestBody jsonObject);

    /**
     * 游客投票数据结果展示
     * */
    @GET("api/live-center-message/zh/a/live/vote/{liveId}")
    Observable<BaseResponse<LiveInteractiveVotingBean>> userVotePoll(@Path("liveId") String liveId);

    /**
     * 已登录用户投票数据结果展示
     * */
    @GET("/api/live-center-message/zh/c/live/vote/{liveId}")
    Observable<BaseResponse<LiveInteractiveVotingBean>> userLoginVotePoll(@Path("liveId") String liveId);

    /**
     * 直播水印
     * */
    @GET("api/live-center-mam/zh/a/live/stream/logo/info")
    Observable<BaseResponse<WatermarkBean>> getLiveRoomWatermark(@QueryMap Map<String, Object> params);

    /**
     * 直播标签
     * */
    @GET("api/rmrb-content-center/b/zh/service/content-tag/list")
    Observable<BaseResponse<LabelListBean>> getLiveLabel(@Query("applicableObjectId") String applicableObjectId);
    /**************** 直播 IM 部分 结束 ****************/

    @GET("api/rmrb-contact/contact/zh/common/config")
    Observable<BaseResponse<CommonConfigBean>> getCommonConfig();

    /**
     * @description app注册相关操作
     **/

    @POST("login/rmrb/register")
    Observable<BaseResponse<Object>> userRegister(@Body RequestBody jsonObject);

    /**
     * @description app重置密码
     **/
    @POST("api/rmrb-user-center/user/zh/c/resetPassword")
    Observable<BaseResponse<Object>> resetPassword(@Body RequestBody jsonObject);

    /**
     * @description 注销操作，绑定手机账号注销
     **/
    @POST("api/rmrb-user-center/user/zh/c/logoff")
    Observable<BaseResponse<String>> appCancellation(@Body RequestBody jsonObject);

    /**
     * @description 注销操作，判断手机号是否当前登录账号
     **/
    @POST("api/rmrb-user-center/user/zh/c/checkVerifyCodeByToken")
    Observable<BaseResponse<ForgetCipherBean>> checkVerifyCodeByToken(@Body RequestBody jsonObject);

    /**
     * @description 判断手机号是否设置过密码
     **/
    @GET("api/rmrb-user-center/user/zh/c/ifSetPassword")
    Observable<BaseResponse<IfSetPasswordBean>> ifSetPassword();

    /**
     * @description 更换绑定手机号
     **/
    @POST("api/rmrb-user-center/user/zh/c/userPhoneChange")
    Observable<BaseResponse<AppLoginDataBean>> changeBindPhone(@Body RequestBody jsonObject);

    /**
     * @description 第三方账号绑定
     **/
    @POST("api/rmrb-user-center/user/zh/c/thirdPart/bind")
    Observable<BaseResponse<BindPhoneBean>> bind(@Body RequestBody jsonObject);

    /**
     * @description 第三方账号解绑
     **/
    @POST("api/rmrb-user-center/user/zh/c/thirdPart/unbind")
    Observable<BaseResponse<Object>> unbind(@Body RequestBody jsonObject);

    /**
     * @description 第三方登录绑定手机号
     **/
    @POST("api/rmrb-user-center/auth/zh/c/thirdPartyBind")
    Observable<BaseResponse<AppLoginDataBean>> goBindPhone(@Body RequestBody jsonObject);

    /**
     * @description 老用户绑定手机号
     **/
    @POST("api/rmrb-user-center/auth/zh/c/phoneBind")
    Observable<BaseResponse<AppLoginDataBean>> oldUserBindPhone(@Body RequestBody jsonObject);

    /**
     * Posts invitation details from a JSON body. The reply is parsed into InviterResp.
     */
    @POST("api/rmrb-user-center/auth/zh/c/inviter")
    Observable<BaseResponse<InviterResp>> inviter(@Body RequestBody jsonObject);

    /**
     * Completes user info from a JSON body. The data field is a String.
     */
    @POST("api/rmrb-user-center/user/zh/c/completeUserInfo")
    Observable<BaseResponse<String>> completeUserInfo(@Body RequestBody jsonObject);

    /**
     * A parameterless GET whose path has no c segment, unlike most user calls. The reply is parsed
     * into UserPhotosListBean.
     */
    @GET("api/rmrb-user-center/user/zh/selectHeader")
    Observable<BaseResponse<UserPhotosListBean>> getUserPhotos();

    /**
     * @description 问答实名认证注册
     **/
    @POST("api/rmrb-user-center/user/zh/c/ask/certRegister")
    Observable<BaseResponse<CertRegisterBean>> certAskRegister(@Body RequestBody jsonObject);

    /**
     * @description 检查问答实名认证注册状态
     **/
    @POST("api/rmrb-user-center/user/zh/c/ask/checkRegister")
    Observable<BaseResponse<CheckRegisterBean>> checkAskRegister();

    /**
     * Reads personal configuration with no arguments, parsed into PersonalConfigBean.
     */
    @GET("api/rmrb-contact/contact/zh/c/appPersonal/config")
    Observable<BaseResponse<PersonalConfigBean>> getAppPersonalConfig();

    /**
     * Returns a list of AppAgreementBean with no arguments.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/agreement")
    Observable<BaseResponse<List<AppAgreementBean>>> getAppAgreement();

    /**
     * A parameterless GET parsed into LocationBean. Any location input must therefore come from
     * headers or the caller's network, not from this call.
     */
    @GET("api/rmrb-bff-display-zh/location/get")
    Observable<BaseResponse<LocationBean>> getLocation();


    /**
     * Returns a list of SearchHotNewListDataBean from the search service with no arguments.
     */
    @GET("api/rmrb-search-api/zh/c/hots")
    Observable<BaseResponse<List<SearchHotNewListDataBean>>> getSearchHots();

    /**
     * 搜索弹窗关键词列表
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/search/popUp/keywords")
    Observable<BaseResponse<List<SearchPopUpKeywordsBean>>> searchPopUpWordsList();

    /**
     * 搜索弹窗素材
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/search/popUp/material")
    Observable<BaseResponse<PopUpsBean>> searchPopUpMaterial(@Query("id") String id);

    /**
     * Uses a String-to-String query map. The data field is an Integer count.
     */
    @GET("api/rmrb-activity-manage/zh/c/activity/collect/sizeByCreatorId")
    Observable<BaseResponse<Integer>> getActivitySizeByCreatorId(@QueryMap Map<String, String> params);

    /**
     * Same String-to-String map style as getActivitySizeByCreatorId, returning a list of
     * SearchActivitingBean.
     */
    @GET("api/rmrb-activity-manage/zh/b/activity/collect/list")
    Observable<BaseResponse<List<SearchActivitingBean>>> getSearchActiviting(@QueryMap Map<String, String> params);

    /**
     * 活动内容列表
     */
    @GET("api/rmrb-bff-display-zh/activity/zh/c/atv/contentList")
    Observable<BaseResponse<BaseActivityIndexBean>> atvContentList(@QueryMap Map<String, Object> params);

    /**
     * 活动投票内容列表 v2
     */
    @GET("api/rmrb-bff-display-zh/activity/c/atv/v2/voteContentList")
    Observable<BaseResponse<BaseActivityIndexBean>> atvV2ContentList(@QueryMap Map<String, Object> params);

    /**
     * 我参与的活动内容列表
     */
    @GET("api/rmrb-bff-display-zh/activity/zh/c/mySubContents")
    Observable<BaseResponse<BaseActivityIndexBean>> queryMyContentList(@QueryMap Map<String, Object> params);

    /**
     * @description 获取顶部导航详情
     **/
    @GET("api/rmrb-bff-display-zh/display/zh/c/bottomNavGroup/detail")
    Observable<BaseResponse<PageTopNavBean>> getTopNavDetail(@QueryMap Map<String, Object> params);

    /**
     * Requests the theme list with a JSON body. The reply is parsed into ContentPageListBean,
     * shared with the live channel list calls.
     */
    @POST("api/rmrb-bff-display-zh/display/zh/c/themeList")
    Observable<BaseResponse<ContentPageListBean>> queryThemeList(@Body RequestBody jsonObject);

    /**
     * A compInfo sub-path returning CompBean rather than the GroupBean used by the other compInfo
     * calls.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/compInfo/localAsk")
    Observable<BaseResponse<CompBean>> localAsk(@QueryMap Map<String, Object> params);

    /**
     * Parameterless tree list call returning the same AreaTreeselectBean list type as
     * getAreaReveal, which instead takes an md5 query value.
     */
    @GET("api/rmrb-content-center/zh/c/sys-area/treeList")
    Observable<BaseResponse<List<AreaTreeselectBean>>> getTreeList();

    /**
     * 获取语音识别token
     */
    @GET("api/rmrb-search-api/zh/c/display/search/token")
    Observable<BaseResponse<SpeechTokenBean>> getAliToken();


    /**
     * 直播预约状态批量查询
     */
    @POST("api/live-center-message/zh/c/live/subscribe/user/batch")
    Observable<BaseResponse<List<AppointmentStatusBean>>> getAppointmentStatusBatch(@Body RequestBody body);

    /*************************直播回看**************************/
    /**
     * 请求用户是否存在未观看预约的列表
     */
    @POST("api/live-center-message/zh/c/live/subscribe/not/watch/exist")
    Observable<BaseResponse<LiveExistNotWatchBean>> getLiveNotWatchExist(@Body RequestBody body);

    /**
     * Reads serials detail from query values and returns AlbumDetailBean. The next method lists
     * the serials content.
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/serials/detail")
    Observable<BaseResponse<AlbumDetailBean>> serialsDetail(@QueryMap Map<String, Object> params);

    /**
     * Returns AlbumListBean, the same type as getAlbumList, from a different path.
     */
    @GET("api/rmrb-bff-display-zh/content/zh/c/serials/contentList")
    Observable<BaseResponse<AlbumListBean>> serialsContentList(@QueryMap Map<String, Object> params);

    /**
     * Sends a JSON body and gets back a list of EditDataBean.
     */
    @POST("api/rmrb-content-center/b/zh/content/operate/datas")
    Observable<BaseResponse<List<EditDataBean>>> getPublishOperateData(@Body RequestBody jsonObject);

    /**
     * The creatorId is a query value and the data field is an Integer.
     */
    @GET("api/rmrb-content-center/b/zh/content/operate/searchTimes")
    Observable<BaseResponse<Integer>> getPublishSearchTimes(@Query("creatorId") String creatorId);

    /*———————————————————————— 电子报 —————————————————————————————*/

    @GET("api/rmrb-bff-display-zh/display/zh/c/paperApi/firstPaper")
    Observable<BaseResponse<PaperBean>> firstPaperList(@QueryMap Map<String, Object> params);

    /**
     * Returns the same PaperBean type as firstPaperList, with selection driven by the caller's
     * query map.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/paperApi/paperList")
    Observable<BaseResponse<PaperBean>> paperList(@QueryMap Map<String, Object> params);

    /**
     * Returns a list of PaperNumInforListBean selected by the caller's query values.
     */
    @GET("api/rmrb-bff-display-zh/display/zh/c/paperApi/paperTime")
    Observable<BaseResponse<List<PaperNumInforListBean>>> paperTime(@QueryMap Map<String, Object> params);
    /*———————————————————————————————————————————————*/


}
