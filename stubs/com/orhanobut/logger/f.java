/*
 * Stand-in for the release build's shrunk name of com.orhanobut.logger.Logger (served as com.orhanobut:logger):
 * it hands every call on to Logger. a(tag) gives the tagged printer (Logger.t); on a printer a = debug,
 * b = error, c = warn, d = info; f.a(Object) and f.a(message, args) log at debug, f.b at error, f.c at warn.
 */
package com.orhanobut.logger;

public final class f {
    private f() {
    }

    public static Tagged a(String tag) {
        return new Tagged(Logger.t(tag));
    }

    public static void a(Object object) {
        Logger.d(object);
    }

    public static void a(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void b(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void c(String message, Object... args) {
        Logger.w(message, args);
    }

    /** The printer a tag gives (Logger.t(tag)). */
    public static final class Tagged {
        private final Printer printer;

        Tagged(Printer printer) {
            this.printer = printer;
        }

        public void a(Object object) {
            printer.d(object);
        }

        public void a(String message, Object... args) {
            printer.d(message, args);
        }

        public void b(String message, Object... args) {
            printer.e(message, args);
        }

        public void c(String message, Object... args) {
            printer.w(message, args);
        }

        public void d(String message, Object... args) {
            printer.i(message, args);
        }
    }
}
