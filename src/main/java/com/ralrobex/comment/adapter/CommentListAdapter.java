/*
 * Drives a RecyclerView of comments from one list of CommentItem rows, where each row's
 * commentLevel also serves as its view type: parent, child, "more", footer, title, and an empty or
 * error placeholder. Callers change the list through setData, the add, insert and remove helpers,
 * and the placeholder methods, and each helper sends its own change notification.
 * onCreateViewHolder inflates one layout per type and gives the shared CommentAdapterListener to
 * the interactive holders. Every unnamed type falls through to the empty layout, whose sizing and
 * retry behaviour depend on pageName. onBindViewHolder passes the row's item and the dark-mode
 * flag to its holder.
 */
package com.ralrobex.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.comment.view_holder.CommentChildViewHolder;
import com.ralrobex.comment.view_holder.CommentParentViewHolder;
import com.ralrobex.comment.view_holder.CommentTitleViewHolder;
import com.ralrobex.comment.view_holder.EmptyCommentViewHolder;
import com.ralrobex.comment.view_holder.MoreCommentViewHolder;
import com.ralrobex.comment.view_holder.NoMoreCommentViewHolder;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.entity.custom.content.CommentItem;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreModule {

    /**
     * These values are both CommentItem commentLevel values and RecyclerView view types, because
     * getItemViewType returns the level unchanged.
     */
    public static final int COMMENT_TYPE_PARENT = 1;
    public static final int COMMENT_TYPE_CHILD = 2;
    public static final int COMMENT_TYPE_MORE = 3;
    public static final int COMMENT_TYPE_EMPTY = 4;
    public static final int COMMENT_TYPE_FOOTER = 5;
    public static final int COMMENT_TYPE_HIGHQUALITY = 6;
    public static final int COMMENT_TYPE_TITLE = 7;
    public static final int COMMENT_TYPE_ERROR = -1;

    /**
     * getData returns this same list, so a caller who changes it directly must notify the adapter.
     */
    private List<CommentItem> mData = new ArrayList<>();
    private Context context;
    private boolean isDarkMode = false;
    private CommentAdapterListener mListener;

    private String pageName;

    private DefaultView.RetryClickListener retryClickListener;

    /**
     * Each constructor sets at most one optional setting: pageName stays null and dark mode stays
     * off unless the matching constructor is used.
     */
    public CommentListAdapter(Context context) {
        this.mData.clear();
        this.context = context;
    }

    public CommentListAdapter(Context context, String pageName) {
        this.mData.clear();
        this.context = context;
        this.pageName = pageName;
    }


    public CommentListAdapter(Context context, boolean darkMode) {
        this.mData.clear();
        this.context = context;
        this.isDarkMode = darkMode;
    }

    /**
     * Replaces all rows with a copy of msgList and redraws everything; msgList must not be null.
     */
    public void setData(List<CommentItem> msgList) {
        this.mData.clear();
        this.mData.addAll(msgList);
        notifyDataSetChanged();
    }

    public List<CommentItem> getData() {
        return mData;
    }

    /**
     * Appends at the end of the list, while position only feeds the notification. It must equal
     * the size before the append for the animation to match: for example, with 10 rows and 3 new
     * ones, position must be 10.
     */
    public void addData(List<CommentItem> msgList, int position) {
        this.mData.addAll(msgList);
        notifyItemRangeInserted(position, msgList.size());
    }

    /**
     * Removes the row at the given index. The full refresh that follows rebinds every row, so
     * later rows pick up their shifted positions.
     */
    public void removeSingleData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Removes each msgList item from the backing list by equals(), walking msgList from its end;
     * the final notifyDataSetChanged redraws every row.
     */
    public void removeData(List<CommentItem> msgList) {
        for (int i = msgList.size() - 1; i >= 0; i--) {
            mData.remove(msgList.get(i));
            notifyItemRemoved(i);
        }
        notifyDataSetChanged();
    }

    /**
     * If the list holds only an empty or error placeholder, msg replaces it and the row at
     * position is reported as changed; for example, adding the first comment at 0 to a lone EMPTY
     * row turns that row into the comment. Otherwise msg is inserted at position, which must lie
     * between 0 and the current size.
     */
    public void addPositionData(int position, CommentItem msg) {

        if (isAddEmptyOrErrorData()) {
            this.mData.clear();
            this.mData.add(msg);
            notifyItemChanged(position);
        } else {
            this.mData.add(position, msg);
            notifyItemRangeInserted(position, 1);
        }
    }

    public void insertData(int position, List<CommentItem> msgList) {
        this.mData.addAll(position, msgList);
        notifyItemRangeInserted(position, msgList.size());
    }

    /**
     * Removes every element equal to any item in msgList, then reports msgList.size() rows gone
     * starting at position. This expects the removed items to form one block there: for example,
     * three rows starting at 5 are reported as rows 5 to 7.
     */
    public void rangeRemoveData(int position, List<CommentItem> msgList) {
        this.mData.removeAll(msgList);
        notifyItemRangeRemoved(position, msgList.size());
    }

    public void clearData() {
        this.mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with one placeholder row. When count is 0, a title row reading "评论"
     * is placed in front of it; any other count leaves the placeholder alone.
     */
    public void addEmptyOrErrorData(CommentItem msg, int count) {
        this.mData.clear();
        if (count == 0) {
            CommentItem commentItem = new CommentItem();
            commentItem.setCommentLevel(COMMENT_TYPE_TITLE);
            commentItem.setItemType(-1);
            commentItem.setItemTitle("评论");
            mData.add(commentItem);
        }
        this.mData.add(msg);
        notifyDataSetChanged();
    }


    /**
     * Appends the footer row and redraws everything; calling it twice adds two footers.
     */
    public void addNoMoreData(CommentItem msg) {
        mData.add(msg);
        notifyDataSetChanged();
    }

    /**
     * True only when the list has exactly one row and that row is EMPTY or ERROR. A
     * title-plus-placeholder list built by addEmptyOrErrorData with count 0 has two rows, so it
     * returns false.
     */
    private boolean isAddEmptyOrErrorData() {
        if (!isEmpty(this.mData) && this.mData.size() == 1
                && (this.mData.get(0).getCommentLevel() == COMMENT_TYPE_EMPTY
                || this.mData.get(0).getCommentLevel() == COMMENT_TYPE_ERROR)) {
            return true;
        }
        return false;
    }

    /**
     * Null and empty lists count the same.
     */
    public static <D> boolean isEmpty(List<D> newsList) {
        if (newsList == null || newsList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * The retry lambdas read this field when tapped, so a listener set after the error holder
     * exists still takes effect.
     */
    public void setRetryClickListener(DefaultView.RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch below assigns holder, because the final else takes all remaining types.
        RecyclerView.ViewHolder holder = null;
        if (viewType == COMMENT_TYPE_PARENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_parent, parent, false);
            holder = new CommentParentViewHolder(view, mListener, COMMENT_TYPE_PARENT);
        } else if (viewType == COMMENT_TYPE_CHILD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_child, parent, false);
            holder = new CommentChildViewHolder(view, mListener, COMMENT_TYPE_CHILD);
        } else if (viewType == COMMENT_TYPE_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
            holder = new MoreCommentViewHolder(view, mListener);
        } else if (viewType == COMMENT_TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_no_more, parent, false);
            holder = new NoMoreCommentViewHolder(view, mListener);
        } else if (viewType == COMMENT_TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_title, parent, false);
            holder = new CommentTitleViewHolder(view);
        } else {
            // Every type not handled above, including EMPTY, ERROR and HIGHQUALITY, uses the empty
            // layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_empty, parent, false);
            // On the two detail pages the placeholder is sized from three dimension resources.
            // ERROR rows pass -1 together with a retry callback, and all other types pass 0 and no
            // callback.
            if ("dynamicDetailPage".equals(pageName) || "articleDetailPage".equals(pageName)) {
                if (viewType == COMMENT_TYPE_ERROR) {
                    holder = new EmptyCommentViewHolder(view, ((int) ResUtils.getDimension2(R.dimen.rmrb_dp32)), ((int) ResUtils.getDimension2(R.dimen.rmrb_dp50)),
                            ((int) ResUtils.getDimension2(R.dimen.rmrb_dp258)), -1, () -> {
                        if (null != retryClickListener)
                            retryClickListener.onRetryClick();
                    });
                } else {
                    holder = new EmptyCommentViewHolder(view, ((int) ResUtils.getDimension2(R.dimen.rmrb_dp32)), ((int) ResUtils.getDimension2(R.dimen.rmrb_dp50)),
                            ((int) ResUtils.getDimension2(R.dimen.rmrb_dp258)), 0, null);
                }
            } else if ("questionAnswerPage".equals(pageName)) {
                // This page keeps the third dimension resource but passes 1 for the first two
                // values; only ERROR rows get the retry callback.
                if (viewType == COMMENT_TYPE_ERROR) {
                    holder = new EmptyCommentViewHolder(view, 1, 1,
                            ((int) ResUtils.getDimension2(R.dimen.rmrb_dp258)), -1, () -> {
                        if (null != retryClickListener)
                            retryClickListener.onRetryClick();
                    });
                } else {
                    holder = new EmptyCommentViewHolder(view, 1, 1,
                            ((int) ResUtils.getDimension2(R.dimen.rmrb_dp258)), 0, null);
                }
            } else {
                // Other pages use the shorter constructors; again only ERROR rows get a retry
                // callback.
                if (viewType == COMMENT_TYPE_ERROR) {
                    holder = new EmptyCommentViewHolder(view, 1, 1, -1, () -> {
                        if (null != retryClickListener)
                            retryClickListener.onRetryClick();
                    });
                } else {
                    holder = new EmptyCommentViewHolder(view);
                }
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row with its position for the instrumentation library before binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder instanceof CommentParentViewHolder) {
            // The first row, when it is a parent, gets a negative top padding, and later parent
            // rows get a positive one; both use the same bottom padding resource.
            if (position == 0) {
                ((CommentParentViewHolder) holder).getRoot().setPadding(0, -(int) ResUtils.getDimension2(R.dimen.rmrb_dp2), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp6));
            } else {
                ((CommentParentViewHolder) holder).getRoot().setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp8), 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp6));
            }
            ((CommentParentViewHolder) holder).updateData(mData.get(position), 1, isDarkMode);
        } else if (holder instanceof CommentChildViewHolder) {
            ((CommentChildViewHolder) holder).updateData(mData.get(position), isDarkMode);
        } else if (holder instanceof MoreCommentViewHolder) {
            // A "more" row shows its item's content as the label, and two flags on the item decide
            // whether the expand and close controls are visible.
            CommentItem commentItem = mData.get(position);
            String content = commentItem.getRealCommentContent();
            boolean isExpand = commentItem.isShowExpandChild();
            boolean isClose = commentItem.isShowCloseChild();
            ((MoreCommentViewHolder) holder).setMoreContent(content)
                    .setExpandVisible(isExpand)
                    .setCloseTvVisible(isClose);
        } else if (holder instanceof NoMoreCommentViewHolder) {
            CommentItem footerItem = mData.get(position);
            ((NoMoreCommentViewHolder) holder).setNoMoreContent(footerItem.getRealCommentContent());
        } else if (holder instanceof CommentTitleViewHolder) {
            CommentItem footerItem = mData.get(position);
            ((CommentTitleViewHolder) holder).updateData(footerItem);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's commentLevel as is, so an item whose level matches none of the handled
        // constants ends up in the empty-layout branch.
        return mData.get(position).getCommentLevel();
    }

    /**
     * Holders take the listener when they are created, so a listener set later reaches only
     * holders created after that.
     */
    public void setCommentAdapterListener(CommentAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Row callbacks to the host, keyed by adapter position; clickExpandOrShrink also receives the
     * position of the top-level comment.
     */
    public interface CommentAdapterListener {
        void clickHead(int position);

        void loadSecondLevelComment(int position);

        void closeListComment(int position);

        void clickExpandOrShrink(int topLevelItemPosition, int firstCommentPosition);

        void commentLike(int position);

        void replyComment(int position);

        void commentLongClick(int position);
    }

}
