/*
 * Copies fields from a news detail, a content card or an ask item, either into a ShareBean for the
 * share panel or into a TransparentBean for the comment area. Each fill method returns quietly on
 * a null argument and writes only the fields it names into the bean it is given, leaving the rest
 * as they were. The shared title, summary, cover, link and open flag all come from fillShareInfo.
 * The cached share icon file lives in a share folder under the app cache directory.
 */
package com.ralrobex.umeng.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.response.NewsDetailBean;

import java.io.File;

/**
 * 分享数据的填充（稿件详情、内容卡片、留言）以及分享图标文件
 */
public class ShareUtils {

    /** 稿件详情的分享数据 */
    public static void fillShareFromNews(ShareBean shareBean, NewsDetailBean news) {
        if (shareBean == null || news == null) {
            return;
        }
        // Share info is copied first and later setters touch other fields, so nothing overwrites
        // it. With no share info, the title, description, image and link keep whatever the bean
        // already held.
        fillShareInfo(shareBean, news.getShareInfo());
        shareBean.setContentId(news.getNewsId());
        shareBean.setContentType(news.getNewsType());
        // The relation id and type are written both as content relation and as target relation; a
        // missing relation leaves all four untouched.
        fillRelInfo(shareBean, news.getReLInfo());
        shareBean.setOpenLikes(news.getOpenLikes());
        shareBean.setLikesStyle(news.getLikesStyle());
        shareBean.setNewsSource(news.getNewsSource());
        shareBean.setNewsSourceName(news.getNewsSourceName());
        shareBean.setKeyArticle(news.getKeyArticle());
        shareBean.setLeaderArticle(news.getLeaderArticle());
        shareBean.setSpecialColumnId(news.getSpecialColumnId());
        shareBean.setChannelId(news.getChannelId());
        shareBean.setAppStyle(news.getAppStyle());
        shareBean.setFromPage(news.getFromPage());
        shareBean.setPublishTime(news.getPublishTime());
        // 海报：稿件标题、摘要，长图开关取稿件的 posterFlag（1 开启）
        shareBean.setPosterTitle(news.getNewsTitle());
        shareBean.setPosterSummary(news.getNewsSummary());
        shareBean.setSharePosterCoverUrl(news.getPosterUrl());
        // posterFlag is stored in its string form, for example 1 becomes "1".
        shareBean.setSharePosterOpen(String.valueOf(news.getPosterFlag()));
    }

    /** 稿件详情的评论区数据 */
    public static void fillCommentFromNews(TransparentBean bean, NewsDetailBean news) {
        if (bean == null || news == null) {
            return;
        }
        bean.setContentId(news.getNewsId());
        bean.setContentTitle(news.getNewsTitle());
        bean.setContentType(news.getNewsType());
        // With no relation info the whole block is skipped, so the five relation fields keep their
        // earlier values.
        RelInfoBean relInfo = news.getReLInfo();
        if (relInfo != null) {
            bean.setContentRelId(relInfo.getRelId());
            bean.setRelType(relInfo.getRelType());
            bean.setTargetRelId(relInfo.getRelId());
            bean.setTargetRelType(relInfo.getRelType());
            bean.setTargetRelObjectId(relInfo.getRelObjectId());
        }
        bean.setLikesStyle(news.getLikesStyle());
        bean.setPosterFlag(news.getPosterFlag());
        bean.setOpenComment(news.getOpenComment());
        bean.setOpenLikes(news.getOpenLikes());
        ShareInfoBean shareInfo = news.getShareInfo();
        // Sharing counts as open only when share info exists and its shareOpen is exactly "1"; any
        // other value, including null, gives 0.
        bean.setOpenShare(shareInfo != null && "1".equals(shareInfo.getShareOpen()) ? 1 : 0);
        bean.setPreCommentFlag(news.getPreCommentFlag());
        bean.setCommentDisplay(news.getCommentDisplay());
        bean.setCommentEntryFlag(news.getCommentEntryFlag());
        bean.setMenuShow(news.getMenuShow());
        bean.setOpenAudio(news.getOpenAudio());
        bean.setKeyArticle(news.getKeyArticle());
        bean.setIsDetail(news.getIsDetail());
        bean.setChannelId(news.getChannelId());
        bean.setBestNoticer(news.getBestNoticer());
        bean.setVisitorComment(news.getVisitorComment());
        bean.setAppStyle(news.getAppStyle());
        bean.setLeaderArticle(news.getLeaderArticle());
    }

    /** 内容卡片的分享数据 */
    public static void fillShareFromContent(ShareBean shareBean, ContentBean content) {
        if (shareBean == null || content == null) {
            return;
        }
        fillShareInfo(shareBean, content.getShareInfo());
        shareBean.setContentId(content.getObjectId());
        shareBean.setContentType(content.getObjectType());
        shareBean.setContentRelId(content.getContentRelId());
        shareBean.setRelType(String.valueOf(content.getRelType()));
        shareBean.setOpenLikes(content.getOpenLikes());
        shareBean.setLikesStyle(content.getLikeStyle());
        shareBean.setKeyArticle(content.getKeyArticle());
        shareBean.setLeaderArticle(content.getLeaderArticle());
        shareBean.setAppStyle(content.getAppStyle());
        shareBean.setFromPage(content.getFromPage());
        shareBean.setRmhPlatform(content.getRmhPlatform());
        shareBean.setPublishTime(content.getPublishTime());
        // Unlike the news path, cards set no poster cover and no poster switch.
        shareBean.setPosterTitle(content.getNewsTitle());
        shareBean.setPosterSummary(content.getNewsSummary());
    }

