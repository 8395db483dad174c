/*
 * Renders a list of submitted questions as rows. Each row shows the recipient government, the
 * title, an optional type tag, the formatted question time and a four-step progress track. The
 * list is supplied through setAskList and read through getCount, getItem and getView. For each
 * row, getView reuses or inflates a day or night layout and caches its views in a ViewHolder. It
 * then resets all four steps to their idle look through initStatusView and highlights the steps
 * that match the item's status code. Night mode is read from StyleManager when a row is inflated
 * and again on every bind.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entry.Ask;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AskProgressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Starts as an empty list, so getCount returns 0 before any data is set; setAskList replaces
     * it by reference and does not copy it.
     */
    private List<Ask> askList = new ArrayList<Ask>();
    /**
     * Holds the logged-in user's name, or a fixed placeholder name when nobody is logged in. It is
     * decided once in the constructor, so a later login does not change it.
     */
    private String userName;

    /**
     * Caches the inflater and resources from the given context, so getView and initStatusView do
     * not look them up for every row.
     */
    public AskProgressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        if (UserCenterManager.isPeopleLogin(context)) {
            userName = UserCenterManager.getUserName(context);
        } else {
            // 未登录
            userName = "网友";
        }
    }

    @Override
    public int getCount() {
        return askList.size();
    }

    @Override
    public Object getItem(int position) {
        return askList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the list index, so ids do not stay with an item when the list is
        // replaced.
        return position;
    }

    /**
     * Builds or refreshes one row. It reads askList at the given position first, so the position
     * must be below getCount. A null item leaves convertView as passed in, with nothing bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Ask temp = askList.get(position);
        ViewHolder holder = null;
        if(temp!=null){
            // Inflation happens only for a fresh row, and the day or night layout is picked at
            // that moment from StyleManager.
            if (convertView == null) {
                if (StyleManager.getInstance().isNightMode()) {
                    convertView = inflater.inflate(R.layout.ask_progress_item_night, null);
                } else {
                    convertView = inflater.inflate(R.layout.ask_progress_item, null);
                }
                holder = new ViewHolder();
                holder.gover = (TextView) convertView.findViewById(R.id.ask_pro_government);
                holder.title = (TextView) convertView.findViewById(R.id.ask_pro_title);
                holder.date = (TextView) convertView.findViewById(R.id.ask_pro_date);
                holder.type = (TextView) convertView.findViewById(R.id.ask_pro_type);
                holder.submitIcon = (ImageView) convertView.findViewById(R.id.submit_icon);
                holder.examIcon = (ImageView) convertView.findViewById(R.id.exam_icon);
                holder.departIcon = (ImageView) convertView.findViewById(R.id.depart_icon);
                holder.replyIcon = (ImageView) convertView.findViewById(R.id.reply_icon);
                holder.submitText = (TextView) convertView.findViewById(R.id.submit_text);
                holder.examText = (TextView) convertView.findViewById(R.id.exam_text);
                holder.departText = (TextView) convertView.findViewById(R.id.depart_text);
                holder.replyText = (TextView) convertView.findViewById(R.id.reply_text);
                holder.arrow1 = (ImageView) convertView.findViewById(R.id.status_arrow1);
                holder.arrow2 = (ImageView) convertView.findViewById(R.id.status_arrow2);
                holder.arrow3 = (ImageView) convertView.findViewById(R.id.status_arrow3);
                // Storing the holder as the view's tag lets a recycled row skip the findViewById
                // lookups above.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.gover.setText("给" + temp.getGovernmentName() + "提问:");
            holder.title.setText(temp.getTitle());

            String type = temp.getType();
            // The type tag is wrapped in '#' on both sides, so type "Traffic" shows as
            // "#Traffic#". With no type, the tag is blanked and set to GONE, so a recycled row
            // never shows the previous item's tag.
            if (CheckUtils.isNoEmptyStr(type)) {
                holder.type.setText("#" + type + "#");
                holder.type.setVisibility(View.VISIBLE);
            } else {
                holder.type.setText("");
                holder.type.setVisibility(View.GONE);

            }

            // The question time is a numeric string divided by 1000 before formatting, so
            // "12345000" becomes 12345. An empty string, or one that fails to parse, leaves the
            // date text empty rather than stale.
            String t = temp.getQuestionTime();
            String date = "";
            if (CheckUtils.isNoEmptyStr(t)) {
                try {
                    date = TimeUtils.getFormatAskNumTime(Long.parseLong(t) / 1000);
                } catch (Exception e) {
                }

            }

            holder.date.setText(date);
            // This must run before the status switch below. Rows are recycled, so every step is
            // first reset to its idle colour, icon and arrow, and the branches then change only
            // the steps that differ for this status.
            initStatusView(holder);

            // Status codes are compared as strings. "1", "2" and "3" each select a branch, and any
            // other non-empty value falls to the last branch. An empty or null status keeps the
            // idle look set by initStatusView.
            String state = temp.getStatus();
            if (StyleManager.getInstance().isNightMode()) {

                if (!TextUtils.isEmpty(state)) {
                    // Status "1": the submit step shows as finished and the examine step as in
                    // progress, with its text swapped to progress_status22; the second arrow is
                    // lit.
                    if (state.equals("1")) {
                        holder.examText.setTextColor(resources.getColor(R.color.night_main_title_color));
                        holder.examText.setText(R.string.progress_status22);
                        holder.examIcon.setBackgroundResource(R.drawable.status_examining_night);
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_end_night);
                        holder.arrow2.setImageResource(R.drawable.examine_arrow_light_night);

                    } else if (state.equals("2")) {
                        // Status "2": submit is finished, examine has passed, and the department
                        // step is lit with highlighted text; only the third arrow is lit, and the
                        // first two keep their idle look.
                        holder.departText.setTextColor(resources.getColor(R.color.night_main_title_color));
                        holder.departIcon.setBackgroundResource(R.drawable.stataus_department_light_night);
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_end_night);
                        holder.examText.setText(R.string.progress_status22);
                        holder.examIcon.setBackgroundResource(R.drawable.status_examine_pass_night);
                        holder.arrow3.setImageResource(R.drawable.department_arrow_light_night);
                    } else if (state.equals("3")) {
                        // Status "3": submit is finished, examine has passed, the department step
                        // shows as done and the reply step is lit; no arrow changes from its idle
                        // look.
                        holder.replyText.setTextColor(resources.getColor(R.color.night_main_title_color));
                        holder.replyIcon.setBackgroundResource(R.drawable.status_reply_light_night);
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_end_night);
                        holder.examText.setText(R.string.progress_status22);
                        holder.examIcon.setBackgroundResource(R.drawable.status_examine_pass_night);
                        holder.departIcon.setBackgroundResource(R.drawable.status_department_ed_night);
                    } else {

                        // Any other non-empty status lights only the submit step and the first
                        // arrow.
                        holder.submitText.setTextColor(resources.getColor(R.color.night_main_title_color));
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_light_night);
                        holder.arrow1.setImageResource(R.drawable.submit_arrow_light_night);
                    }
                }
            }else{
                // Day mode applies the same per-status changes as the night branch, using the day
                // colour and drawables.
                if (!TextUtils.isEmpty(state)) {
                    if (state.equals("1")) {
                        holder.examText.setTextColor(resources.getColor(R.color.ask_progress_light));
                        holder.examText.setText(R.string.progress_status22);
                        holder.examIcon.setBackgroundResource(R.drawable.status_examining);
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_end);
                        holder.arrow2.setImageResource(R.drawable.examine_arrow_light);

                    } else if (state.equals("2")) {
                        holder.departText.setTextColor(resources.getColor(R.color.ask_progress_light));
                        holder.departIcon.setBackgroundResource(R.drawable.stataus_department_light);
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_end);
                        holder.examText.setText(R.string.progress_status22);
                        holder.examIcon.setBackgroundResource(R.drawable.status_examine_pass);
                        holder.arrow3.setImageResource(R.drawable.department_arrow_light);
                    } else if (state.equals("3")) {
                        holder.replyText.setTextColor(resources.getColor(R.color.ask_progress_light));
                        holder.replyIcon.setBackgroundResource(R.drawable.status_reply_light);
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_end);
                        holder.examText.setText(R.string.progress_status22);
                        holder.examIcon.setBackgroundResource(R.drawable.status_examine_pass);
                        holder.departIcon.setBackgroundResource(R.drawable.status_department_ed);
                    } else {

                        holder.submitText.setTextColor(resources.getColor(R.color.ask_progress_light));
                        holder.submitIcon.setBackgroundResource(R.drawable.status_submit_light);
                        holder.arrow1.setImageResource(R.drawable.submit_arrow_light);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 重置各进度状态的显示
     */
    private void initStatusView(ViewHolder holder) {
        // Resets the four progress steps to their idle state: the idle text colour on every step
        // label, the examine label back to progress_status21, idle icons and idle arrows. Night
        // mode picks the night colour and drawables. getView relies on this to clear highlights
        // left over from a recycled row.
        if (StyleManager.getInstance().isNightMode()) {

            holder.submitText.setTextColor(resources.getColor(R.color.night_ask_progress_examine));
            holder.submitIcon.setBackgroundResource(R.drawable.status_submit_night);
            holder.examText.setTextColor(resources.getColor(R.color.night_ask_progress_examine));
            holder.examText.setText(R.string.progress_status21);
            holder.examIcon.setBackgroundResource(R.drawable.status_examine_night);
            holder.departText.setTextColor(resources.getColor(R.color.night_ask_progress_examine));
            holder.departIcon.setBackgroundResource(R.drawable.status_department_night);
            holder.replyText.setTextColor(resources.getColor(R.color.night_ask_progress_examine));
            holder.replyIcon.setBackgroundResource(R.drawable.status_reply_night);
            holder.arrow1.setImageResource(R.drawable.progress_arrow_night);
            holder.arrow2.setImageResource(R.drawable.progress_arrow_night);
            holder.arrow3.setImageResource(R.drawable.progress_arrow_night);

        } else {
            holder.submitText.setTextColor(resources.getColor(R.color.ask_progress_normal));
            holder.submitIcon.setBackgroundResource(R.drawable.status_submit);
            holder.examText.setTextColor(resources.getColor(R.color.ask_progress_normal));
            holder.examText.setText(R.string.progress_status21);
            holder.examIcon.setBackgroundResource(R.drawable.status_examine);
            holder.departText.setTextColor(resources.getColor(R.color.ask_progress_normal));
            holder.departIcon.setBackgroundResource(R.drawable.status_department);
            holder.replyText.setTextColor(resources.getColor(R.color.ask_progress_normal));
            holder.replyIcon.setBackgroundResource(R.drawable.status_reply);
            holder.arrow1.setImageResource(R.drawable.progress_arrow);
            holder.arrow2.setImageResource(R.drawable.progress_arrow);
            holder.arrow3.setImageResource(R.drawable.progress_arrow);
        }
    }

    /**
     * Caches one row's views after the first findViewById pass; it is stored as the row's tag and
     * read back when the row is reused.
     */
    class ViewHolder {
        public TextView gover;
        public TextView title;
        public TextView date;
        public TextView type;
        public ImageView submitIcon;
        public ImageView examIcon;
        public ImageView departIcon;
        public ImageView replyIcon;
        public ImageView arrow1;
        public ImageView arrow2;
        public ImageView arrow3;
        public TextView submitText;
        public TextView examText;
        public TextView departText;
        public TextView replyText;
    }

    /**
     * Replaces the backing list by reference, but only when the argument holds items; a null or
     * empty argument keeps the current list. No change notification is sent from here.
     */
    public void setAskList(List<Ask> askList) {
        if (CheckUtils.isNoEmptyList(askList)) {
            this.askList = askList;
        }
    }

    /**
     * Returns the backing list itself, so changes made through it change what the adapter shows.
     */
    public List<Ask> getAskList() {
        return askList;
    }

}
