/*
 * Downloads today's paper for offline reading: a worker thread walks each stored page of today's
 * issue, caching the page picture, the page's articles and their pictures, and the page image, and
 * reports each step to a main-thread Handler with a message code. The handler turns the codes into
 * notifications: 1 no new paper, 2 progress, 3 finished, 4 cancelled, 5 network error. Every code
 * except 2 clears the download flags on the application object and stops the service. The database
 * is opened in onCreate, shared with the thread, and closed in onDestroy, and the thread checks
 * the application's cancel flag between pages.
 */
package com.gartefen.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gartefen.activity.CoverGroupActivity;
import com.gartefen.activity.OffLineDownLoadActivity;
import com.gartefen.activity.R;
import com.gartefen.common.MyApplication;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.Channel;
import com.gartefen.entity.History;
import com.gartefen.entity.News;
import com.gartefen.entity.PdfImage;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.HistoryManager;
import com.gartefen.manager.NewsManager;
import com.gartefen.manager.PdfImageManager;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.HttpUtil;
import com.gartefen.utils.MD5Util;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OffLineDownLoadService extends Service {
    
    private NotificationManager notifiManager=null;
    
    private Notification notification;
    private RemoteViews remoteView;
    /**
     * notification, remoteView and pIntent are rebuilt for each handler message; pIntent must be
     * assigned before setNotification, which copies it into the new notification.
     */
    private PendingIntent pIntent;
    
    private MyApplication app;
    private SharedPreferences sp;
    
    /**
     * Requested page image size, read from the start intent in onStart and passed to the server
     * fetch; 0 when the extra is missing.
     */
    private int pdfWidth;
    private int pdfHeight;
    
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private NewsManager newsManager;
    private ChannelManager channelManager;
    private HistoryManager historyManager;
    private PdfImageManager pdfManager;
    
    /**
     * Created without a Looper argument while the service is being built on the main thread, so
     * handleMessage runs there and can post notifications and toasts while DownLoadThread does the
     * network and database work.
     */
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            
            Intent intent;
            
            // These defaults stay in place for codes 1, 4 and 5, which are sent without data.
            String currentPageName = "";
            String currentCountInTotals = "";
            int percent = 0;
            
            switch (msg.what) {
            
            case 1://没有新的报纸可下载
                intent = new Intent(OffLineDownLoadService.this, CoverGroupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pIntent = PendingIntent.getActivity(OffLineDownLoadService.this, 0, intent, 0);
                
                // setNotification must run before the setTextViewText calls, because it replaces
                // remoteView with the fresh instance the notification displays.
                setNotification(R.layout.offline_finish_noti, R.drawable.icon,"没有新的报纸可下载");
                
                remoteView.setTextViewText(R.id.offline_finish_title, "没有新的报纸可下载");
                remoteView.setTextViewText(R.id.offline_finish_text, "今天的数据还未更新，请稍后再试。");
                remoteView.setImageViewResource(R.id.offline_finish_pic, R.drawable.icon);                
                
                // The layout id is also used as the notification id, so the progress and finished
                // notifications occupy two separate slots, and each branch cancels the other one.
                notifiManager.cancel(R.layout.offline_down_noti);
                notifiManager.notify(R.layout.offline_finish_noti, notification);
                
                app.setOffLineDownLoad(false);
                app.setCancelOfflineDown(false);
                
                // The thread sends this code as its last action, so stopping here, which makes
                // onDestroy close the database, comes after its final database use.
                stopSelf();
                
                break;
                
            case 2://正在下载离线文章中
                Bundle bundle1 = msg.getData();
                if(bundle1 != null){
                    currentPageName = bundle1.getString("offline.current.page.name");
                    currentCountInTotals = bundle1.getString("offline.current.count.in.totals");
                    percent = bundle1.getInt("offline.percent");
                }
                // Progress is also written to the default shared preferences so it outlives this
                // message; each commit writes synchronously on the main thread.
                sp.edit().putString("offline.current.page.name", currentPageName).commit();
                sp.edit().putString("offline.current.count.in.totals", currentCountInTotals).commit();
                sp.edit().putInt("offline.percent", percent).commit();
                intent = new Intent(OffLineDownLoadService.this, OffLineDownLoadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pIntent = PendingIntent.getActivity(OffLineDownLoadService.this, 0, intent, 0);
                
                setNotification(R.layout.offline_down_noti, R.drawable.icon,"离线下载");
                
                remoteView.setImageViewResource(R.id.offline_down_pic, R.drawable.icon);
                // The bar's maximum is 100, so the percent from the thread is used unchanged.
                remoteView.setProgressBar(R.id.offline_down_pb, 100, percent, false);
                remoteView.setTextViewText(R.id.offline_down_text, "正在下载离线文章 "+currentCountInTotals+currentPageName);
                remoteView.setTextViewText(R.id.articles_count, percent+"%");//百分比
                
                notifiManager.cancel(R.layout.offline_finish_noti);
                notifiManager.notify(R.layout.offline_down_noti, notification);
                
                break;
                
            case 3://成功下载今天报纸内容
                Bundle bundle2 = msg.getData();
                if(bundle2 != null){
                    currentPageName = bundle2.getString("offline.current.page.name");
                    currentCountInTotals = bundle2.getString("offline.current.count.in.totals");
                    percent = bundle2.getInt("offline.percent");
                }
                sp.edit().putString("offline.current.page.name", currentPageName).commit();
                sp.edit().putString("offline.current.count.in.totals", currentCountInTotals).commit();
                sp.edit().putInt("offline.percent", percent).commit();
                intent = new Intent(OffLineDownLoadService.this, CoverGroupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pIntent = PendingIntent.getActivity(OffLineDownLoadService.this, 0, intent, 0);
                
                setNotification(R.layout.offline_finish_noti, R.drawable.icon,"成功下载今天报纸内容");
                
                remoteView.setTextViewText(R.id.offline_finish_title, "成功下载今天报纸内容");
                remoteView.setTextViewText(R.id.offline_finish_text, "无网络信号时，您也可以阅读今天的报纸了。");                
                // Only the success layout gets a time of day; the other finish messages leave that
                // view as the layout defines it.
                String date = CommonUtils.date2String(new Date(),"HH:mm");
                remoteView.setTextViewText(R.id.offline_finish_time, date);//时间
                
                remoteView.setImageViewResource(R.id.offline_finish_pic, R.drawable.icon);
                
                notifiManager.cancel(R.layout.offline_down_noti);
                notifiManager.notify(R.layout.offline_finish_noti, notification);
                
                app.setOffLineDownLoad(false);
                app.setCancelOfflineDown(false);
                
                stopSelf();
                
                break;
            case 4://取消离线下载
                // Cancelling shows a toast instead of a finish notification and only removes the
                // progress notification.
                Toast.makeText(OffLineDownLoadService.this, "已取消离线下载",Toast.LENGTH_SHORT).show();
                
                notifiManager.cancel(R.layout.offline_down_noti);
                
                app.setOffLineDownLoad(false);
                app.setCancelOfflineDown(false);
                
                stopSelf();
                break;
            case 5://网络错误，离线下载失败
                intent = new Intent(OffLineDownLoadService.this, CoverGroupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pIntent = PendingIntent.getActivity(OffLineDownLoadService.this, 0, intent, 0);
                
                setNotification(R.layout.offline_finish_noti, R.drawable.icon,"离线下载失败");
                
                remoteView.setTextViewText(R.id.offline_finish_title, "离线下载失败");
                remoteView.setTextViewText(R.id.offline_finish_text, "网络错误，请检查手机网络设置或尝试重启网络。");
                remoteView.setImageViewResource(R.id.offline_finish_pic, R.drawable.icon);                
                
                notifiManager.cancel(R.layout.offline_down_noti);
                notifiManager.notify(R.layout.offline_finish_noti, notification);
                
                app.setOffLineDownLoad(false);
                app.setCancelOfflineDown(false);
                
                stopSelf();
                
                break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Builds a new RemoteViews from the given layout and a new notification that shows it, bound
     * to the current pIntent; callers fill the views afterwards and then post the notification,
     * and FLAG_AUTO_CANCEL removes it when tapped.
     */
    private void setNotification(int viewlayout,int icon,String tickerText) {
        remoteView = new RemoteViews(getPackageName(),viewlayout);
        
        notification = new Notification(icon, tickerText, System.currentTimeMillis());
        notification.icon = icon;// 通知图标
        notification.contentView = remoteView;// 视图
        notification.contentIntent = pIntent;// 绑定intent
        
        notification.flags = Notification.FLAG_AUTO_CANCEL;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        
        notifiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The application object carries the offline-download and cancel flags shared with the
        // rest of the app; the handler resets both when a run ends.
        app = MyApplication.get();
        
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        
        newsManager = new NewsManager();
        channelManager = new ChannelManager();
        historyManager = new HistoryManager();
        pdfManager = new PdfImageManager();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The system restarts the service with a null intent after killing its process; the
        // download and the app's download flags went with that process, so nothing is begun again.
        if (intent == null) {
            stopSelf(startId);
            return;
        }
        // Assumes the start intent carries extras, as BaseActivity's does. Missing sizes default
        // to 0.
        Bundle bundle = intent.getExtras();
        pdfWidth = bundle.getInt("pdf.width",0);
        pdfHeight = bundle.getInt("pdf.height",0);
        
        // The thread uses db and the manager objects set up in onCreate, and the messages it sends
        // are what eventually stop the service.
        new DownLoadThread().start();//离线下载新闻内容
    }
    
    @Override
    public void onDestroy() {
        if(dbHelper != null){
            dbHelper.close();
        }
        if(db != null){
            db.close();
        }
        super.onDestroy();
    }
    
    /**
     * 离线下载新闻内容线程
     *
     */
    private class DownLoadThread extends Thread {
        public void run() {

            // Precondition: at least one issue is stored locally; index 0 is taken as the newest.
            History history = historyManager.getHistoryListByDb(db).get(0);//从本地获取最新一份报纸
            
            String channelDate = CommonUtils.date2String(new Date(), "yyyy-MM-dd");//当前日期
            
            if(history.getHistoryDay().equals(channelDate)){//本地最新一份报纸是否为当前日期（即今日）
                //更新离线文章
                int count = 0;
                
                // Pages come only from the database, and their order sets the download order and
                // the progress numbers.
                List<Channel> channelList = channelManager.getChannelListByDb(db, history.getHistoryDay());//获取版面的集合
                
                int totals = channelList.size();
                
                for (int i=0; i<totals; i++) {
                    
                    // The network and cancel checks run once at the top of each page, so an outage
                    // or a cancel takes effect between pages, and pages finished earlier stay
                    // cached.
                    if(!CommonUtils.checkNetwork(OffLineDownLoadService.this)){ //网络错误，需要重试
                        handler.sendEmptyMessage(5);
                        return;
                    }
                    
                    if(app.isCancelOfflineDown()){//取消离线下载
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    
                    Channel channel = channelList.get(i);
                    
                    if(!CommonUtils.isStrBlank(channel.getChannelImage())){//如果版面图片地址不是空字符串，则加载网络图片到缓存目录中
                        // The cache file name is derived from the URL alone, so the same picture
                        // maps to the same file on every run.
                        HttpUtil.loadImageFromUrlWrite2Cache(OffLineDownLoadService.this, channel.getChannelImage(), "image", getImageName(channel.getChannelImage()),true);
                    }
                    
                    List<News> newsList = newsManager.getNewsListByDb(db, channel.getChannelDay(), channel.getChannelPageNum());//从数据库获取某版所有新闻
                    
                    // Articles already stored are not fetched again; only a page with none stored
                    // goes to the server, and the result is saved before its pictures are cached.
                    if(CommonUtils.isListBlank(newsList)){//数据库没有
                        newsList = newsManager.getNewsListByWeb(channel.getChannelDay(), channel.getChannelPageNum());//从服务器获取某版所有新闻
                        
                        newsManager.saveNewsList(db, newsList, channel.getChannelDay(), channel.getChannelPageNum());//持久化到本地
                    }
                    
                    for(News news :newsList){//循环新闻集合
                        if(!CommonUtils.isStrBlank(news.getNewsSmallPicUrl())){//如果新闻小图片地址不是空字符串，则加载网络图片到缓存目录中
                            HttpUtil.loadImageFromUrlWrite2Cache(OffLineDownLoadService.this, news.getNewsSmallPicUrl(), "image", getImageName(news.getNewsSmallPicUrl()),true);
                        }
                        if(!CommonUtils.isStrBlank(news.getNewsPicUrl())){//如果新闻大图地址集合不是空字符串，则加载网络图片到缓存目录中
                            // Large picture URLs are packed into one string separated by '#'; each
                            // one is cached at newWidth, which is the screen width minus what
                            // CommonUtils.dip2Px returns for 50.
                            List<String> imgList = Arrays.asList(news.getNewsPicUrl().split("#"));
                            int newWidth = app.getScreenWidth() - CommonUtils.dip2Px(OffLineDownLoadService.this, 50.0F);
                            for(String imgUrl:imgList){//循环新闻大图地址集合
                                HttpUtil.loadImageFromUrlWrite2Cache(OffLineDownLoadService.this, imgUrl, "image", getImageName(imgUrl),newWidth,true);
                            }
                        }
                    }
                    
                    // The page image is fetched and saved before this page's progress message, so the
                    // finish message, which stops the service and closes the db, comes after the last
                    // page image is saved.
                    PdfImage pdf = pdfManager.getPdfImageByDb(db, channel.getChannelDay(), channel.getChannelPageNum());//从数据库获取电子版
                    // A page image missing locally is fetched at pdfWidth by pdfHeight and saved;
                    // if the server returns none, the page still counts as done.
                    if(pdf == null){
                        pdf = pdfManager.getPdfImageByWeb(channel.getChannelDay(), channel.getChannelPageNum(), pdfWidth, pdfHeight);//从服务器获取电子版
                        if(pdf != null){
                            pdfManager.savePdfImage(db, pdf);//保存到本地
                            HttpUtil.loadImageFromUrlWrite2Cache(OffLineDownLoadService.this, pdf.getImageUrl(), "image", getImageName(pdf.getImageUrl()), true);//下载电子版
                        }
                    }else{
                        HttpUtil.loadImageFromUrlWrite2Cache(OffLineDownLoadService.this, pdf.getImageUrl(), "image", getImageName(pdf.getImageUrl()), true);
                    }
                    
                    // count equals i + 1 here, because every path that skips this increment
                    // returns first.
                    ++count;//下载版面的新闻完成
                    
                    // The last page sends code 3, which shows 100 and ends the service; earlier
                    // pages send code 2. For example, with 8 pages, page 3 sends "(3/8)" and
                    // 3*100/8 = 37 by integer division, and page 8 sends "(8/8)" and 100.
                    if(count==totals){
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("offline.current.page.name", channel.getChannelPageNum()+"版"+channel.getChannelPageName());
                        bundle.putString("offline.current.count.in.totals", "("+count+"/"+totals+")");
                        bundle.putInt("offline.percent", count*100/totals);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("offline.current.page.name", channel.getChannelPageNum()+"版"+channel.getChannelPageName());
                        bundle.putString("offline.current.count.in.totals", "("+count+"/"+totals+")");
                        bundle.putInt("offline.percent", count*100/totals);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }else {
                handler.sendEmptyMessage(1);//提示无内容更新
            }
        }
        
        /**
         * 根据图片地址，获取图片名称
         * 
         * @param imageUrl 图片地址
         * @return 图片名称
         */
        private String getImageName(String imageUrl){
            // The name is "img_0_", the MD5 of the URL's bytes, then ".jpg", so equal URLs always
            // give equal names.
            return "img_"+0+"_"+MD5Util.getMD5(imageUrl.getBytes())+".jpg";
        }
        
    }
    
}
