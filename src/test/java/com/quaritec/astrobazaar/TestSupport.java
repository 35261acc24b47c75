package com.quaritec.astrobazaar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the API server replacement once per JVM and points the app's setting at it, and lets a
 * test wait for replies that arrive on the main looper.
 */
public final class TestSupport {

    public static void startApi() {
        // Robolectric runs on a desktop JVM; naming the VM as Android's makes Retrofit deliver
        // replies on the main looper, as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        synchronized (System.class) {
            if (System.getProperty("astrobazaar.api") == null) {
                try {
                    ApiServer server = ApiServer.start(0);
                    System.setProperty("astrobazaar.api", "http://localhost:" + server.port() + "/");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Robolectric does not start the manifest's providers; Picasso's gives Picasso its context.
        if (RuntimeEnvironment.getApplication() != null) {
            Robolectric.setupContentProvider(PicassoProvider.class);
        }
    }

    /** Runs the main looper until the condition holds, for up to 15 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** Waits for the activity to start another, then creates and shows that one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
