/*
 * Shows a bottom-sheet wheel for picking one leader or "全部", and reports the choice only when the
 * save button is tapped. The constructor builds the wheel labels with "全部" at index 0 followed by
 * each leader's name, so wheel index i maps to dataList entry i − 1. Scrolling only updates
 * tempSelectedIndex; saving copies it into currentIndex and calls Back.onDismiss, while cancelling
 * closes and leaves currentIndex unchanged. setSelected puts the wheel back on the last saved
 * index when the same dialog is reused.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.convenience.LeaderBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseLeaderDialog extends Dialog {

    /**
     * Index last confirmed with save; onCreate and setSelected move the wheel back to it.
     */
    private int currentIndex = 0;
    /**
     * Index the wheel shows now; it becomes currentIndex only on save.
     */
    private int tempSelectedIndex = 0; //临时选中得
    private Back back;
    private WheelView dayWheelView;
    private List<LeaderBean> dataList;
    private List<String> list;

    public ChooseLeaderDialog(Context context, List<LeaderBean> dataList, Back back) {
        super(context, R.style.BottomSheetDialog);
        this.back = back;
        this.dataList = dataList;
        // The labels are built once here, so the wheel does not see later changes to dataList.
        list = new ArrayList<>();
        list.add("全部");
        for(LeaderBean bean : dataList){
            list.add(bean.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_leader);
        initOption();
        initView();
    }

    private void initView(){
        TextView nameTextView = (TextView) findViewById(R.id.tvName);
        nameTextView.setText(R.string.message_board_leader);
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                // Index 0 is the "全部" entry and is reported as a null bean. Any other index is
                // shifted down by one into dataList: with two leaders, index 2 reports
                // dataList.get(1) along with index 2.
                currentIndex = tempSelectedIndex;
                if(back != null) {
                    LeaderBean bean = null;
                    if(currentIndex != 0){
                        bean = dataList.get(currentIndex - 1);
                    }
                    back.onDismiss(bean , currentIndex);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dayWheelView = (WheelView) findViewById(R.id.day);
        initWheelView(dayWheelView);
        dayWheelView.setAdapter(new ArrayWheelAdapter<>(list));
        dayWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                tempSelectedIndex = index;
            }
        });
        // Starts the wheel on the last saved index, which is 0 on first show.
        dayWheelView.setCurrentItem(currentIndex);
    }

    /**
     * Has an effect only after onCreate has created the wheel. It also resets tempSelectedIndex,
     * so any unsaved scroll is discarded.
     */
    public void setSelected(){
        if(dayWheelView != null){
            dayWheelView.setCurrentItem(currentIndex);
            tempSelectedIndex = currentIndex;
        }
    }

    /**
     * The wheel is non-cyclic and shows three items, with dark centre text and grey outer text;
     * the divider colour has zero alpha, so no divider shows.
     */
    private void initWheelView(WheelView wheelView){
        wheelView.setTextSize(16);
        wheelView.setTextColorCenter(Color.parseColor("#222222"));
        wheelView.setTextColorOut(Color.parseColor("#9A99A2"));
        wheelView.setDividerColor(Color.parseColor("#00FFFFFF"));
        wheelView.setLineSpacingMultiplier(3.0F);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setItemsVisibleCount(3);
    }


    private void initOption() {
        Window window = getWindow();
        // Makes a full-width window at the bottom whose height follows its content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }


    /**
     * Receives the saved leader, or null for "全部", together with the wheel index.
     */
    public interface Back {
        void onDismiss(LeaderBean leaderBean , int index);
    }
}
