/*
 * Plain container holding one list per statistics table for a single upload: launch, quit,
 * channel, news, push, download, share, advert and click. It is not a DataSupport table itself.
 * Setters store the given list reference without copying, and every list stays null until it is
 * set.
 */
package com.gartefen.manager.controlstatistics.dbbeen;

import java.util.List;

/** 上传的各表事件 */
public class Data {

    /**
     * Named lanuch to match the Lanuch table class.
     */
    private List<Lanuch> lanuch;
    private List<Quit> quit;
    private List<Channel> channel;
    private List<News> news;
    private List<Push> push;
    private List<Download> download;
    private List<Share> share;
    private List<Advert> advert;
    private List<Click> click;

    public List<Lanuch> getLanuch() {
        return lanuch;
    }

    public void setLanuch(List<Lanuch> lanuch) {
        this.lanuch = lanuch;
    }

    public List<Quit> getQuit() {
        return quit;
    }

    public void setQuit(List<Quit> quit) {
        this.quit = quit;
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public void setChannel(List<Channel> channel) {
        this.channel = channel;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public List<Push> getPush() {
        return push;
    }

    public void setPush(List<Push> push) {
        this.push = push;
    }

    public List<Download> getDownload() {
        return download;
    }

    public void setDownload(List<Download> download) {
        this.download = download;
    }

    public List<Share> getShare() {
        return share;
    }

    public void setShare(List<Share> share) {
        this.share = share;
    }

    public List<Advert> getAdvert() {
        return advert;
    }

    public void setAdvert(List<Advert> advert) {
        this.advert = advert;
    }

    public List<Click> getClick() {
        return click;
    }

    public void setClick(List<Click> click) {
        this.click = click;
    }

}
