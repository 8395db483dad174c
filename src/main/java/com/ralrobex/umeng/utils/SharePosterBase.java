/*
 * Base for share-poster renderers: it holds the bean, context, logo flag and callbacks, and builds
 * the QR-code bitmaps that posters embed. Subclasses bind views in bindViews and receive data
 * through setShareBean and setShowLogo. render draws into the bound views, so bindViews must come
 * first.
 */
package com.ralrobex.umeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;

import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.umeng.share.SharePosterDialogTools;
import com.calnolor.wheat.ability.util.GlobalContext;

public abstract class SharePosterBase {
    public boolean showLogo;
    /**
     * Starts true; SharePosterView clears it once its cover image is ready.
     */
    public boolean pendingCover = true;
    public ShareBean shareBean;
    public Context context;
    /**
     * Handler that a subclass may send progress messages to; it can stay null.
     */
    public SharePosterDialogTools.PosterHandler posterCallback;
    public PosterListClickListener listClickListener;

    public interface PosterListClickListener {
        void OnPosterListClick(int position);
    }

    /**
     * 生成带LOGO的二维码，LOGO比例 0.3
     *
     * @param url 二维码内容
     * @return 二维码图片
     */
    public Bitmap createWatermark(String url) {
        // The QR side is 46dp converted to pixels and truncated, for example 138 px at density
        // 3.0, with the default logo at ratio 0.3.
        return QrCodeUtils.createSimpleQrBitmap(url,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        46,
                        GlobalContext.getContext().getResources().getDisplayMetrics()
                ),
                QrCodeUtils.decodeResourceBitmap(GlobalContext.getContext(), com.ralrobex.umeng.R.mipmap.share_default_logo),
                0.3f);
    }

    /**
     * 生成带LOGO的二维码，LOGO比例 0.25
     *
     * @param url 二维码内容
     * @return 二维码图片
     */
    public Bitmap createFaintWatermark(String url) {
        // Same 46dp size and logo as createWatermark; only the logo ratio differs.
        return QrCodeUtils.createSimpleQrBitmap(url,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        46,
                        GlobalContext.getContext().getResources().getDisplayMetrics()
                ),
                QrCodeUtils.decodeResourceBitmap(GlobalContext.getContext(), com.ralrobex.umeng.R.mipmap.share_default_logo),
                0.25f);
    }

    public void setPosterCallback(SharePosterDialogTools.PosterHandler posterCallback) {
        this.posterCallback = posterCallback;
    }

    public void setListClickListener(PosterListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public abstract void bindViews(Context context, View view);

    public abstract void setShareBean(ShareBean shareBean);

    public abstract void setShowLogo(boolean showLogo);

    public abstract void render();
}
