/*
 * Records app analytics events in the local database and builds the JSON upload from them. Each
 * set…Db method starts a new thread, builds one event bean from the caller's values plus device,
 * network and visit details, and hands it to the NewStatisticsDBManage singleton; any save failure
 * is swallowed. getjson later reads every event table back into a Data object, wraps it with
 * client descriptors in an AllJson, and serializes it. getDataLength reports how many rows are
 * stored. The timestamp and MD5 signature are computed once, when the singleton is constructed,
 * and reused for every payload.
 */
package com.gartefen.manager.controlstatistics;

import android.os.Build;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.gartefen.manager.controlstatistics.constants.Constants;
import com.gartefen.manager.controlstatistics.constants.PublicParams;
import com.gartefen.manager.controlstatistics.dbbeen.Advert;
import com.gartefen.manager.controlstatistics.dbbeen.Channel;
import com.gartefen.manager.controlstatistics.dbbeen.Click;
import com.gartefen.manager.controlstatistics.dbbeen.Data;
import com.gartefen.manager.controlstatistics.dbbeen.Download;
import com.gartefen.manager.controlstatistics.dbbeen.Lanuch;
import com.gartefen.manager.controlstatistics.dbbeen.News;
import com.gartefen.manager.controlstatistics.dbbeen.Push;
import com.gartefen.manager.controlstatistics.dbbeen.Quit;
import com.gartefen.manager.controlstatistics.dbbeen.Share;
import com.gartefen.manager.controlstatistics.utils.Statistics;

import java.util.Iterator;
import java.util.Map;

public class ControlDb {
    //新建单例模式
    private static ControlDb instance = null;
    //当前系统时间
    long visitid = getCurrentTime();
    //以下为基本信息(flag),用于签名加密
    //flag=app_key+udid+client_ver+client_code+device_os+NEW_APP_SIGNATURE_RULE+posttimestamp
    StringBuffer sb = new StringBuffer(Constants.APP_PJCODE + Statistics.UDID
            + Statistics.getCurrentVersionName()
            + Statistics.getCurrentVersionCode() + Statistics.getOSVersion()
            + Constants.NEW_APP_SIGNATURE_RULE + visitid);
    //MD5转码
    String md5Str = Statistics.getMD5(sb.toString().getBytes());
    /**
     * getjson sends this buffer's toString() as the signature, so it does not change for the life
     * of this instance.
     */
    StringBuffer sbmd5Str = new StringBuffer(md5Str);
    //数据库管理
    private NewStatisticsDBManage newStatisticsDBManage;
    /**
     * Scratch field for the URL-encoded model name that getjson sends as the device model.
     */
    private String encodedModel;

    /**
     * Private, so instances come only from getInstance. The field initializers above, including
     * visitid, sb and the MD5 string, run before this body fetches the database manager.
     */
    private ControlDb() {
        newStatisticsDBManage = NewStatisticsDBManage.getInstance();
    }

    /**
     * 取得实例对象
     */
    public static ControlDb getInstance() {
        // Builds the instance on the first call and returns that same object afterwards. The
        // timestamp and signature fixed at that first construction therefore stay in use for every
        // payload.
        if (instance == null) {
            instance = new ControlDb();
        }
        return instance;
    }

