/*
 * Records every screen that startup reaches, for the device given by the system property "device".
 * Screens.launch returns the activities in order. For each one, the visible texts are collected by
 * a recursive walk of the decor view and the view is drawn into a bitmap. Native graphics mode
 * makes the drawing produce real pixels.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Start -Ddevice=phone` (or `-Ddevice=tablet`). Starts the server
 * stand-in, launches mainActivity under Robolectric as that device, runs the main looper through the
 * splash screens, follows each activity started, and prints each screen's class and texts and saves a
 * PNG of it under target/screens/, then the texts of each dialog still showing. It does the host's
 * part only and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String device = System.getProperty("device", "phone");
        File dir = new File("target/screens");
        dir.mkdirs();
        // n counts activities from 1 and goes into each file name, for example
        // phone-1-mainActivity.png. Two screens of the same class therefore get different files,
        // and the launch position shows in the name.
        int n = 0;
        for (Activity activity : Screens.launch(device)) {
            n++;
            System.out.println("== " + activity.getClass().getName());
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            View root = activity.getWindow().getDecorView();
            // Each side is clamped to at least 1 because Bitmap.createBitmap rejects a zero size,
            // which a view with no layout would report.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, device + "-" + n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png);
        }
        // Shown dialogs can include ones already dismissed, so isShowing keeps only those still
        // open at the end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                for (String text : texts(dialog.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
            }
        }
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE ends the walk for its
     * whole subtree, and a TextView with empty text adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
