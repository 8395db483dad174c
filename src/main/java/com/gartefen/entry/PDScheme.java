/*
 * Collects the query-key names for in-app links: the scheme name, the type key with its list and
 * content values, and keys for category, government flag, link, institution, redirect id and
 * title. The class comment above shows the link forms these keys appear in. The private fields
 * hold one value for each key.
 */
package com.gartefen.entry;

/**
 * 接入方式 1.Url协议： <br/>
 * 新闻:url?type=content&categoryId=15&isGovDetail=0&news_link=url&title=title
 * 领导留言箱:url?type=content&isGovDetail=1&news_link=url&title=title
 * 市长信箱:url?type=content&isGovDetail=1&news_link=url&title=title
 * 微问政:url?type=content&isGovDetail=1&news_link=url&title=title
 * 政府机构新闻:url?type=content&isGovDetail=1&institution_id=id&news_link=url&title
 * =title 政府机构数字问政:url?type=content&isGovDetail=1&institution_id=id
 * 政府机构网络直播:url?type=content&isGovDetail=1&institution_id=id&news_link=url&title=title
 * 分类:url?institution_url=""&institution_name=""
 * 专题:url?type=list&categoryId=${classids}&classname=classname
 * 爱上:url?type=love&categoryId&isGovDetail=0&redirect_id =redirect_id
 * 弹幕直播列表:decmu://list?type=list&ishy=0 or 1&category=0 拍摄列表:decmu://shoot/new/ 弹幕个人中心:decmu://usercenter/ 退出登录:decmu://quit/ 注 :
 * 1、所有参数必须存在，即使没有字段，也需要值为空 2、post只处理新闻详情页(专题属于list，按钮事件，news_link为空 3、[注意]政府机构咨政建议跳转指南:type=ask,categoryId
 * = -1,isGovDetail=1,institution_urlk,title=标题
 */
public class PDScheme {
	public static final String SCHEME = "peopledailymob";
	public static final String TYPE = "type";
	/**
	 * KIND_LIST and KIND_CONTENT are the two TYPE values defined here. The class comment also uses
	 * other TYPE values, such as love and ask, that have no constant.
	 */
	public static final String KIND_LIST = "list";
	public static final String KIND_CONTENT = "content";
	public static final String CATEGORY_ID = "categoryId"; // 频道id
	/**
	 * Per the class comment, links carry this key as 0 or 1.
	 */
	public static final String IS_GOV_DETAIL = "isGovDetail";// 是否是政府相关页面
	public static final String NEWS_LINK = "news_link"; // 内容相关的url
	public static final String INSTITUTION_URL = "institution_url"; // 分类
	public static final String INSTITUTION_NAME = "institution_name"; // 分类
	public static final String REDIRECT_ID = "redirect_id";
	public static final String INSTITUTION_ID = "institution_id";
	public static final String TITLE = "title"; // 标题

	/**
	 * The nine fields mirror the keys TYPE through TITLE. SCHEME, KIND_LIST and KIND_CONTENT have
	 * no field.
	 */
	private String type;
	private boolean categoryId;
	private boolean isGovDetail;
	private String institution_url;
	private String institution_name;
	private String institution_id;
	private String redirect_id;
	private String news_link;
	private String title;

}
