/*
 * Shows comment blocks through a CommentsAdapter. It also holds reply and share state (parent id,
 * recomment id, names, share url and content) that CommentPopWindow's first constructor reads at
 * tap time. addComment builds a comment on the device and redraws. An empty parent id appends a
 * new top-level block; otherwise a reply is attached to every block whose id matches. onMeasure
 * gives the list its full content height.
 */
package com.gartefen.activity.widget.Comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.gartefen.activity.R;
import com.gartefen.entry.Comment;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentUser;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentView extends ListView {

	private Context context;
	private CommentsAdapter adapter;
	private String parentCommentId;
	private String replyToName;
	private String recommentId;
	private String share_url;
	private String share_content;
	private String repUserid;
	private String mainCommentName;
	private CommentCallback commentCallback;
	/**
	 * Display name used for locally added comments when the user center returns an empty name.
	 */
	public static final String DEFAULY_NAME="网友";


	public void setMyComment() {
		this.adapter.setMyComment(true);
	}


	public String getMainCommentName() {
		return mainCommentName;
	}

	public void setMainCommentName(String mainCommentName) {
		this.mainCommentName = mainCommentName;
	}

	public interface CommentCallback {
		/**
		 * 分享事件
		 *
		 * @param article_id
		 * @param comment_id
		 * @param comment_content
		 * @param reply_to
		 * @param share_url
		 */
		public void share(String article_id, String comment_id,
						  String comment_content, String reply_to, String share_url);

		/**
		 * 回复事件
		 *
		 * @param article_id
		 * @param comment_id
		 * @param recomment_id
		 * @param recommentUid
		 * @param mainCommentName
		 */
		public void replyComments(String article_id, String comment_id,
								  String recomment_id, String recommentUid, String mainCommentName);
	}

	public String getRepUserid() {
		return repUserid;
	}


	public void setRepUserid(String repUserid) {
		this.repUserid = repUserid;
	}

	private String articleid;




	public String getParentCommentId() {
		return parentCommentId;
	}


	public void setParentCommentId(String parentCommentId) {
		this.parentCommentId = parentCommentId;
	}



	public String getReplyToName() {
		return replyToName;
	}


	public void setReplyToName(String replyToName) {
		this.replyToName = replyToName;
	}


	public String getRecommentId() {
		return recommentId;
	}


	public void setRecommentId(String recommentId) {
		this.recommentId = recommentId;
	}


	public String getShare_url() {
		return share_url;
	}


	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}


	public String getShare_content() {
		return share_content;
	}


	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	private String userName;
	/**
	 * Only this constructor sets articleid and userName; the two attribute constructors leave both
	 * null, and comments added through them get a null name.
	 */
	public CommentView(Context context,CommentCallback commentCallback,String articleid) {
		super(context);
		this.context = context;
		this.commentCallback = commentCallback;
		this.articleid = articleid;
		if(CheckUtils.isNoEmptyStr(UserCenterManager.getUserName(context)))
		{
			userName = UserCenterManager.getUserName(context);
		}else{
			userName = DEFAULY_NAME;
		}
		init();
	}

	public CommentView(Context context, AttributeSet attrs,CommentCallback commentCallback) {
		super(context, attrs);
		this.context = context;
		this.commentCallback = commentCallback;
		init();
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle,CommentCallback commentCallback) {
		super(context, attrs, defStyle);
		this.context = context;
		this.commentCallback = commentCallback;
		init();
	}

	private void init() {
		// The adapter receives articleid as it stands at this moment, which is still null when
		// called from the attribute constructors.
		adapter = new CommentsAdapter(context,commentCallback,articleid,this);
		setDividerHeight(0);
		setSelector(R.drawable.trans);
		if(StyleManager.getInstance().isNightMode()){
			setBackgroundResource(R.drawable.bg_night);
		}else{
			setBackgroundResource(R.drawable.bg_day);
		}
		this.setAdapter(adapter);
	}

	private ArrayList<CommentBlock> commentBlocks;


	public ArrayList<CommentBlock> getCommentBlocks() {
		return commentBlocks;
	}

	/**
	 * Replaces the list reference and has the adapter redraw; the adapter gets the same list
	 * object, so later additions here change what it shows.
	 */
	public void setCommentBlocks(ArrayList<CommentBlock> commentBlocks) {
		this.commentBlocks = commentBlocks;
		adapter.setComments(commentBlocks);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same as the public setter but also tells the adapter which parent comment just received a
	 * reply.
	 */
	private void setCommentBlocks(ArrayList<CommentBlock> commentBlocks,String parentComentntId) {
		this.commentBlocks = commentBlocks;
		adapter.setComments(commentBlocks,parentComentntId);
		adapter.notifyDataSetChanged();
	}


    private void addCommentsComment(String content) {
        String parentComentntId = getParentCommentId();
        MLog.s("commentParent::addChildComment:parentCommentId" + parentComentntId);
        // Requires commentBlocks to be set before a reply is added. Every block whose id equals
        // the parent id gets its own copy of the reply, so duplicate ids both receive one.
        for (CommentBlock comentBlock : commentBlocks) {
            if (comentBlock.getComment_id().equals(parentComentntId)) {
                Comment comment = new Comment();
                // Local comments have empty ids, avatar and user type because no server values
                // exist yet; the reply-to name comes from the stored replyToName.
                comment.setComment_id("");
                comment.setContent(content);
                comment.setTime(getTime());
                CommentUser user = new CommentUser();
                user.setName(userName);
                user.setAvatar("");
                user.setUser_id("");
                user.setUser_type("");
                comment.setUser(user);
                comment.setReply_to(getReplyToName());
                java.util.ArrayList<Comment> reply_comment = comentBlock.getReply_comment();
                // Creates and attaches the reply list on first use, so the add below always has a
                // list to append to.
                if (reply_comment == null) {
                    reply_comment = new java.util.ArrayList<>();
                    comentBlock.setReply_comment(reply_comment);
                }
                comentBlock.getReply_comment().add(comment);
            }
        }
        setCommentBlocks(commentBlocks, parentComentntId);
    }


	private void addArticleComment(String content) {
		CommentBlock block = new CommentBlock();
		block.setContent(content);
		block.setComment_id("");
		block.setTime(getTime());
		block.setArea("");
		block.setLike_num("");
		CommentUser user = new CommentUser();
		user.setName(userName);
		user.setUser_id("");
		user.setAvatar("");
		user.setUser_type("");
		block.setUser(user);
		block.setReply_to("");
		// The first top-level comment creates the list; new blocks go at the end.
		if (commentBlocks == null) {
			commentBlocks = new ArrayList<CommentBlock>();
		}
		commentBlocks.add(block);
		setCommentBlocks(commentBlocks);
	}

	public void addComment(String parentComentntId, String content){

		if(CheckUtils.isEmptyStr(parentComentntId)){
			addArticleComment(content);

		}else{
			// Replies are matched by the stored parentCommentId, so the argument is stored first.
			setParentCommentId(parentComentntId);
			addCommentsComment(content);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, the
		// list measures every row and reports its full height, so a scrolling parent can hold it
		// without clipping.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	private String getTime() {
		// Local device time as year-month-day followed by 24-hour hours, minutes and seconds,
		// matching the time text the adapter shows for other comments.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sf.format(new Date(System.currentTimeMillis()));
		return time;
	}
}
