/*
 * Collects the host-side setup shared by the screen tests. A local LandServer is started once per
 * JVM and its URL is kept in the landuse.server property. The class also sets device qualifiers,
 * grants permissions, and drives the looper in 100 ms steps that wait for AsyncTask work. device
 * calls server, so every test that sets a device also has the server running. offline and exit
 * each swap a JVM-wide setting and restore it in a finally block.
 */
package com.syletia.LandUseControlSystem;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import landserver.LandServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the host's part of running the app (server stand-in, device, permissions, looper). */
public final class Screens {

    private Screens() {
    }

    /** Starts the server stand-in once per JVM and points the app at it. */
    public static String server() {
        // The started flag is kept apart from the URL property because offline rewrites
        // landuse.server for a while.
        if (System.getProperty("landuse.server.started") == null) {
            try {
                System.setProperty("landuse.server", LandServer.start());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only after start returns, so a start that throws is retried on the next call.
            System.setProperty("landuse.server.started", "true");
        }
        return System.getProperty("landuse.server");
    }

    /** Runs the action with the server out of reach. */
    public static void offline(Runnable action) {
        String server = server();
        // Restored in finally, so an exception from action does not leave later tests offline.
        System.setProperty("landuse.server", "http://127.0.0.1:1");
        try {
            action.run();
        } finally {
            System.setProperty("landuse.server", server);
        }
    }

    /** Sets phone or tablet qualifiers and grants what a user would allow. */
    public static void device(String device) {
        // Any value other than "tablet" gets the phone qualifiers.
        RuntimeEnvironment.setQualifiers("tablet".equals(device) ? "sw800dp-w1280dp-h800dp-land" : "w360dp-h640dp-port");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS);
        server();
    }

    /** Runs the main looper for the given time, waiting at each step until the AsyncTasks at work have ended. */
    public static void run(long millis) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Each step covers 100 ms of looper time, so millis is rounded up to a multiple of 100:
        // 250 gives three steps.
        for (long t = 0; t < millis; t += 100) {
            // Waits up to 10 s per step for the AsyncTask pool to have no active or queued task,
            // so results posted back by background work are queued before the looper runs.
            long end = System.currentTimeMillis() + 10000;
            do {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; polling continues until the pool is idle or the
                    // deadline passes.
                    Thread.currentThread().interrupt();
                }
            } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the action and returns "exit N" when it calls System.exit(N), or null when it does not. */
    public static String exit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so that only exiting is refused while this manager is
        // installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException e) {
            // The message built in checkExit, such as "exit 1" for System.exit(1).
            return e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Launches mainActivity and follows every activity started; returns each screen reached. */
    public static List<Activity> launch(String device) {
        device(device);
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(mainActivity.class).setup().get());
        Application app = RuntimeEnvironment.getApplication();
        // Always 20 steps of 1000 ms each; a step that started nothing is skipped, so chained
        // starts are followed for up to 20 screens.
        for (int step = 0; step < 20; step++) {
            run(1000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            try {
                // The activity class is resolved from the intent's component name and built with
                // that same intent, so the extras it was started with reach it.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(type, next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return screens;
    }
}
