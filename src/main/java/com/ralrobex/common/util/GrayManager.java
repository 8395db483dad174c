/*
 * Process-wide singleton that draws views in grayscale and holds the channel lists deciding which
 * channels get that treatment. Gray is applied by giving a view a hardware layer whose paint
 * filters colors through a zero-saturation ColorMatrix. clearLayerGray swaps in an identity-matrix
 * paint. saveChannelList copies lists from a MourningModelBean into public fields, and
 * checkChannelHaveGrayView tests a channel id against one of them under the selectAll and
 * switchOpen flags.
 */
package com.ralrobex.common.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.entity.response.MourningModelBean;

import java.util.List;

public class GrayManager {
    /**
     * Empty lists are stored as null, so callers only need a null check.
     */
    public List<String> newsChannelList, videoChannelList, rmhList, serverList;
    public boolean selectAll = false;
    public boolean switchOpen;
    private Paint mGrayPaint;
    private Paint cGrayPaint;
    private ColorMatrix mGrayMatrix;
    private static GrayManager mInstance;

    /**
     * Created lazily on first use; the second null check inside the lock stops two threads from
     * each creating an instance.
     */
    public static GrayManager getInstance() {
        if (mInstance == null) {
            synchronized (GrayManager.class) {
                if (mInstance == null) {
                    mInstance = new GrayManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        mGrayMatrix = new ColorMatrix();
        mGrayPaint = new Paint();
        // Saturation 0 reduces every color to its luminance, which produces the gray rendering.
        mGrayMatrix.setSaturation(0);
        mGrayPaint.setColorFilter(new ColorMatrixColorFilter(mGrayMatrix));
    }


    public void setLayerGrayType(View pView) {
        // init assigns both fields together, so a null check on both is enough to decide whether
        // to build the gray paint.
        if (mGrayMatrix == null && mGrayPaint == null) {
            init();
        }
        pView.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayPaint);
    }

    /**
     * An identity ColorMatrix leaves colors unchanged, so the view keeps a hardware layer but
     * draws in normal color; the paint is built once and reused.
     */
    public void clearLayerGray(View view) {
        if (cGrayPaint == null) {
            Paint mPaint;
            ColorMatrix mMatrix;
            mMatrix = new ColorMatrix();
            mPaint = new Paint();
            mPaint.setColorFilter(new ColorMatrixColorFilter(mMatrix));
            cGrayPaint = mPaint;
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, cGrayPaint);
    }


    public void saveChannelList(MourningModelBean mourningModelBean) {
        List<String> newsList = mourningModelBean.getNewsList();
        // A null or empty list from the bean clears the field to null, so an older list does not
        // linger.
        if (newsList != null && newsList.size() > 0) {
            newsChannelList = newsList;
        } else {
            newsChannelList = null;
        }


        List<String> videoList = mourningModelBean.getVideoList();
        if (videoList != null && videoList.size() > 0) {
            videoChannelList = videoList;
        } else {
            videoChannelList = null;
        }


        List<String> rmhList = mourningModelBean.getRmhList();
        if (rmhList != null && rmhList.size() > 0) {
            this.rmhList = rmhList;
        } else {
            this.rmhList = null;
        }


        List<String> serverList = mourningModelBean.getServerList();
        if (serverList != null && serverList.size() > 0) {
            this.serverList = serverList;
        } else {
            this.serverList = null;
        }
    }

    public void clearData() {
        newsChannelList = null;
        videoChannelList = null;
        rmhList = null;
        serverList = null;
    }

    /**
     * 需要变灰的graview 判断
     */
    public boolean checkChannelHaveGrayView(String channelId, List<String> channelList) {
        // selectAll grays every channel, ignoring switchOpen, the id and the list.
        if (selectAll) {
            return true;
        }
        // Example: switchOpen true, list ["a","b"], id "b" gives true; with switchOpen false or an
        // empty id the result is false.
        if (switchOpen && channelList != null && channelList.size() > 0 && !TextUtils.isEmpty(channelId)) {
            for (String s : channelList) {
                if (channelId.equals(s)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
