/*
 * Shows one-time guide images in a GuideDialog and records each key as shown in
 * PreferenceNoClearUtils, using the guide key itself as the preference name. The single-key show
 * opens the dialog only while that key's flag is false. The two-key show chains a second guide. If
 * the first guide is unseen, it is shown and the second opens when it is dismissed. Otherwise the
 * second is shown at once, provided it is unseen.
 */
package com.gartefen.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.GuideDialog;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;

/**
 * 引导页显示
 */
public class GuideHelper
{

    /**
     * mGuide and mGuideNext hold the keys of the latest show call. isEverShowed() and the dismiss
     * listener read them from these fields, so a later call on the same helper changes which key
     * they check.
     */
    private String mGuide;

    private Context mContext;

    public static final String GUIDE_VOICE_SEARCH = "guide_voice_search";
    public static final String GUIDE_GOV = "guide_gov";
    public static final String GUIDE_MY = "guide_my";
    public static final String GUIDE_COMMENT = "guide_comment";
    public static final String GUIDE_AUDIO = "guide_audio";
    public static final String GUIDE_PAPER = "guide_paper";
    public static final String GUIDE_VOICE_COMMENT = "guide_voice_comment";
    private String mGuideNext;
    public static final String CONFIG_FILE_NAME = "guide";

    /**
     * 两张连续
     * 
     * @param context
     * @param guide
     * @param guide_next
     */
    public void show(Context context, String guide, final String guide_next)
    {
        mGuide = guide;
        mContext = context;
        mGuideNext = guide_next;
        // Both dialogs are built before any check, so getRes runs for both keys even when neither
        // dialog is shown.
        final GuideDialog dialog = new GuideDialog(context,
                getRes(guide));
        final GuideDialog mDialog = new GuideDialog(context, getRes(guide_next));
        if (!isEverShowed())
        {
            dialog.show();
            // The flag is saved as soon as the dialog appears, not on dismiss, so a later call
            // skips this guide even if it was never dismissed.
            PreferenceNoClearUtils.saveBoolPreference(mGuide, true, mContext);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {

                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    // Reads mGuideNext when the first dialog closes, so the second guide follows
                    // only after that and only if it is still unseen.
                    if (!isEverShowed(mGuideNext))
                    {
                        mDialog.show();
                        PreferenceNoClearUtils.saveBoolPreference(mGuideNext, true, mContext);

                    }
                }
            });
        }
        else
        {
            if (!isEverShowed(mGuideNext))
            {
                mDialog.show();
                PreferenceNoClearUtils.saveBoolPreference(mGuideNext, true, mContext);

            }
        }

    }

    /**
     * 在哪个页面显示
     * 
     * @param context
     * @param guide
     */
    public void show(Context context, String guide)
    {
        mGuide = guide;
        mContext = context;
        if (!isEverShowed())
        {
            GuideDialog dialog = new GuideDialog(context,
                    getRes(guide));
            dialog.show();
            PreferenceNoClearUtils.saveBoolPreference(mGuide, true, mContext);
        }
    }

    /**
     * Compares the key against each GUIDE_ constant in turn. A null or unknown key reaches the
     * else branch and yields 0.
     */
    private int getRes(String guide)
    {

        if (GUIDE_VOICE_SEARCH.equals(guide))
        {
            return R.drawable.guide_voice;
        }
        else if (GUIDE_GOV.equals(guide))
        {
            return R.drawable.guide_gov;
        }
        else if (GUIDE_MY.equals(guide))
        {
            return R.drawable.guide_my;
        }
        else if (GUIDE_COMMENT.equals(guide))
        {
            return R.drawable.guide_comment;
        }
        else if (GUIDE_AUDIO.equals(guide))
        {
            return R.drawable.guide_audio;
        }
        else if (GUIDE_PAPER.equals(guide))
        {
            return R.drawable.guide_paper;
        }
        else if (GUIDE_VOICE_COMMENT.equals(guide))
        {
            return R.drawable.guide_comment_voice;
        }
        else
        {
            return 0;
        }
    }

    /**
     * 是否曾经显示了
     * 
     * @return
     */
    private boolean isEverShowed()
    {

        // A key with no saved value reads as false, so any guide never recorded counts as unseen.
        // The lookup uses the App instance rather than the context passed to show.
        return PreferenceNoClearUtils.getBoolPreference(mGuide, false, App.getInstance());
    }

    private boolean isEverShowed(String value)
    {

        return PreferenceNoClearUtils.getBoolPreference(value, false, App.getInstance());
    }
}
