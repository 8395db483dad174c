/*
 * Lists question categories (QuestionCatBean) as gv_question_province rows and highlights one
 * chosen by exact name. notifyCity loads the list, and ChangeTextViewColor marks the row whose
 * getName equals the given text. Row taps reach the MyMutiOnitemClickListener with the tapped
 * category.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.questionGovernment.AskClassifyBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.List;

public class QuestionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MyMutiOnitemClickListener onitemClickListener;
    private List<AskClassifyBean.DataBean.QuestionCatBean> nameList;
    /**
     * Highlighted row, -1 before any match.
     */
    private int index = -1;
    private String childId = "-1";

    public QuestionTypeAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.onitemClickListener = onitemClickListener;

    }

    public String ChangeTextViewColor(String name) {
        // Exact equality, unlike the containment used by the city and province adapters. With
        // duplicates, the last equal name wins because the loop does not stop. With no match, the
        // earlier highlight stays.
        for (int i = 0; i < nameList.size(); i++) {
            if (name.equals(nameList.get(i).getName())) {
                index = i;
            }
        }
        // Rebinding every row clears the color from the previously highlighted row.
        notifyDataSetChanged();
        return childId;
    }

    public void notifyCity(List<AskClassifyBean.DataBean.QuestionCatBean> nameList) {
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
        // Null until notifyCity is called, and counted as zero rows until then.
        return nameList == null ? 0 : nameList.size();
    }

    private class questionHolder extends RecyclerView.ViewHolder {
        TextView tv_privince;

        public questionHolder(View itemView) {
            super(itemView);
            tv_privince = (TextView) itemView.findViewById(R.id.tv_privince);
        }

        public void update(final int position) {
            AskClassifyBean.DataBean.QuestionCatBean bean = nameList.get(position);
            tv_privince.setText(bean.getName());
            // The highlighted row gets dialog_cancel and all others black, set on each bind so
            // recycled holders are recolored.
            if (index == position) {
                tv_privince.setTextColor(context.getResources().getColor(R.color.dialog_cancel));
            } else {
                tv_privince.setTextColor(context.getResources().getColor(R.color.black));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category is taken from nameList when the tap happens, at the position
                    // captured when the row was bound.
                    onitemClickListener.onItemClick(v, nameList.get(position));
                }
            });
        }
    }
}
