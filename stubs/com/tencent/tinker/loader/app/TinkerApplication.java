// Stand-in for Tinker's TinkerApplication (com.tencent.tinker, not served; hot-patch loading): the application
// shell that names the patch flags, the delegate class and the loader. No patch is ever loaded here; the shell
// only keeps what it was given. (The old ZenmeRoApplication extends it; it is not the manifest's application.)
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;

    /**
     * Tinker builds the named delegate by reflection and passes it the lifecycle calls; here that
     * delegate is never created.
     */
    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public String getDelegateClassName() {
        return delegateClassName;
    }
}
