package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's one-key share (a share service, not here): it keeps what is to be
 * shared, and showing it ends at once with the callback's onError: the platform's app is not
 * installed on this device. Nothing is sent.
 */
public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform = Wechat.NAME;
    private PlatformActionListener callback;
    private String imagePath;

    /**
     * Setters with empty bodies drop their argument. ShareSDK's one-key share instead passes such
     * values on to the share. setImagePath keeps its path, but show never reads it.
     */
    public void setAddress(String address) { }
    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String url) { }
    public void setText(String text) { params.setText(text); }
    public void setImageUrl(String url) { params.setImageUrl(url); }
    public String getimageUrl() { return params.getImageUrl(); }
    public void setImagePath(String path) { this.imagePath = path; }
    public void setMusicUrl(String url) { }
    public void shareVideoToWechat() { }
    public void setUrl(String url) { params.setUrl(url); }
    public void setSite(String site) { }
    public void setSiteUrl(String url) { }
    public void setSilent(boolean silent) { }
    public void setPlatform(String name) { this.platform = name; }
    public void disableSSOWhenAuthorize() { }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) { }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform target = ShareSDK.getPlatform(context, platform);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(target, Platform.ACTION_SHARE,
                            new IllegalStateException((target == null ? "" : target.getName()) + " app not installed"));
                }
            });
        }
    }
}
