/*
 * Feeds a ListView with the replies on the comment detail screen, reusing row views through a
 * holder stored in each view's tag. getView picks a night or day row layout and sets the
 * background by night mode and administrator status. It builds a coloured "name回复replyTo:" title
 * from four shared ForegroundColorSpan fields. Deleted comments have their title hidden and their
 * row disabled. Data arrives through addComment, which refreshes, or setDatas, which does not.
 */
package com.gartefen.activity.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.ui.MyCommentDetailActivity;
import com.gartefen.base.App;
import com.gartefen.entry.Comment;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.CommentViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCommentDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<com.gartefen.entry.Comment> datas;

    private MyCommentDetailActivity context;

    /**
     * Colours are fixed in the constructor by night mode; setChildTitle later replaces blue on
     * every row, so blue holds the colour chosen for the last title built.
     */
    private ForegroundColorSpan blue;
    private ForegroundColorSpan blue2;
    private ForegroundColorSpan gray;
    private ForegroundColorSpan gray2;

    private boolean isNightMode;

    /**
     * Night mode is read once here, so both the span colours and the row layout follow the mode in
     * effect when the adapter was created.
     */
    public MyCommentDetailAdapter(MyCommentDetailActivity context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        datas = new ArrayList<>();
        isNightMode = StyleManager.getInstance().isNightMode();
        if (isNightMode) {
            blue = new ForegroundColorSpan(App.getInstance().getResources().getColor
                    (R.color.coment_child_name_color_night));
            blue2 = new ForegroundColorSpan(App.getInstance().getResources().getColor
                    (R.color.coment_child_name_color_night));
            gray = new ForegroundColorSpan(App.getInstance().getResources().getColor
                    (R.color.comment_child_content_night));
            gray2 = new ForegroundColorSpan(App.getInstance().getResources().getColor
                    (R.color.comment_child_content_night));
        } else {
            blue = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color
                    .coment_child_name_color));
            blue2 = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color
                    .coment_child_name_color));
            gray = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color
                    .comment_child_content));
            gray2 = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color
                    .comment_child_content));
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InterViewholder2 holder = null;
        final Comment comment = datas.get(position);
        // The name falls back to "网友" only when the comment has no user object; user_type is then
        // passed on as an empty string.
        String name = ((comment.getUser() == null) ? "网友" : comment.getUser().getName());
        String replyName = comment.getReply_to();
        String user_type = (comment.getUser() == null) ? "" : comment.getUser().getUser_type();
        boolean isAdministrator = CommentViewUtils.isAdministratorReply(user_type);
        boolean isCommentDeleted = CommentViewUtils.isCommentDeleted(comment.getDel());
        // A row view is inflated only when there is none to reuse, and the new holder rides on the
        // view's tag.
        if (convertView == null) {
            holder = new InterViewholder2();
            if (isNightMode) {
                convertView = inflater.inflate(R.layout.my_comment_activity_item_night, null);
            } else {
                convertView = inflater.inflate(R.layout.my_comment_activity_item, null);
            }
            convertView.setTag(holder);

        } else {
            holder = (InterViewholder2) convertView.getTag();
        }

        setCommentViewBackGround(convertView, isAdministrator, isCommentDeleted);

        // The holder's views are looked up again on every call, whether the row view is new or
        // reused.
        holder.title = (TextView) convertView.findViewById(R.id.mycomment_item_userandreplyer);
        holder.floor = (TextView) convertView.findViewById(R.id.mycomment_item_floor);
        holder.content = (TextView) convertView.findViewById(R.id.mycomment_item_fromnameTv);

        CommentViewUtils.setCommentContentColor(holder.content, isCommentDeleted);

        setChildTitle(holder.title, name, replyName, isAdministrator, isCommentDeleted);

        holder.content.setText(comment.getContent());

        // An empty floor clears the text, so a recycled view does not keep the previous row's floor.
        if (!CheckUtils.isEmptyStr(comment.getFloor())) {
            holder.floor.setText(comment.getFloor());
        } else {
            holder.floor.setText("");
        }

        // Deleted comments leave the row disabled; setCommentViewBackGround has already applied
        // the same state.
        if (isCommentDeleted) {
            convertView.setEnabled(false);
        } else {
            convertView.setEnabled(true);
        }

        return convertView;
    }


    /**
     * Recreates the list if it is null, then appends and refreshes.
     */
    public void addComment(Comment c) {

        if (datas != null) {
            datas.add(c);
        } else {
            datas = new ArrayList<Comment>();
            datas.add(c);
        }
        notifyDataSetChanged();

    }

    /**
     * Stores the list by reference without notifying, so the caller must call notifyDataSetChanged
     * for the new rows to appear.
     */
    public void setDatas(List<Comment> datas) {
        this.datas = datas;
    }

    /**
     * With replyTo, name "ab" and replyTo "cd" give "ab回复cd:" (7 chars): blue covers 0-2, gray
     * covers 2-4 for 回复, blue2 covers 4-7 for "cd:", and gray2 spans the empty tail 7-7. Without
     * replyTo, "ab回复:" gets blue 0-2 and gray 2-5. The offsets rely on 回复 being two chars.
     */
    private void setChildTitle(TextView tv, String name, String replyTo, boolean isAdministrator, boolean isCommentDeleted) {
        // Administrator replies get their own name colour by rewriting the shared blue field;
        // blue2, used for the reply target, keeps its constructor colour.
        if (isAdministrator) {
            blue = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.comment_administrator_reply));
        } else {
            if (isNightMode) {
                blue = new ForegroundColorSpan(App.getInstance().getResources().getColor
                        (R.color.coment_child_name_color_night));
            } else {
                blue = new ForegroundColorSpan(App.getInstance().getResources().getColor
                        (R.color.coment_child_name_color));
            }
        }

        if (!isCommentDeleted) {
            tv.setVisibility(View.VISIBLE);
            String st = null;

            if (CheckUtils.isNoEmptyStr(replyTo)) {
                String s = replyTo + ":";
                st = name + "回复" + s;
                SpannableStringBuilder builder = new SpannableStringBuilder(st);
                builder.setSpan(blue, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray, name.length(), name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(blue2, name.length() + 2, name.length() + 2 + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray2, name.length() + 2 + s.length(), st.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
            } else {
                st = name + "回复:";
                SpannableStringBuilder builder = new SpannableStringBuilder(st);
                builder.setSpan(blue, 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(gray, name.length(), st.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(builder);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of four backgrounds, night or day each with an administrator variant, and also
     * disables the row for deleted comments.
     */
    private void setCommentViewBackGround(View convertView, boolean isAdministrator, boolean isCommentDeleted) {
        if (isNightMode) {
            if (isAdministrator) {
                convertView.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_administrator_bg_night));
            } else {
                convertView.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_bg_night));
            }
        } else {
            if (isAdministrator) {
                convertView.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_administrator_bg));
            } else {
                convertView.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_bg));
            }
        }

        if (isCommentDeleted) {
            convertView.setEnabled(false);
        } else {
            convertView.setEnabled(true);
        }
    }

    public List<Comment> getDatas() {
        return datas;
    }


    /**
     * Tag object that keeps a row's title, floor and content views with the reused view.
     */
    public static class InterViewholder2 {
        TextView title;

        TextView floor;

        TextView content;

        ImageView line;
    }
}
