/*
 * Public-field holder for one comment row. It combines the commented article's id, type, title and
 * links with the comment's content, ids, like counts, times and author names, a selection flag, a
 * topic id and the full article item.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

public class ActMyCommentBean {
    public String articleid;
    public String view_type;
    
    public String title;
    public String article_news_link;
    public String article_share_url;
    
    public String id;
    public String comment_content;
    public String comment_id;
    public String likes_count;
    public String news_timestamp;
    public String date_time;
    
    public String nicName;
    public String commitTime;
    public boolean isCheck;
    public String user_name;
    public String like_num;
    public String seminarid;//话题id;
    /**
     * Full article item, kept beside the flat article fields above; toString prints it through the
     * item's own toString.
     */
    public TabFragMainBeanItemBean articleData;
    
    
	@Override
	public String toString() {
		// Wraps every string field in quotes, so an unset field shows as 'null' inside quotes,
		// while isCheck and articleData are printed bare.
		return "ActMyCommentBean{articleid='" + articleid + "', view_type='" + view_type + "', title='" + title + "', article_news_link='" + article_news_link + "', article_share_url='" + article_share_url + "', id='" + id + "', comment_content='" + comment_content + "', comment_id='" + comment_id + "', likes_count='" + likes_count + "', news_timestamp='" + news_timestamp + "', date_time='" + date_time + "', nicName='" + nicName + "', commitTime='" + commitTime + "', isCheck=" + isCheck + ", user_name='" + user_name + "', like_num='" + like_num + "', seminarid='" + seminarid + "', articleData=" + articleData + "}";
	}
	
    
    
    
}