    /**
     * @return Json 返回Json数据
     */
    public String getjson() {
        // If any step below throws, the exception is swallowed and this empty string is returned
        // instead.
        String s = "";
        try {
            Data data = new Data();
            AllJson json = new AllJson();
            json.setApp_key(Constants.APP_PJCODE);
            json.setUdid(Statistics.UDID);
            json.setChannel_num(Statistics.getChannelFromManifest());
            json.setClient_ver(Statistics.getCurrentVersionName());
            // Prefixing "" turns the numeric version code into a String.
            json.setClient_code("" + Statistics.getCurrentVersionCode());
            json.setPlatform("android");
            json.setDevice_os(Statistics.getOSVersion());
            // The model is encoded, then every "+" is removed from the result: an encoded value
            // such as "Pixel+7" is sent as "Pixel7". When Statistics.isNoEmptyStr rejects the
            // encoded string, the literal "0" is sent instead.
            this.encodedModel = Statistics.encodeURL(Build.MODEL).toString();
            json.setDevice_model(Statistics.isNoEmptyStr(this.encodedModel) ? this.encodedModel.replace("+", "")
                    : "0");
            json.setDevice_product(Statistics.getDeviceProduct());
            // Reuses visitid rather than the current time, so the posted timestamp matches the
            // value folded into the signature.
            json.setPosttimestamp(visitid + "");
            // Joins width and height with "x"; for example, 1080 and 1920 give "1080x1920".
            json.setDevice_size(Statistics.getScreenWidth() + "x"
                    + Statistics.getScreenHeight());

            // Loads every row of all nine event tables. Nothing is deleted here, so the rows stay
            // stored until NewStatisticsDBManage.setEmpty runs.
            data.setLanuch(newStatisticsDBManage.getLanuch());
            data.setQuit(newStatisticsDBManage.getQuit());
            data.setChannel(newStatisticsDBManage.getChannel());
            data.setNews(newStatisticsDBManage.getNews());
            data.setPush(newStatisticsDBManage.getPush());
            data.setDownload(newStatisticsDBManage.getDownload());
            data.setShare(newStatisticsDBManage.getShare());
            data.setAdvert(newStatisticsDBManage.getAdvert());
            data.setClick(newStatisticsDBManage.getClick());
            json.setData(data);
            json.setSignature(sbmd5Str.toString());
            Gson gson = Statistics.getGsonInstance();
            // Both branches serialize the same AllJson. The branch taken when gson is a Gson
            // passes the call through the instrumentation helper's toJson, and toString() then
            // yields the payload text.
            s = (!(gson instanceof Gson) ? gson.toJson(json)
                    : NBSGsonInstrumentation.toJson(gson, json)).toString();
        } catch (Exception e) {
        }
        return s;
    }


    /**
     * @return int 所有length相加
     */
    public int getDataLength() {
        // Total rows across all nine event tables, counted fresh from the database on each call.
        return newStatisticsDBManage.getAllCount();
    }

    /**
     * Wall-clock milliseconds. Used for visitid at construction and for each event's ctime at the
     * moment its worker thread runs.
     */
    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 保存启动事件信息
     *
     * @param source:点击源
     * @param publicParams:公共参数
     */
    public void setLaunchDb(final String source,
                            final PublicParams publicParams) {
        //新建线程
        new Thread() {
            // Because this body runs on its own thread, ctime and every publicParams value are
            // read when the thread executes, not when setLaunchDb was called.
            public void run() {
                /**
                 * 判断是否退到后台在点开首页
                 */
                if (Statistics.getInstance().isHomeQuit() && "HOME".equals(source)) {
                    Statistics.getInstance().setHomeQuit(false);
                }

                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                Lanuch lanuch = new Lanuch();
                // ctime is the millisecond at which this thread runs; adding "" stores it as a
                // decimal string. setQuit later uses the same kind of value to drop duplicate
                // quits.
                lanuch.setCtime(getCurrentTime() + "");
                lanuch.setSp(Statistics.getProvidersName());
                lanuch.setNetwork_state(Statistics.getNetWorkType());
                // Visit id and start time come from shared static fields in Statistics. Every
                // event recorded while they are unchanged carries the same pair, which ties the
                // events of one visit together.
                lanuch.setVisit_id(Statistics.STR_UUID);
                lanuch.setVisit_start_time(Statistics.VISIT_START_TIME);
                lanuch.setLatitude(latitude);
                lanuch.setLongitude(lontitude);
                // MCC, MNC and ISO country code are looked up through the Statistics context each
                // time an event is built, rather than cached in this class.
                lanuch.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                lanuch.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                lanuch.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                lanuch.setUser_name(userName);
                lanuch.setUser_type(userType);
                lanuch.setUser_id(userId);
                lanuch.setSource(source);

                // As with the other writers, a failed save is swallowed and the thread ends quietly.
                try {
                    newStatisticsDBManage.setLanuch(lanuch);
                } catch (Exception e) {
                }
            }

        }.start();
    }

