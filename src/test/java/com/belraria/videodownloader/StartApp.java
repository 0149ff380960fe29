/*
 * Starts the app as the system would, resolving the package's MAIN/LAUNCHER intent and building
 * whatever activity it names, then prints the visible view tree and draws the decor view into a
 * PNG. Native graphics mode makes draw() produce real pixels. When the how-to guide fragment is
 * present, its dialog's tree is printed first, and then closeGuide dismisses it, so the output
 * shows both screens in the order a user sees them.
 */
package com.belraria.videodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the manifest's launcher activity under Robolectric, prints what its screen shows
 * (on a first launch the how-to guide first, which it then closes) and saves a screenshot as
 * target/start-screen.png. README: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo launcher = ctx.getPackageManager().resolveActivity(main, 0);
        // The resolved class is set on the intent, so the activity receives the component a
        // launcher would send.
        main.setClassName(ctx, launcher.activityInfo.name);
        // The class is loaded by the name the manifest gives, not named in code.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide is looked up by its fragment tag; with no guide the main screen is printed
        // directly.
        DialogFragment guide = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("DialogHowDownload");
        if (guide != null) {
            System.out.println("== on a first launch, the how-to guide shows over it:");
            print(guide.requireDialog().getWindow().getDecorView(), "");
            System.out.println("== closed with its close button, the screen shows:");
            MainScreen.closeGuide((FragmentActivity) activity);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.activityInfo.name + " shows:");
        print(root, "");
        // Measures to exactly 1080 by 1920 pixels and lays out at the origin, so the view fills
        // the bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        // Creates target/ if it does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print an empty id, so getResourceEntryName is never asked for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only edit fields show their hint.
            String hint = view instanceof EditText && text.getHint() != null ? " hint=\"" + text.getHint() + "\"" : "";
            // A text view prints if it has text, a hint or an id; other views print only with an
            // id.
            if (text.getText().length() > 0 || hint.length() > 0 || id.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + " \"" + text.getText() + "\"" + hint);
            }
        } else if (id.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level down is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
