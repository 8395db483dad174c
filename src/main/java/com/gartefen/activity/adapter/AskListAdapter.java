/*
 * Feeds a RecyclerView with one flat list that mixes an optional header and question entries from
 * AskListData. setData rebuilds that list and keeps the AskListData for the header's button, and
 * appendData adds further pages. getItemViewType sorts each entry into header, subject or
 * question, and the create and bind methods map those types to their holders. Binding chooses the
 * cast by holder class, so each view type must keep producing the holder class its entry is bound
 * with.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gartefen.activity.adapter.viewHolder.ask.CreateAskHeaderViewHolder;
import com.gartefen.activity.adapter.viewHolder.ask.CreateQuestionViewHolder;
import com.gartefen.activity.adapter.viewHolder.ask.CreateSubjectViewHolder;
import com.gartefen.entry.AskListData;
import com.gartefen.entry.AskListHead;
import com.gartefen.entry.AskListQuestion;

import java.util.ArrayList;
import java.util.List;

public class AskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SUBJECT = 1;
    private static final int VIEW_TYPE_QUESTION = 2;

    /**
     * Set only by setData; it supplies the button that is passed to the header on bind.
     */
    private AskListData data = null;
    private List<Object> datas = new ArrayList<>();
    private Activity act = null;

    public AskListAdapter(Activity act) {
        this.act = act;
    }

    /**
     * A null argument is ignored and the current rows stay. Example: head [H1, H2] and list [Q1,
     * Q2] give rows [H1, Q1, Q2]; only the first head entry is shown.
     */
    public void setData(AskListData data) {
        if (data != null) {
            this.data = data;
            datas.clear();
            if (data.getHead() != null && !data.getHead().isEmpty()) {
                // An empty head list adds no header row.
                datas.add(data.getHead().get(0));// 一个head
            }
            if (data.getList() != null) {
                datas.addAll(data.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds only the list entries of a further page. Its head is skipped and the stored AskListData
     * is not replaced, so the header keeps the button from setData.
     */
    public void appendData(AskListData data) {
        if (data != null) {
            if (data.getList() != null) {
                datas.addAll(data.getList());
            }
            notifyDataSetChanged();
        }
    }

    public AskListData getAllData() {
        return data;
    }


    /**
     * Returns the adapter's own list, not a copy; changes made through it need a notify call
     * before they show.
     */
    public List<Object> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = CreateAskHeaderViewHolder.getInstance(act);
                break;
            case VIEW_TYPE_SUBJECT:
                viewHolder = CreateSubjectViewHolder.getInstance(act);
                break;
            case VIEW_TYPE_QUESTION:
                viewHolder = CreateQuestionViewHolder.getInstance(act);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CreateAskHeaderViewHolder) {
            CreateAskHeaderViewHolder createHeaderViewHolder = (CreateAskHeaderViewHolder) holder;
            // data is read here, which holds because header rows are only added by setData after
            // it stores data.
            createHeaderViewHolder.onBindViewHolder((AskListHead) getItem(position), data.getButton(), act);
        } else if (holder instanceof CreateSubjectViewHolder) {
            CreateSubjectViewHolder createSubjectViewHolder = (CreateSubjectViewHolder) holder;
            createSubjectViewHolder.onBindViewHolder((AskListQuestion) getItem(position), act);
        } else if (holder instanceof CreateQuestionViewHolder) {
            CreateQuestionViewHolder createQuestionViewHolder = (CreateQuestionViewHolder) holder;
            createQuestionViewHolder.onBindViewHolder((AskListQuestion) getItem(position), act);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public Object getItem(int i) {
        return datas.get(i);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    public int getViewTypeCount() {
        return 3;
    }

    public int getItemViewType(int position) {
        int viewType;
        Object obj = datas.get(position);
        if (obj instanceof AskListHead) {
            viewType = VIEW_TYPE_HEADER;
        } else if (obj instanceof AskListQuestion) {
            AskListQuestion q = (AskListQuestion) obj;
            // Example: view_type "asktopic" gives VIEW_TYPE_SUBJECT (1), while "ask" or null gives
            // VIEW_TYPE_QUESTION (2).
            if ("ask".equals(q.getView_type())) {
                // 提问列表答疑中的问题类型
                viewType = VIEW_TYPE_QUESTION;
            } else if ("asktopic".equals(q.getView_type())) {
                // 提问列表答疑专题类型
                viewType = VIEW_TYPE_SUBJECT;
            } else {
                // Any other view_type is shown as a question row.
                viewType = VIEW_TYPE_QUESTION;
            }
        } else {
            // Entries of any other class fall back to the base adapter's type.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }
}
