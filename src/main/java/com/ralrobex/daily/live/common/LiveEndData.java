/*
 * Holds what the live-end and error overlays show: the host bean, a ShowHideListener, a duration
 * string, and start and end time strings. setMasterData and setListener return the same instance,
 * so they can be chained after createInstance, while the string setters return nothing.
 * showDuration works out a span from the time strings and writes it into a given TextView as large
 * numbers followed by small unit characters. The view stays as it was when no span can be worked
 * out.
 */
package com.ralrobex.daily.live.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.live.common.listener.ShowHideListener;
import com.ralrobex.entity.custom.content.PeopleMasterBean;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LiveEndData {

    private PeopleMasterBean masterData;

    private ShowHideListener listener;

    public static LiveEndData createInstance(){
        return new LiveEndData();
    }

    public PeopleMasterBean getMasterData() {
        return masterData;
    }

    public LiveEndData setMasterData(PeopleMasterBean masterData) {
        this.masterData = masterData;
        return getSelf();
    }

    public ShowHideListener getListener() {
        return listener;
    }

    public LiveEndData setListener(ShowHideListener listener) {
        this.listener = listener;
        return getSelf();
    }

    public void showDuration(TextView durationText) {
        // With both times present the span is end minus start; a parse failure is printed and
        // leaves the view untouched.
        if (!TextUtils.isEmpty(endTime)&&!TextUtils.isEmpty(startTime)) {    //有结束时间，直接使用
            try {
                Date endDate = TimeUtils.dateTimeFormat.parse(endTime);
                Date startDate = TimeUtils.dateTimeFormat.parse(startTime);

                if (endDate!=null&&startDate!=null){
                    long diffInMillis = endDate.getTime() - startDate.getTime();
                    appendDuration(durationText,diffInMillis);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (!TextUtils.isEmpty(startTime) && LaunchTime.startTime != 0) {  //没有结束时间，使用LaunchTime记录的时间，减去直播开始时间，得到结果
            try {
                Date startDate = TimeUtils.dateTimeFormat.parse(startTime);

                if (startDate!=null){
                    long diffInMillis = LaunchTime.startTime - startDate.getTime();
                    appendDuration(durationText,diffInMillis);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void appendDuration(TextView durationText,long diffInMillis){

        // A zero or negative span writes nothing, so the view keeps any older text.
        if (diffInMillis > 0) {

            durationText.setText("");

            // Example: 5,400,000 ms gives timeHours 1, timeMinutes 30, days 0 and hours 1, shown
            // as 1时30分; 93,600,000 ms (26 h) gives days 1, hours 2 and minutes 0, shown as 1天2时.
            long timeHours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
            long timeMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis) - (timeHours * 60);
            long days = timeHours / 24;
            long hours = timeHours - (days * 24);

            // A span under one minute still shows 0时1分.
            if (days < 1 && hours == 0 && timeMinutes <= 0){
                durationText.append(buildSpan(20, "0"));
                durationText.append(buildSpan(12, "时"));
                durationText.append(buildSpan(20,"1"));
                durationText.append(buildSpan(12, "分"));
            }else if (days < 1) {

                durationText.append(buildSpan(20, hours + ""));
                durationText.append(buildSpan(12, "时"));
                durationText.append(buildSpan(20, timeMinutes + ""));
                durationText.append(buildSpan(12, "分"));
            } else {
                // With whole days and no hours or minutes left over, the fixed text 1天 is written;
                // leftover minutes with zero hours fall to the last branch and include a 0时 part.
                if (hours == 0 && timeMinutes == 0) {

                    durationText.append(buildSpan(20, "1"));
                    durationText.append(buildSpan(12, "天"));
                } else if (timeMinutes == 0) {

                    durationText.append(buildSpan(20, days+ ""));
                    durationText.append(buildSpan(12, "天"));
                    durationText.append(buildSpan(20, hours + ""));
                    durationText.append(buildSpan(12, "时"));
                } else {

                    durationText.append(buildSpan(20, days + ""));
                    durationText.append(buildSpan(12, "天"));
                    durationText.append(buildSpan(20, hours + ""));
                    durationText.append(buildSpan(12, "时"));
                    durationText.append(buildSpan(20, timeMinutes + ""));
                    durationText.append(buildSpan(12, "分"));
                }
            }
        }
    }

    private SpannableString buildSpan(int textSize,String text){
        SpannableString durationSpan = new SpannableString(text);
        // The true flag makes the sizes dp, so numbers are 20dp and units 12dp.
        AbsoluteSizeSpan spannableSize = new AbsoluteSizeSpan(textSize, true);
        durationSpan.setSpan(spannableSize, 0, durationSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return durationSpan;
    }

    /**
     * LiveEndHolder puts this string into viewersText and its two counterparts, while the duration
     * views are filled by showDuration.
     */
    private String duration;

    /**
     * Both are parsed with TimeUtils.dateTimeFormat, and null or empty counts as absent.
     */
    private String startTime,endTime;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public LiveEndData getSelf(){
        return this;
    }
}
