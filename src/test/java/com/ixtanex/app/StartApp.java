/*
 * Runs one Robolectric pass outside the test suite. main starts StubServer, sets the server
 * property, and hands the nested Phone class to JUnitCore. Phone's one test resolves the launcher
 * activity from the manifest and passes it to start(Class, Intent), which follows activities that
 * finish in onCreate to the one they forward to. It then prints the texts a user could see and
 * draws the window into a PNG, and the process exit code reports whether that test passed.
 */
package com.ixtanex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import stubs.server.StubServer;

/**
 * Starts the app here, the way a phone starts it: the stand-in server on loopback with ixtanex.server
 * pointed at it, the Application from the manifest, the launcher activity under Robolectric. Prints
 * the texts on the screen and writes target/start-screen.png. Not a test: `mvn -q -B test-compile
 * exec:exec@start` runs it.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start();
        // Set before JUnitCore runs, because the Robolectric Application for Phone is only created
        // inside that run.
        System.setProperty("ixtanex.server", server.baseUrl());
        Result result = new JUnitCore().run(Phone.class);
        // Stopped once the run has returned, before the failures are printed.
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the single test passed and 1 otherwise, so a script can
        // check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes View.draw paint real pixels into the bitmap; in Robolectric's
     * legacy mode the saved image would carry no rendered content.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {

        @Test
        public void start() throws Exception {
            // Only this app's package is searched for a MAIN/LAUNCHER activity, and the first
            // match is used; an app with none makes get(0) throw IndexOutOfBoundsException and
            // fails the run.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            Class<? extends Activity> activityClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            // Naming the component makes the intent explicit; start(...) hands this same intent to
            // the activity it builds.
            launcher.setClassName(RuntimeEnvironment.getApplication(), activityClass.getName());
            Activity activity = start(activityClass, launcher);

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activityClass.getName());
            printTexts(screen);
            // The bitmap takes the decor view's laid-out size, so it relies on start(...) having
            // run the activity to visible and idled the looper first.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect; the relative path puts
                // the file under target/ in the working directory.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }

        /**
         * Starts the activity as a phone does: one that finishes in onCreate is not shown, the one it
         * started is.
         */
        private static Activity start(Class<? extends Activity> activityClass, Intent intent) throws Exception {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).create();
            // getNextStartedActivity removes the intent it returns from the shadow's list, so each
            // forwarded start is read only once.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            // Both conditions are needed: an activity that finishes without starting another, or
            // starts one without finishing, is run on to visible as it is.
            if (controller.get().isFinishing() && next != null) {
                // Recursion follows a chain of forwarding activities; for example, an intro that
                // sees a returning user and forwards to the main screen ends with the main screen
                // shown.
                return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
            controller.start().postCreate(null).resume().visible();
            // Runs the work the activity posted during its lifecycle, so the printed texts and the
            // drawing reflect the settled screen.
            ShadowLooper.idleMainLooper();
            return controller.get();
        }

        private static void printTexts(View view) {
            // A view that is not shown, or is wholly clipped off screen, is skipped together with
            // all its children.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            // Any TextView subclass counts, buttons and edit fields included; empty texts are
            // skipped, and line breaks become " / " so each view prints on one line.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
            }
            if (view instanceof ViewGroup) {
                // Children are walked depth first in index order, which is the order their texts
                // are printed.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
