/*
 * Stand-in for Luban's compression callback (top.zibin.luban, not served): the interface the app's
 * compression helper reports to.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