    /**
     * 保存退出事件信息
     *
     * @param destation:退出时的目的
     * @param publicParams:公共参数
     */
    public void setQuitDb(final String destation,
                          final PublicParams publicParams) {
        new Thread() {
            public void run() {

                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();
                // Only the "HOME" destination touches the home-quit flag that setLaunchDb checks.
                // Any other destination, including null, leaves the flag unchanged.
                if ("HOME".equals(destation)) {
                    Statistics.getInstance().setHomeQuit(true);
                }

                Quit quit = new Quit();
                quit.setCtime(getCurrentTime() + "");
                quit.setSp(Statistics.getProvidersName());
                quit.setNetwork_state(Statistics.getNetWorkType());
                quit.setVisit_id(Statistics.STR_UUID);
                quit.setVisit_start_time(Statistics.VISIT_START_TIME);
                quit.setLatitude(latitude);
                quit.setLongitude(lontitude);
                quit.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                quit.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                quit.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                quit.setUser_name(userName);
                quit.setUser_type(userType);
                quit.setUser_id(userId);
                quit.setDestation(destation);

                try {
                    // setQuit keeps at most one Quit row per ctime. A second quit stamped in the
                    // same millisecond is not stored, and its false result is ignored here.
                    newStatisticsDBManage.setQuit(quit);
                } catch (Exception e) {
                }
            }

        }.start();
    }

    /**
     * 保存频道/版块事件信息
     *
     * @param channelId:频道号
     * @param channelTitle:频道名字
     * @param publicParams:公共参数
     */
    public void setChannelDb(final String channelId, final String channelTitle,
                             final PublicParams publicParams) {
        new Thread() {
            public void run() {
                // Channel events always carry the fixed name "CHANNEL". setNewsDb, setAdvertDb and
                // setClickDb take the event name from the caller instead.
                String eventName = "CHANNEL";
                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                Channel channel = new Channel();
                channel.setCtime(getCurrentTime() + "");
                channel.setSp(Statistics.getProvidersName());
                channel.setNetwork_state(Statistics.getNetWorkType());
                channel.setVisit_id(Statistics.STR_UUID);
                channel.setVisit_start_time(Statistics.VISIT_START_TIME);
                channel.setLatitude(latitude);
                channel.setLongitude(lontitude);
                channel.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                channel.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                channel.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                channel.setUser_name(userName);
                channel.setUser_type(userType);
                channel.setUser_id(userId);
                channel.setEvent_name(eventName);
                channel.setChannel_id(channelId);
                // The channel title is stored exactly as given; only news, push and share titles
                // pass through toUnicodeString.
                channel.setChannel_title(channelTitle);

                try {
                    newStatisticsDBManage.setChannel(channel);
                } catch (Exception e) {
                }
            }

        }.start();
    }

    /**
     * 保存新闻详细/评论列表/评论重新点赞/评论点赞/回复列表/回复评论/回复点赞事件信息
     *
     * @param eventName:事件名字
     * @param channelId:频道号
     * @param channelTitle:频道名字
     * @param newsId:新闻ID
     * @param newsTitle:新闻标题
     * @param source:源
     * @param publicParams:公共参数
     */

    public void setNewsDb(final String eventName, final String channelId,
                          final String channelTitle, final String newsId, final String newsTitle,
                          final String source, final PublicParams publicParams) {
        // A single method covers several news-related actions; eventName is what tells them apart
        // in the stored row.
        new Thread() {
            public void run() {
                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                News news = new News();
                news.setCtime(getCurrentTime() + "");
                news.setSp(Statistics.getProvidersName());
                news.setNetwork_state(Statistics.getNetWorkType());
                news.setVisit_id(Statistics.STR_UUID);
                news.setVisit_start_time(Statistics.VISIT_START_TIME);
                news.setLatitude(latitude);
                news.setLongitude(lontitude);
                news.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                news.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                news.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                news.setUser_name(userName);
                news.setUser_type(userType);
                news.setUser_id(userId);
                news.setEvent_name(eventName);
                news.setChannel_id(channelId);
                news.setChannel_title(channelTitle);
                news.setNews_id(newsId);
                // The title is converted with Statistics.toUnicodeString before storing, the same
                // as in setPushDb and setShareDb.
                news.setNews_title(Statistics.toUnicodeString(newsTitle));
                // source is stored as given and is not compared with "HOME" here, so it has no
                // effect on the home-quit flag.
                news.setSource(source);

                try {
                    newStatisticsDBManage.setNews(news);
                } catch (Exception e) {
                }
            }

        }.start();
    }

