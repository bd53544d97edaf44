/*
 * A single Robolectric test that starts a StandInServer on port 8080 from its data file, builds
 * the launcher activity and reports what is on screen. If a DialogFragment shows a dialog, its
 * window is reported in place of the activity's. The chosen root is printed as an indented tree,
 * then laid out at 1080×1920 and drawn into a PNG.
 */
package com.wellenor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.wellenor.activity.EsiaAuth;

import stubserver.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): it starts the stand-in server with its own data (stubs/server), then
 * Robolectric, as the host, creates the application (EducationApp, from the manifest) and the
 * launcher activity EsiaAuth, as Android does. It prints the view tree of the screen shown and
 * writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Read from a path relative to the working directory.
        server = StandInServer.fromFile("stubs/server/data.json");
        server.start(8080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        ActivityController<EsiaAuth> controller = Robolectric.buildActivity(EsiaAuth.class).setup();
        // Idling once lets posted work run before the tree is read.
        ShadowLooper.idleMainLooper();
        View root = controller.get().getWindow().getDecorView();
        View shown = root;
        // When several dialogs show, the last one in the fragment list wins.
        for (androidx.fragment.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                shown = ((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        print(shown, "");
        // Measured and laid out at exactly the bitmap's size, so the drawing fills it whatever
        // size the window had.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        // The target directory must exist, or opening the stream throws.
        File file = new File("target/start.png");
        // PNG is lossless, so the quality 100 does not change the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * One line per view, two more spaces per level: class name, id, the text of a TextView, and
     * whether it is hidden.
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
