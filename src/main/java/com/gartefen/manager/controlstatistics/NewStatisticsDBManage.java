/*
 * Uses LitePal's DataSupport to store, read, count and clear the nine kinds of analytics event
 * rows. Each setter saves one bean through its own save() and returns the success flag; quit rows
 * are additionally deduplicated by ctime. The getters load whole tables for ControlDb.getjson,
 * getAllCount adds up their sizes for getDataLength, and setEmpty wipes every table. ControlDb
 * reaches all of this through the lazily created singleton.
 */
package com.gartefen.manager.controlstatistics;

import com.gartefen.manager.controlstatistics.dbbeen.Advert;
import com.gartefen.manager.controlstatistics.dbbeen.Channel;
import com.gartefen.manager.controlstatistics.dbbeen.Click;
import com.gartefen.manager.controlstatistics.dbbeen.Download;
import com.gartefen.manager.controlstatistics.dbbeen.Lanuch;
import com.gartefen.manager.controlstatistics.dbbeen.News;
import com.gartefen.manager.controlstatistics.dbbeen.Push;
import com.gartefen.manager.controlstatistics.dbbeen.Quit;
import com.gartefen.manager.controlstatistics.dbbeen.Share;

import java.util.List;

import org.litepal.crud.DataSupport;

public class NewStatisticsDBManage {
    private static NewStatisticsDBManage dbManage;

    /**
     * 确保全局只有一个实例
     */
    public static NewStatisticsDBManage getInstance() {
        // Built on the first call; later calls return the same manager.
        if (dbManage == null) {
            dbManage = new NewStatisticsDBManage();
        }
        return dbManage;
    }

    /**
     * 数据存储至数据库
     *
     * @param lanuch
     */
    public boolean setLanuch(Lanuch lanuch) {
        // No duplicate check is made, so each call writes whatever save() accepts and reports
        // LitePal's success flag.
        boolean result = lanuch.save();

        return result;
    }

    /**
     * 同一时间戳的退出记录只保存一次
     */
    public boolean setQuit(Quit quit) {
        boolean saveSuccess = false;

        // A null quit skips the query and returns false.
        if (quit != null) {
            // Counts stored quits with this exact ctime; a row is written only when that count is
            // zero. For example, a second Quit with ctime "12345" finds num equal to 1, is
            // skipped, and returns false.
            int num = DataSupport.where("ctime = ?", quit.getCtime()).count(Quit.class);
            if(num == 0) {
                boolean result = quit.save();
                saveSuccess = result;
            }
        }

        return saveSuccess;
    }

    public boolean setChannel(Channel channel) {
        boolean result = channel.save();
        return result;
    }

    public boolean setNews(News news) {
        boolean result = news.save();
        return result;
    }


    public boolean setPush(Push push) {
        boolean result = push.save();
        return result;
    }

    public boolean setShare(Share share) {
        boolean result = share.save();
        return result;
    }

    public boolean setDownload(Download download) {
        boolean result = download.save();
        return result;
    }

    public boolean setAdvert(Advert advert) {
        boolean result = advert.save();
        return result;
    }

    public boolean setClick(Click click) {
        boolean result = click.save();
        return result;
    }

    /**
     * Deletes run one class after another. If one throws, the tables already cleared stay empty
     * and the rest keep their rows.
     */
    public void setEmpty() {
        DataSupport.deleteAll(Lanuch.class);
        DataSupport.deleteAll(Channel.class);
        DataSupport.deleteAll(News.class);
        DataSupport.deleteAll(Push.class);
        DataSupport.deleteAll(Quit.class);
        DataSupport.deleteAll(Share.class);
        DataSupport.deleteAll(Download.class);
        DataSupport.deleteAll(Advert.class);
        DataSupport.deleteAll(Click.class);
    }

    /**
     * @return List<Lanuch>
     */
    public List<Lanuch> getLanuch() {
        // Returns every stored launch row. ControlDb.getjson puts the list straight into Data, so
        // its size decides how many launch events are uploaded.
        List<Lanuch> lanuchs = DataSupport.findAll(Lanuch.class);
        return lanuchs;
    }

    /**
     * @return List<Quit>
     */
    public List<Quit> getQuit() {
        List<Quit> quits = DataSupport.findAll(Quit.class);
        return quits;
    }

    /**
     * @return List<Channel>
     */
    public List<Channel> getChannel() {
        List<Channel> channels = DataSupport.findAll(Channel.class);
        return channels;
    }

    /**
     * @return List<News>
     */
    public List<News> getNews() {
        List<News> news = DataSupport.findAll(News.class);
        return news;
    }

    /**
     * @return List<Push>
     */
    public List<Push> getPush() {
        List<Push> push = DataSupport.findAll(Push.class);
        return push;
    }

    /**
     * @return List<Share>
     */
    public List<Share> getShare() {
        List<Share> share = DataSupport.findAll(Share.class);
        return share;
    }

    /**
     * @return List<Download>
     */
    public List<Download> getDownload() {
        List<Download> download = DataSupport.findAll(Download.class);
        return download;
    }

    /**
     * @return List<Advert>
     */
    public List<Advert> getAdvert() {
        List<Advert> advert = DataSupport.findAll(Advert.class);
        return advert;
    }

    /**
     * @return List<Click>
     */
    public List<Click> getClick() {
        List<Click> click = DataSupport.findAll(Click.class);
        return click;
    }


    /**
     * 数据库内各项事件数据条数之和
     */
    public int getAllCount() {
        // Each count is a separate query. For example, three news rows and two quit rows with
        // every other table empty give 5.
        int newsNum = DataSupport.count(News.class);
        int shareNum = DataSupport.count(Share.class);
        int pushNum = DataSupport.count(Push.class);
        int chanNum = DataSupport.count(Channel.class);
        int quitNum = DataSupport.count(Quit.class);
        int lanuchNum = DataSupport.count(Lanuch.class);
        int advertNum = DataSupport.count(Advert.class);
        int clickNum = DataSupport.count(Click.class);
        int downNum = DataSupport.count(Download.class);
        // The sum covers the same nine classes that setEmpty deletes and getjson reads, so a new
        // event type has to be added in all three places.
        int size = newsNum + shareNum + pushNum + chanNum + quitNum + lanuchNum + advertNum + clickNum + downNum;
        return size;
    }

}