    /**
     * 留言详情的分享数据
     *
     * @param defaultTitle 分享信息没有标题时用的标题
     */
    public static void fillShareFromAsk(ShareBean shareBean, AskItemDetail ask, String defaultTitle) {
        if (shareBean == null || ask == null) {
            return;
        }
        fillShareInfo(shareBean, ask.shareInfo);
        // The fallback runs after the share info is copied, so it replaces only a title that is
        // still null or empty. For example, with no share info at all and no earlier title, the
        // bean gets defaultTitle.
        if (shareBean.getTitle() == null || shareBean.getTitle().isEmpty()) {
            shareBean.setTitle(defaultTitle);
        }
        // The ask's string flags below go through parseInt, so a missing or non-numeric value
        // becomes 0.
        shareBean.setContentId(String.valueOf(ask.getAskId()));
        shareBean.setContentType(ask.newsType);
        shareBean.setContentRelId(ask.getRelId());
        shareBean.setRelType(String.valueOf(ask.getRelType()));
        shareBean.setChannelId(ask.channelId);
        shareBean.setOpenLikes(parseInt(ask.openLikes));
        shareBean.setLikesStyle(parseInt(ask.likesStyle));
        shareBean.setKeyArticle(ask.keyArticle);
        shareBean.setLeaderArticle(ask.leaderArticle);
        shareBean.setRmhPlatform(ask.rmhPlatform);
        shareBean.setPosterTitle(ask.title);
        shareBean.setPosterSummary(ask.content);
    }

    /** 留言详情的评论区数据 */
    public static void fillCommentFromAsk(TransparentBean bean, AskItemDetail ask) {
        if (bean == null || ask == null) {
            return;
        }
        bean.setContentId(String.valueOf(ask.getAskId()));
        bean.setContentTitle(ask.title);
        bean.setContentType(ask.newsType);
        bean.setContentRelId(ask.getRelId());
        // The relation type is written in string form to both relType and targetRelType.
        bean.setRelType(String.valueOf(ask.getRelType()));
        bean.setTargetRelId(ask.getRelId());
        bean.setTargetRelType(String.valueOf(ask.getRelType()));
        bean.setChannelId(ask.channelId);
        // Flags arrive as strings on the ask item and are parsed: "1" gives 1, while null or "yes"
        // gives 0.
        bean.setOpenComment(parseInt(ask.openComment));
        bean.setOpenLikes(parseInt(ask.openLikes));
        bean.setLikesStyle(parseInt(ask.likesStyle));
        bean.setPreCommentFlag(parseInt(ask.preCommentFlag));
        bean.setCommentDisplay(parseInt(ask.commentDisplay));
        bean.setKeyArticle(ask.keyArticle);
        bean.setLeaderArticle(ask.leaderArticle);
        bean.setRmhPlatform(ask.rmhPlatform);
    }

    /**
     * Copies the five share fields. With no share info it returns without clearing anything, so
     * earlier values survive.
     */
    private static void fillShareInfo(ShareBean shareBean, ShareInfoBean shareInfo) {
        if (shareInfo == null) {
            return;
        }
        shareBean.setTitle(shareInfo.getShareTitle());
        shareBean.setDescription(shareInfo.getShareSummary());
        shareBean.setImageUrl(shareInfo.getShareCoverUrl());
        shareBean.setShareUrl(shareInfo.getShareUrl());
        shareBean.setShareOpen(shareInfo.getShareOpen());
    }

    private static void fillRelInfo(ShareBean shareBean, RelInfoBean relInfo) {
        if (relInfo == null) {
            return;
        }
        shareBean.setContentRelId(relInfo.getRelId());
        shareBean.setRelType(relInfo.getRelType());
        shareBean.setTargetRelId(relInfo.getRelId());
        shareBean.setTargetRelType(relInfo.getRelType());
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty, non-numeric or out-of-range
     * text, and every such case gives 0. Spaces are not trimmed, so " 1" also gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 下载的分享图标保存在这里（每次分享前删除） */
    public static String getShareIconPath() {
        // mkdirs runs on every call, so the folder exists before any caller writes the file; its
        // return value is ignored, and it is simply false when the folder is already there.
        File dir = new File(GlobalContext.getContext().getCacheDir(), "share");
        dir.mkdirs();
        return new File(dir, "share_icon.png").getAbsolutePath();
    }

    public static void deleteShareIcon() {
        // Deleting a file that is not there does no harm: File.delete returns false, and that
        // result is ignored.
        new File(getShareIconPath()).delete();
    }

    /** 把图片画在纯色底上（去掉透明区域） */
    public static Bitmap addBackgroundColor(Bitmap bitmap, int color) {
        // The result is ARGB_8888 at the source's size. The colour fills every pixel first and the
        // source is then drawn at the origin, so its transparent pixels show the colour; a logo
        // with a transparent corner drawn over white gets a white corner. The source bitmap itself
        // is not changed.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
