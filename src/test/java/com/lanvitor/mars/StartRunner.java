/*
 * main turns its command-line arguments into system properties, because the run itself goes
 * through JUnitCore and the Run test class, which take no arguments. Run reads those properties,
 * starts the program with start(), and prints the result. follow() then hops through each activity
 * that the showing one launches, which Robolectric only records and never sets up. printTexts
 * walks the view tree, and the exit status reports whether Run passed.
 */
package com.lanvitor.mars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program inside Robolectric: App and the manifest's launcher activity, with an optional
 * deep-link URI as its data. Follows each activity that the showing one starts, then prints the
 * activity that is showing and the texts on its screen, and writes a PNG of the screen if asked.
 * Arguments: [deep-link URI] [--png FILE]
 */
public class StartRunner {

    /**
     * "--png" consumes the next argument as the output file. Every other argument becomes the URI,
     * so with several the last one wins. A trailing "--png" with no file is itself taken as the
     * URI.
     */
    public static void main(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if ("--png".equals(args[i]) && i + 1 < args.length) {
                System.setProperty("start.png", args[++i]);
            } else {
                System.setProperty("start.uri", args[i]);
            }
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore runs Run under RobolectricTestRunner, which sets up the Android environment
        // that main alone lacks. Failures are printed as stack traces, and the exit code is 0 on
        // success and 1 otherwise.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher and follows the started activities; the showing one is returned. */
    public static Activity start(Uri data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher intent. When data is given, it is replaced by an
        // ACTION_VIEW intent for the same component, so the launcher activity receives the URI.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (data != null) {
            intent = new Intent(Intent.ACTION_VIEW, data).setComponent(intent.getComponent());
        }
        return follow(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
    }

    /** Sets up each activity that is started from here on, until none is; the last one shows. */
    public static Activity follow(Activity activity) throws Exception {
        // At most ten hops, so activities that keep starting each other cannot loop forever. Each
        // hop idles the main looper first so that starts posted there are recorded.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component cannot be mapped to a class here, so it ends the walk
            // like having no next intent.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity, and
        // Class.forName throws if it is not on the classpath.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void printTexts(View view, StringBuilder out) {
        // A view that is not shown, or has a hidden ancestor, is skipped together with its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are listed, each indented by two spaces on its own line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            String uri = System.getProperty("start.uri");
            Activity activity = StartRunner.start(uri == null ? null : Uri.parse(uri));
            View root = activity.getWindow().getDecorView();
            StringBuilder out = new StringBuilder("Showing: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : "") + "\n");
            printTexts(root, out);
            System.out.print(out);
            String png = System.getProperty("start.png");
            // The PNG is skipped when no path was given or the decor view has not been laid out to
            // a non-zero size.
            if (png != null && root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream file = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
                }
                System.out.println("PNG: " + png);
            }
        }
    }
}