    /**
     * 保存推送信息
     *
     * @param newsId:新闻ID
     * @param newsTitle:新闻标题
     * @param startUp:启动方式
     * @param publicParams:公共参数
     */
    public void setPushDb(final String newsId, final String newsTitle,
                          final String startUp, final PublicParams publicParams) {
        new Thread() {
            public void run() {
                // Push events always carry the fixed name "PUSH", whichever startUp value the
                // caller passes.
                String eventName = "PUSH";
                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                Push push = new Push();
                push.setCtime(getCurrentTime() + "");
                push.setSp(Statistics.getProvidersName());
                push.setNetwork_state(Statistics.getNetWorkType());
                push.setVisit_id(Statistics.STR_UUID);
                push.setVisit_start_time(Statistics.VISIT_START_TIME);
                push.setLatitude(latitude);
                push.setLongitude(lontitude);
                push.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                push.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                push.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                push.setUser_name(userName);
                push.setUser_type(userType);
                push.setUser_id(userId);
                push.setEvent_name(eventName);
                push.setNews_id(newsId);
                push.setNews_title(Statistics.toUnicodeString(newsTitle));
                // startUp is stored unchanged, alongside the news id and the converted title.
                push.setStartup(startUp);

                try {
                    newStatisticsDBManage.setPush(push);
                } catch (Exception e) {
                }

            }

        }.start();
    }

    /**
     * 保存分享信息
     *
     * @param newsId:新闻ID
     * @param newsTitle:新闻标题
     * @param identifier:分享方式
     * @param state:分享状态
     * @param endTime:结束时间
     * @param publicParams:公共参数
     */
    public void setShareDb(final String newsId, final String newsTitle,
                           final String identifier, final String state, final String endTime,
                           final PublicParams publicParams) {
        new Thread() {
            public void run() {
                // Share events always carry the fixed name "SHARE".
                String eventName = "SHARE";
                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                Share share = new Share();
                share.setCtime(getCurrentTime() + "");
                share.setSp(Statistics.getProvidersName());
                share.setNetwork_state(Statistics.getNetWorkType());
                share.setVisit_id(Statistics.STR_UUID);
                share.setVisit_start_time(Statistics.VISIT_START_TIME);
                share.setLatitude(latitude);
                share.setLongitude(lontitude);
                share.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                share.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                share.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                share.setUser_name(userName);
                share.setUser_type(userType);
                share.setUser_id(userId);
                share.setEvent_name(eventName);
                share.setNews_id(newsId);
                share.setNews_title(Statistics.toUnicodeString(newsTitle));
                share.setIdentifier(identifier);
                share.setState(state);
                // endTime is whatever string the caller supplies; it is separate from ctime, which
                // this thread stamps itself.
                share.setEndtime(endTime);
                try {
                    newStatisticsDBManage.setShare(share);
                } catch (Exception e) {
                }

            }

        }.start();
    }

    /**
     * 保存下载信息
     *
     * @param state:下载状态
     * @param publicParams:公共参数
     */
    public void setDownloadDb(final String state,
                              final PublicParams publicParams) {
        new Thread() {
            public void run() {
                // Download events always carry the fixed name "DOWNLOAD", and state is the only
                // caller-specific value recorded.
                String eventName = "DOWNLOAD";
                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                Download download = new Download();
                download.setCtime(getCurrentTime() + "");
                download.setSp(Statistics.getProvidersName());
                download.setNetwork_state(Statistics.getNetWorkType());
                download.setVisit_id(Statistics.STR_UUID);
                download.setVisit_start_time(Statistics.VISIT_START_TIME);
                download.setLatitude(latitude);
                download.setLongitude(lontitude);
                download.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                download.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                download.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                download.setUser_name(userName);
                download.setUser_type(userType);
                download.setUser_id(userId);
                download.setEvent_name(eventName);
                download.setState(state);
                try {
                    newStatisticsDBManage.setDownload(download);
                } catch (Exception e) {
                }

            }
        }.start();
    }

