package com.galdalio.coversong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feedhost.FeedServer;

/**
 * Runs the app under Robolectric with the feed host stand-in answering on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static FeedServer server;

    @BeforeClass
    public static void startFeedHost() {
        // The server is static, so it is started once per JVM and shared by every test class.
        if (server == null) {
            // Port 0 lets the OS pick a free port.
            server = FeedServer.start(0);
            // Requests reach the server through the http.proxy settings, which
            // whileHostUnreachable redirects.
            FeedServer.useAsProxy(server);
        }
    }

    @Before
    public void noPlayServices() {
        // As on a device without Play services: the Facebook SDK can't bind the ad-id service.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Runs the body with the feed host unreachable (the proxy points at a closed port). */
    public static void whileHostUnreachable(Runnable body) throws IOException {
        String port = System.getProperty("http.proxyPort");
        // Binding and then closing yields a port nothing listens on, so connections are refused at
        // once instead of hanging.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            body.run();
        } finally {
            // Runs even when the body throws, so later tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Idles the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs callbacks posted to the main looper; the sleep gives background loads
            // time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle flushes callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
