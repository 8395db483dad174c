/*
 * Runs a timer that, after a one-minute delay and then about every half hour, compares the newest
 * paper date on the server with the newest one stored locally, and posts a status-bar notification
 * when the server's is newer. The service opens a writable database in onCreate and closes it in
 * onDestroy, and the timer task reads it on the Timer's own thread. lastNotifyDate is kept across
 * runs of the task and holds the newest paper date already announced, and the date check at the
 * top of each run reads it.
 */
package com.gartefen.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.gartefen.activity.CoverGroupActivity;
import com.gartefen.activity.R;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.History;
import com.gartefen.manager.HistoryManager;
import com.gartefen.utils.CommonUtils;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MsgPushService extends Service {
    
    private NotificationManager mNotificationManager=null;
    
    private Timer timer;
    
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    private HistoryManager historyManager;
    
    private String lastNotifyDate;//最近一次已经提示了新报纸可更新的消息的最新报纸的日期
        
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        dbHelper = new DatabaseHelper(this);
        // The database is opened once here and reused by every timer run until onDestroy closes
        // it.
        db = dbHelper.getWritableDatabase();
        historyManager = new HistoryManager();
        
        mNotificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        timer = new Timer();
        timer.schedule(new NotificationTask(), 1000*60, 1800000);//1800000ms=30mins,设定指定的时间time后执行指定的任务task,然后每隔perid毫秒重复执行正常运行
    }
    
    @Override
    public void onDestroy() {
        if(dbHelper != null){
            dbHelper.close();
        }
        if(db != null){
            db.close();
        }
        // Cancelling stops later runs, but a run already executing on the timer thread is not
        // interrupted.
        timer.cancel();
        super.onDestroy();
    }
    
    /**
     * 自定义定时器
     */
    class NotificationTask extends TimerTask {
        public void run() {
            
            String curDate = CommonUtils.date2String(new Date(), "yyyy-MM-dd");
            
            // lastNotifyDate holds a paper date, so this matches only once today's date has been
            // recorded there; while it is still null the check falls through.
            if(curDate.equals(lastNotifyDate)){//如果今天已经提示过了，就不需要再提示了。
                return;
            }
            
            if( !CommonUtils.checkNetwork(MsgPushService.this) ) {//网络是否连接
                return; 
            }
            
            List<History> historyList = historyManager.getHistoryListByWeb();//从服务器获取所有报纸列表新闻
            
            List<History> historyListDb = historyManager.getHistoryListByDb(db);//从本地获取所有报纸列表新闻
            
            boolean notifyFlag = false;
            if(!CommonUtils.isListBlank(historyList)){
                // Index 0 of each list is taken as the newest paper.
                String dateWeb = historyList.get(0).getHistoryDay();
                if( CommonUtils.isListBlank(historyListDb) ){//本地没有报纸列表新闻，就更新。
                    notifyFlag = true;
                }else{//本地有报纸列表新闻，判断日期是否比本地报纸列表新闻最新的日期新，如果是，就更新。
                    String dateDb = historyListDb.get(0).getHistoryDay();
                    // The seed happens only on the first run that finds stored papers, and it lets
                    // the early return above fire if that stored paper is already today's.
                    if( CommonUtils.isStrBlank(lastNotifyDate) ){//更新最近一次已经提示了新报纸可更新的消息的最新报纸的日期
                        lastNotifyDate = dateDb;
                    }
                    // The comparison is lexical, so it follows date order only while both values
                    // use the same fixed-width year-month-day form.
                    if( dateWeb.compareTo(dateDb) > 0 ){
                        notifyFlag = true;
                    }
                }
                if(notifyFlag){//提示更新
                    String tickerText = "有新的报纸可以更新了。";
                    String contentTitle = "人民日报";
                    String contentText = "有新的报纸可以更新了。";
                    
                    Intent intent = new Intent();
                    intent.setClass(MsgPushService.this, CoverGroupActivity.class);
                    showNotification(intent, tickerText, contentTitle, contentText,
                            R.drawable.icon,R.drawable.icon);//创建新的Intent，作为点击Notification留言条时，会跳转到的列表
                    
                    // Only the early-return check reads this value, so later runs are skipped only
                    // when dateWeb is today's date; otherwise the same paper is announced again on
                    // each run while it stays newer than the local one.
                    lastNotifyDate = dateWeb;//更新最近一次已经提示了新报纸可更新的消息的最新报纸的日期
                }
            }
        }
    }
    
    
    /**
     * Posts one notification under the given id, replacing any earlier one with that id; tapping
     * it opens the given activity with the extras position "0" and headLine true.
     */
    private void showNotification(Intent destintent,String tickerText,String contentTitle,
            String contentText,int id,int resourceIcon) {  
        Notification n = new Notification(resourceIcon, tickerText, System.currentTimeMillis());// 创建一个Notification通知对象  
        mNotificationManager.cancel(id);// 取消上一个提示
        // FLAG_AUTO_CANCEL该通知能被状态栏的清除按钮给清除掉
        // FLAG_NO_CLEAR该通知不能被状态栏的清除按钮给清除掉
        // FLAG_ONGOING_EVENT通知放置在正在运行
        // FLAG_INSISTENT是否一直进行，比如音乐一直播放，知道用户响应
        n.defaults = Notification.DEFAULT_SOUND;// 使用默认的声音
        n.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除该通知
        
        destintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        // setFlags replaces the whole flag set, so after this line only FLAG_ACTIVITY_CLEAR_TOP
        // remains on the intent.
        destintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        destintent.putExtra("position", "0");  
        destintent.putExtra("headLine", true);  
          
        // The icon resource is also used as the request code.
        PendingIntent contentIntent = PendingIntent.getActivity(MsgPushService.this,  
                resourceIcon, destintent, PendingIntent.FLAG_CANCEL_CURRENT);//取消已有的同一PendingIntent后重新创建
        
        n.setLatestEventInfo(MsgPushService.this, contentTitle, contentText,contentIntent);  
          
        mNotificationManager.notify(id, n);// 通知Notification管理器来提醒用户  
    }
}
