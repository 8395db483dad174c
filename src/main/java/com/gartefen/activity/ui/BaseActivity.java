/*
 * Sets the day or night theme before super.onCreate, and restyles on resume when the shared
 * StyleManager mode changed meanwhile. Comments make a round trip. startActivityToEditComment
 * packs the target into extras for CommentEditActivity. onActivityResult unpacks the same keys
 * when the editor answers with its response code and non-empty content.
 * onActivityResultForEditComment then sends them with a NetTask whose success calls
 * onSubmitCommentSuccess. Voice input keeps one VoiceUtils per screen, created lazily and released
 * in onDestroy.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.comment.OnSubmitCommentListener;
import com.gartefen.utils.VoiceUtils;

import java.io.File;

/**
 * Base of the old version's screens: day/night mode, leaving with the slide-out animation, the
 * comment editor (started for a result, the comment then sent to the back end) and the voice
 * input dialog.
 */
public abstract class BaseActivity extends FragmentActivity implements OnSubmitCommentListener {

    /** Whether the screen shows in night mode (read when created and again when resumed). */
    public boolean isNightMode;
    /** Set to false before super.onCreate to keep the manifest's theme. */
    protected boolean useCustomTheme = true;
    /** True from onCreate to onDestroy. */
    protected boolean isActAlive;
    /**
     * Stays null until createVoice or startVoiceListen first runs.
     */
    protected VoiceUtils voiceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNightMode = StyleManager.getInstance().isNightMode();
        // setTheme has to come before super.onCreate and any setContentView for the theme to apply
        // to this window.
        if (useCustomTheme) {
            setTheme(isNightMode ? R.style.g2_night : R.style.g2_day);
        } else {
            // requestWindowFeature likewise has to come before content is set, which is why both
            // branches run ahead of super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        isActAlive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on a screen after the day/night mode changed elsewhere: restyle it.
        boolean nightMode = StyleManager.getInstance().isNightMode();
        if (nightMode != isNightMode) {
            isNightMode = nightMode;
            setStyle();
        }
    }

    @Override
    protected void onDestroy() {
        isActAlive = false;
        if (voiceUtils != null) {
            // The voice helper is released only if voice input was used on this screen.
            voiceUtils.destoryIat();
        }
        super.onDestroy();
    }