    /**
     * 保存广告信息
     *
     * @param eventName:事件名称
     * @param adId:广告ID
     * @param adTitle:广告标题
     * @param operateTime:操作时间
     * @param state:状态
     * @param position:广告位标识
     * @param publicParams:公共参数
     */
    public void setAdvertDb(final String eventName, final String adId,
                            final String adTitle, final String operateTime, final String state,
                            final String position, final PublicParams publicParams) {
        // Unlike the other single-event writers, every advert field except the shared device,
        // network, visit and user details comes from the caller, including the event name.
        new Thread() {
            public void run() {
                String userName = publicParams.getUserName();
                String userType = publicParams.getUserType();
                String userId = publicParams.getUserId();
                String latitude = publicParams.getLatitude();
                String lontitude = publicParams.getLontitude();

                Advert advert = new Advert();
                advert.setCtime(getCurrentTime() + "");
                advert.setSp(Statistics.getProvidersName());
                advert.setNetwork_state(Statistics.getNetWorkType());
                advert.setVisit_id(Statistics.STR_UUID);
                advert.setVisit_start_time(Statistics.VISIT_START_TIME);
                advert.setLatitude(latitude);
                advert.setLongitude(lontitude);
                advert.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                advert.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                advert.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                advert.setUser_name(userName);
                advert.setUser_type(userType);
                advert.setUser_id(userId);
                advert.setEvent_name(eventName);
                advert.setAd_id(adId);
                advert.setAd_title(adTitle);
                // operateTime is caller-supplied and kept apart from ctime, which records when
                // this thread built the row.
                advert.setOperate_time(operateTime);
                advert.setState(state);
                advert.setAdvert_position(position);

                try {
                    newStatisticsDBManage.setAdvert(advert);
                } catch (Exception e) {
                }

            }

        }.start();
    }

    /**
     * Saves a whole map of adverts on one background thread. Unlike setAdvertDb, it adds no
     * device, network or user details, so each stored row holds only what the map's Advert already
     * contains.
     */
    public void setAdvertSetDb(final Map<String, Advert> advertChannelMap) {
        new Thread() {
            public void run() {
                saveAdvertToDB(advertChannelMap);
            }
        }.start();
    }

    /**
     * 入口各点击信息
     *
     * @param eventName:事件名称
     * @param userName:用户名
     * @param userType:用户类型
     * @param userId:用户ID
     * @param latitude:纬度
     * @param lontitude:经度
     */
    public void setClickDb(final String eventName, final String userName,
                           final String userType, final String userId, final String latitude,
                           final String lontitude) {
        // User and location values arrive as direct arguments rather than through PublicParams;
        // everything else is stamped the same way as the other events.
        new Thread() {
            public void run() {
                Click click = new Click();
                click.setCtime(getCurrentTime() + "");
                click.setSp(Statistics.getProvidersName());
                click.setNetwork_state(Statistics.getNetWorkType());
                click.setVisit_id(Statistics.STR_UUID);
                click.setVisit_start_time(Statistics.VISIT_START_TIME);
                click.setLatitude(latitude);
                click.setLongitude(lontitude);
                click.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
                click.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
                click.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
                click.setUser_name(userName);
                click.setUser_type(userType);
                click.setUser_id(userId);
                click.setEvent_name(eventName);

                try {
                    newStatisticsDBManage.setClick(click);
                } catch (Exception e) {
                }

            }
        }.start();
    }

    /**
     * 此方法用于 保存首页打开各种类型的广告数据
     *
     * @param advertChannelMap
     */
    private void saveAdvertToDB(Map<String, Advert> advertChannelMap) {

        // Runs on the worker thread after setAdvertSetDb has returned, so any changes the caller
        // makes to the map meanwhile can affect which entries are seen here.
        Iterator<String> iterAdvert = advertChannelMap.keySet().iterator();
        while (iterAdvert.hasNext()) {
            // The try sits inside the loop, so a failure on one entry is swallowed and the
            // remaining entries are still processed.
            try {
                String key = iterAdvert.next();
                Advert advert = advertChannelMap.get(key);
                // The clone, not the map's own Advert object, is the one passed to setAdvert.
                Advert saveAdvert = (Advert) advert.clone();
                if (advert != null) {
                    newStatisticsDBManage.setAdvert(saveAdvert);
                }
            } catch (Exception e) {
            }
        }
    }
}
