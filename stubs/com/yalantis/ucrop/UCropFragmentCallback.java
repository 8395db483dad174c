// Stand-in for uCrop's fragment callback (com.yalantis.ucrop, not served).
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
