package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's Platform (a share and sign-in service, not here): a platform whose app
 * is not installed on this device, so no account is ever authorised on it.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    /** What a share sends (title, text, picture, address). */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    protected final Context context;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Whether an account is authorised: never, the platform's app is not installed. */
    public boolean isValid() {
        return false;
    }

    /** Forgets the authorised account (there is none). */
    public void removeAccount() {
    }
}
