/*
 * Lists provinces (AskGetAreaBean) and, from a free-text name, highlights the matching one and
 * returns its child list. notifyCity loads the provinces. ChangeTextViewColor finds the first
 * province whose name the text contains, keeps its id for getProId and a match flag for getPi, and
 * returns its child list. That list has the type QuestionCityAdapter.notifyCity accepts. Row taps
 * go to the MyMutiOnitemClickListener with the tapped province.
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

import java.util.ArrayList;
import java.util.List;

public class QuestionProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MyMutiOnitemClickListener onitemClickListener;
    private List<AskGetAreaBean.Childs> childsList;
    private List<AskGetAreaBean> nameList;
    private int index = -1;
    private String proId = "-1";
    private boolean isPiPei = false;

    public QuestionProvinceAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
        this.context = context;
        this.onitemClickListener = onitemClickListener;
        // Both lists start empty so getItemCount and ChangeTextViewColor work before notifyCity is
        // called.
        nameList = new ArrayList<>();
        childsList = new ArrayList<>();

    }

    public List<AskGetAreaBean.Childs> ChangeTextViewColor(String name) {

        // The first province whose name is a substring of the text wins; for example, "Lakeside
        // Province, East City" matches a province named "Lakeside Province". The refresh runs only
        // on a match. On no match, index becomes -1 and isPiPei false, while childsList and proId
        // stay from the last match, or are the empty list and "-1" if none.
        for (int i = 0; i < nameList.size(); i++) {

            if (name.contains(nameList.get(i).name)) {
                index = i;
                childsList = nameList.get(i).child;
                proId = nameList.get(i).id;
                notifyDataSetChanged();
                isPiPei = true;
                break;
            } else {
                index = -1;
                isPiPei = false;
            }
        }

        return childsList;
    }

    public String getProId() {
        return proId;
    }

    public boolean getPi() {
        return isPiPei;
    }

    public void notifyCity(List<AskGetAreaBean> nameList) {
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
        return nameList.size();
    }

    private class questionHolder extends RecyclerView.ViewHolder {
        TextView tv_privince;

        public questionHolder(View itemView) {
            super(itemView);
            tv_privince = (TextView) itemView.findViewById(R.id.tv_privince);
        }

        public void update(final int position) {
            AskGetAreaBean bean = nameList.get(position);
            tv_privince.setText(bean.name);
            // The matched row gets the red-toned color and every other row the dark one; this is
            // reset on each bind so recycled holders do not keep it.
            if (index == position) {
                tv_privince.setTextColor(context.getResources().getColor(R.color.people_daily_DF0A20_E96660));
            } else {
                tv_privince.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The province is read from nameList at tap time, using the position captured
                    // at bind time.
                    onitemClickListener.onItemClick(v, nameList.get(position));
                }
            });
        }
    }
}
