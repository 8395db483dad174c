/*
 * Starts the whole program by hand and saves a picture of the screen it ends on. The back end is
 * served from a folder named by the backend system property. Starting from the manifest's launcher
 * intent, each started activity is built and the chain of started screens is followed until none
 * is pending. After each screen, settle waits while answers and main-thread work arrive. The last
 * screen's window is then drawn to target/first-screen.png, with every dialog still showing drawn
 * centred over a darkened layer.
 */
package com.ralrobex.daily.china;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralrobex.network.NetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import backend.LocalBackend;

/**
 * The README's start command (not one of the tests: run it by name, -Dtest=StartProgram -Dbackend=folder): starts
 * the program from the manifest's launcher intent, with the back end answered from the named folder
 * (backend.LocalBackend), follows the screens it opens, and draws the first screen with its dialogs to
 * target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("backend");
        // Without the property there is no folder to answer from, so the run stops before anything
        // starts.
        if (folder == null) {
            throw new IllegalArgumentException("name the back end's folder: -Dbackend=<folder>");
        }
        LocalBackend backend = new LocalBackend(Paths.get(folder)).start();
        NetManager.getNetManager().setBaseUrl(backend.url());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StringBuilder started = new StringBuilder(app.getClass().getName());
        Activity top = null;
        // Each pass builds the activity the previous one started, and top ends as the last one.
        // For example, a launcher that opens the main screen gives "…Application ->
        // …WelcomeActivity -> …AppMainActivity".
        for (Intent next = launch; next != null; next = shadowOf(app).getNextStartedActivity()) {
            // The class is resolved from the intent's component name, and asSubclass throws
            // ClassCastException if that class is not an Activity.
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                    next).setup().get();
            started.append(" -> ").append(top.getClass().getName());
            settle();
        }

        View screen = top.getWindow().getDecorView();
        // The picture takes its size from the decor view, laid out under the configured 360×720 dp
        // at xhdpi, which is 720×1440 px.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Each dialog that is showing first darkens everything drawn so far, so two
                // dialogs stack two layers.
                canvas.drawColor(0x99000000);
                canvas.save();
                // The dialog is centred. For example, a 600 px wide window on a 720 px screen is
                // shifted 60 px to the right.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, and the target folder must already exist.
        File file = new File("target/first-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
        System.out.println("started: " + started + " (back end " + backend.url() + " answering from "
                + Paths.get(folder).toAbsolutePath() + ")");
        System.out.println("picture of the first screen: " + file);
    }

    /** lets the back end's answers and the main thread's work come in */
    private static void settle() throws InterruptedException {
        // Unlike a poll, this always waits the full thirty rounds, about 3 s, because there is no
        // condition to stop on.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
