/*
 * Stand-in for the R8-obfuscated name `top.zibin.luban.e` of Luban's OnCompressListener (not served): the
 * calls the compressor makes are handed on to the obfuscated methods a(), a(File), a(Throwable).
 */
package top.zibin.luban;

import java.io.File;

public interface e extends OnCompressListener {

    void a();

    void a(File file);

    void a(Throwable throwable);

    @Override
    default void onStart() {
        a();
    }

    @Override
    default void onSuccess(File file) {
        a(file);
    }

    @Override
    default void onError(Throwable throwable) {
        a(throwable);
    }
}
