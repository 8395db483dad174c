/*
 * Lists related questions as tappable title rows, each with a leading icon chosen from the
 * question's status. findView saves the row's TextView in a field, setItemData sets the title,
 * icon and icon spacing, and a tap passes the question to the listener. Clicks change no adapter
 * state and do not refresh the list.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.base.BaseDataAdapter;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.DeviceParameter;

import java.util.ArrayList;

public class Ask2RelativeQuestionAdapter extends BaseDataAdapter {

    private ArrayList<AskListQuestion> datas;
    private OnQuestionSelectedListener onQuestionSelectedListener;
    private String selectId = "";
    private int COLOR_NORMAL;
    private int COLOR_SELECTED;
    private int padding;

    public Ask2RelativeQuestionAdapter(Context context) {
        super(context);
        COLOR_NORMAL = StyleManager.getInstance().getThemeColor(context, 8);
        COLOR_SELECTED = StyleManager.getInstance().getThemeColor(context, 12);
        // 5 dp is converted to pixels once for this device and used as the gap between icon and
        // title.
        padding = DeviceParameter.dip2px(context, 5.0F);
    }

    public void setData(ArrayList<AskListQuestion> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getResouce() {
        return R.layout.v2_ask_relative_item;
    }

    /**
     * Valid only for the row that findView handled last.
     */
    private TextView tv_name;

    @Override
    public void findView(int i, View view, ViewGroup viewGroup) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setItemData(final int i, View view, ViewGroup viewGroup) {
        tv_name.setText(datas.get(i).getTitle());
        tv_name.setCompoundDrawablePadding(padding);
        // The status is converted to an integer; 3 selects the done icon and every other value the
        // unanswered icon, e.g. 1 gives the unanswered one.
        if (Integer.valueOf(datas.get(i).getStatus()) == 3) {
            // The icon goes in the left slot only; the zeros leave top, right and bottom empty.
            tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ask_detail_related_done, 0, 0, 0);
        } else {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ask_detail_related_unanswer, 0, 0, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // The item is read at click time, so the listener gets whatever item sits at this
                // index when the row is tapped.
                if (onQuestionSelectedListener != null) {
                    onQuestionSelectedListener.onQuestionSelectedListener(datas.get(i));
                }
            }
        });
    }

    public OnQuestionSelectedListener getOnQuestionSelectedListener() {
        return onQuestionSelectedListener;
    }

    public void setOnQuestionSelectedListener(OnQuestionSelectedListener onQuestionSelectedListener) {
        this.onQuestionSelectedListener = onQuestionSelectedListener;
    }

    public interface OnQuestionSelectedListener {
        void onQuestionSelectedListener(AskListQuestion question);
    }

}
