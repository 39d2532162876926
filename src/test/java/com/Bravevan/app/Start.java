/*
 * Runs the app once from its launcher activity against a freshly started backend and captures the
 * final screen.
 */
package com.Bravevan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.SalesBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host as Android would. The launcher activity comes from the
 * manifest; the app screens it starts are launched in turn until none is started within a second.
 * Prints the screen in front with its visible texts and writes a picture of it to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        // The order matters: the route is installed and the server property is set before any
        // activity can open a connection.
        SalesBackend backend = SalesBackend.start();
        SalesServerRoute.install();
        System.setProperty("sales.server", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        // The loop ends when no activity was started, or when the started intent names no
        // component.
        while (intent != null && intent.getComponent() != null) {
            // setup() takes the activity through create, start and resume, as a launch would.
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Idling for one second lets delayed starts, such as the splash screen's, fire before
            // the next started activity is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen in front: " + front.getClass().getName());
        printTexts(front.getWindow().getDecorView());
        View root = front.getWindow().getDecorView();
        // The picture matches the decor view's laid-out size, which follows the qualifiers in
        // @Config.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
    }

    /**
     * Skips invisible views together with their children. A TextView prints its text, or its hint
     * in brackets when the text is empty; groups recurse through their children in order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                printTexts(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
