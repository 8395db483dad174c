/*
 * Lists AskGetAreaBean.Childs entries by child_name and highlights the one matched from a
 * free-text name. notifyCity loads the list. ChangeTextViewColor picks the first child whose name
 * the text contains, keeps its child_id, and sets the match flag read by getPi. update clears only
 * the highlight. Row taps go to the MyMutiOnitemClickListener with the tapped child.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.questionGovernment.AskGetAreaBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.List;

public class QuestionCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MyMutiOnitemClickListener onitemClickListener;
    private List<AskGetAreaBean.Childs> nameList;
    /**
     * Highlighted row, or -1 for none.
     */
    private int index = -1;
    /**
     * child_id of the most recent match; starts at "-1".
     */
    private String childId = "-1";
    /**
     * True only when the latest ChangeTextViewColor call found a match.
     */
    private boolean isPi = false;

    public QuestionCityAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.onitemClickListener = onitemClickListener;

    }

    public String ChangeTextViewColor(String name) {

        // The loop bound is getItemCount, so a list not yet loaded runs no iterations and the
        // current childId is returned.
        for (int i = 0; i < getItemCount(); i++) {

            // Matching is by containment: text such as "North Ridge District" matches a child
            // named "North Ridge". The first hit stops the loop. Each miss before it resets index
            // and isPi, so with no hit they end as -1 and false while childId keeps its earlier
            // value.
            if (name.contains(nameList.get(i).child_name)) {
                index = i;
                childId = nameList.get(i).child_id;
                isPi = true;
                break;
            } else {
                index = -1;
                isPi = false;
            }

        }
        notifyDataSetChanged();
        return childId;
    }

    /**
     * Clears the highlight only; childId and isPi stay as they were.
     */
    public void update() {
        index = -1;
        notifyDataSetChanged();
    }

    public boolean getPi() {
        return isPi;
    }

    public void notifyCity(List<AskGetAreaBean.Childs> nameList) {
        this.nameList = nameList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.gv_question_province, parent, false);
        return new questionHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        questionHolder mHolder = (questionHolder) holder;
        mHolder.update(position);
    }

    @Override
    public int getItemCount() {
        return nameList != null ? nameList.size() : 0;
    }

    private class questionHolder extends RecyclerView.ViewHolder {
        TextView tv_privince;

        public questionHolder(View itemView) {
            super(itemView);
            tv_privince = (TextView) itemView.findViewById(R.id.tv_privince);
        }

        public void update(final int position) {
            AskGetAreaBean.Childs bean = nameList.get(position);
            tv_privince.setText(bean.child_name);
            if (index == position) {
                tv_privince.setTextColor(context.getResources().getColor(R.color.dialog_cancel));
            } else {
                tv_privince.setTextColor(context.getResources().getColor(R.color.black));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, nameList.get(position));
                }
            });
        }
    }
}
