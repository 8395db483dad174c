/*
 * Loads a view animation resource by id through AnimationUtils, using the supplied context or,
 * when it is null, the process-wide context from GlobalContext.
 */
package com.ralrobex.toolset.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnolor.wheat.ability.util.GlobalContext;

import java.lang.ref.WeakReference;

public class AnimationHelper extends AnimationUtils {

    private static WeakReference<Context> mContextWeakReference;

    public static Animation loadCachedAnimation(Context context, int id) {
        final Animation anim;
        if (context == null) {
            anim = loadAnimation(GlobalContext.getContext(), id);
        } else {
            // The supplied context is held only weakly in the static field, then read straight
            // back for this one load.
            mContextWeakReference = new WeakReference<>(context);
            anim = loadAnimation(mContextWeakReference.get(), id);
        }
        return anim;
    }

}
