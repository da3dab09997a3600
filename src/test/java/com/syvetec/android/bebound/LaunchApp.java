/*
 * Walks the activities the app opens at launch: each is built from its intent, its view tree
 * dumped, and the next started intent followed until none remains or it names no component. The
 * printer lists only visible views, shows TextViews that have text with their text, and names
 * views by their app resource id.
 */
package com.syvetec.android.bebound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Starts the app as Android would (the application from the manifest, then the launcher activity
 * with its launch intent) and writes what the screen shows, view by view, to target/screen.txt;
 * the screen the launcher opens over itself follows. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PrintWriter out = new PrintWriter(new FileWriter("target/screen.txt"));
        // An intent with no component, such as one that only carries an action, ends the walk
        // because there is no class to load.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Robolectric's setup runs create, start, resume and makes the activity visible.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Drains posted work, such as fragment transactions, before the screen is read.
            ShadowLooper.idleMainLooper();
            out.println("== " + screen.getSimpleName());
            print(out, activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
        }
        out.close();
    }

    private static void print(PrintWriter out, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f are the app's own resources with entry names; framework
        // and generated ids get an empty name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of an unnamed view keep the same indent, so wrapper layouts don't
                // deepen the printout.
                print(out, ((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