    /** Applies the colours of the current mode; screens add their own views. */
    public void setStyle() {
        // Reads isNightMode, so callers update that field first, as onResume does.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(
                isNightMode ? R.color.night_main_bg_color : R.color.day_item_bg_color));
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** Leaves the screen, sliding it out. */
    protected void back() {
        finish();
        // Called right after finish() so that the exit uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void toast(int textId) {
        Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
    }

    // ---- voice input ----

    /** Prepares the voice dialog; its text goes to this screen's VoiceCallBack. */
    protected void createVoice(Context context, String flag) {
        if (voiceUtils == null) {
            voiceUtils = new VoiceUtils();
        }
        // Only a screen that implements VoiceUtils.VoiceCallBack receives the text; any other
        // screen passes null as the callback.
        voiceUtils.create(context, flag, this instanceof VoiceUtils.VoiceCallBack ? (VoiceUtils.VoiceCallBack) this : null);
    }

    protected void startVoiceListen(Context context, String flag) {
        if (voiceUtils == null) {
            // The first call creates the helper with the given flag; later calls reuse it and
            // ignore any new flag.
            createVoice(context, flag);
        }
        voiceUtils.start();
    }

    // ---- comments ----

    public void startActivityToEditComment(String articleId, String commentId, String repCommentId, String repUserId,
                                           String repUserName, String categoryId, String articleType, String floor) {
        // Same as the full overload, with no starting text.
        startActivityToEditComment(articleId, commentId, repCommentId, repUserId, repUserName, categoryId, articleType,
                floor, null);
    }

    /** Opens the comment editor (content: text to start with, e.g. from voice input). */
    public void startActivityToEditComment(String articleId, String commentId, String repCommentId, String repUserId,
                                           String repUserName, String categoryId, String articleType, String floor,
                                           String content) {
        Intent intent = new Intent(this, CommentEditActivity.class);
        intent.putExtra(CommentEditActivity.ARTICLEID, articleId);
        intent.putExtra(CommentEditActivity.COMMENT_ID, commentId);
        intent.putExtra(CommentEditActivity.REPCOMMENTID, repCommentId);
        intent.putExtra(CommentEditActivity.REPUSERID, repUserId);
        intent.putExtra(CommentEditActivity.REPUSER_NAME, repUserName);
        intent.putExtra(CommentEditActivity.TAGID, categoryId);
        intent.putExtra(CommentEditActivity.ARTICLE_TYPE, articleType);
        intent.putExtra(CommentEditActivity.FLOOR, floor);
        // A null content leaves CONTENTSTR unset instead of putting null.
        if (content != null) {
            intent.putExtra(CommentEditActivity.CONTENTSTR, content);
        }
        // This request code is the one onActivityResult checks for to pick up the editor's answer.
        startActivityForResult(intent, CommentEditActivity.COMMENT_EDIT_REQUEST_CODE);
        // The editor slides in from the bottom while this screen holds still.
        overridePendingTransition(R.anim.panel_buttom_enter, R.anim.hold);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: this request code, the editor's response code, and a non-empty
        // CONTENT extra. An empty comment is dropped without a message.
        if (requestCode == CommentEditActivity.COMMENT_EDIT_REQUEST_CODE
                && resultCode == CommentEditActivity.COMMENT_EDIT_RESPONSE_CODE && data != null
                && !TextUtils.isEmpty(data.getStringExtra(CommentEditActivity.CONTENT))) {
            // The argument order differs from the extras: content sits fourth, after the reply
            // comment id, to match onActivityResultForEditComment's parameters.
            onActivityResultForEditComment(data.getStringExtra(CommentEditActivity.ARTICLEID),
                    data.getStringExtra(CommentEditActivity.COMMENT_ID),
                    data.getStringExtra(CommentEditActivity.REPCOMMENTID),
                    data.getStringExtra(CommentEditActivity.CONTENT),
                    data.getStringExtra(CommentEditActivity.REPUSERID),
                    data.getStringExtra(CommentEditActivity.REPUSER_NAME),
                    data.getStringExtra(CommentEditActivity.TAGID),
                    data.getStringExtra(CommentEditActivity.PIC_PATH),
                    data.getStringExtra(CommentEditActivity.ARTICLE_TYPE),
                    data.getStringExtra(CommentEditActivity.FLOOR));
        }
    }

    /** A comment came back from the editor: it is sent to the back end. */
    public void onActivityResultForEditComment(final String articleid, final String commentid,
                                               final String repcommentid, final String content,
                                               final String repuserid, final String repusername,
                                               final String categoryid, String pic_path,
                                               final String articleType, final String floor) {
        // An empty or null path sends no picture.
        File picture = TextUtils.isEmpty(pic_path) ? null : new File(pic_path);
        // The execute arguments are positional. The reply user name and floor are not sent, yet
        // the success callback still passes them on from the captured finals.
        new NetTask(NetTask.TAG_COMMIT_COMMENT, this, new NetCallBack() {
            @Override
            public void onSuccess(int requestCode, Object resultObject, Result result) {
                onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content, repuserid,
                        repusername, categoryid, articleType, floor);
            }

            @Override
            public void onFailure(int requestCode, Throwable error, Result result) {
                toast(R.string.submit_fail);
            }

            @Override
            public void onNetworkUnavailable(int code) {
                toast(R.string.network_error);
            }
        }).execute(articleid, commentid, repcommentid, content, repuserid, categoryid, articleType, picture);
    }

    /** The back end took the comment. */
    @Override
    public void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid,
                                       String content, String replyuserid, String replyuserName, String categoryid,
                                       String articleType, String floor) {
        // The base reaction is only a fixed toast; a screen that needs more overrides this method.
        toast("评论成功");
    }
}
