/*
 * Loads a Lottie animation from the app's assets into the given view, after cancelling any running
 * animation and rewinding it to the start. The three-argument form also makes the view visible at
 * once and starts playback only when isLoop is true. The two-argument form always plays once the
 * animation is loaded. Both forms print any exception and return normally.
 */
package com.ralrobex.common.animator;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.calnolor.wheat.ability.util.GlobalContext;

public class AnimUtil {

    public static void showLocalLottieEffects(LottieAnimationView lottieAnimationView, String fileName,boolean isLoop) {
        try {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setProgress(0);
            LottieCompositionFactory.fromAsset(GlobalContext.getContext(), fileName)
                    .addListener(composition -> {
                        lottieAnimationView.setComposition(composition);
                        if (isLoop) {
                            lottieAnimationView.playAnimation();
                        }
                    });
            // The view is shown right after the load is requested, so it can appear in its rewound
            // state before the new composition arrives.
            lottieAnimationView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLocalLottieEffects(LottieAnimationView lottieAnimationView, String fileName) {
        try {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setProgress(0);
            LottieCompositionFactory.fromAsset(GlobalContext.getContext(), fileName)
                    .addListener(composition -> {
                        lottieAnimationView.setComposition(composition);
                        lottieAnimationView.playAnimation();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
