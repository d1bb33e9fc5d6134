/*
 * Runs the HTTP server from stubs/Server.java in a child JVM, points Confing.learnurl at it and
 * records the queries it logs. Only the first start() launches the process; later calls reuse the
 * cached url but still reset learnurl and clear requests. waitFor then pumps Robolectric's main
 * looper while the app's network calls reach that server.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in of stubs/ once, points Confing.learnurl at it and keeps the queries
 * it was sent; runs the main looper until a condition holds.
 */
public class StandIn {
    /**
     * Filled by the reader thread while tests read and clear it, so it must be a thread-safe list.
     */
    public static final List<String> requests = new CopyOnWriteArrayList<String>();
    private static String url;

    public static void start() throws Exception {
        if (url == null) {
            int port;
            // Port 0 lets the OS pick a free port, which is then handed to the server as its
            // argument.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process server = new ProcessBuilder(java, "stubs/Server.java", String.valueOf(port)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            url = out.readLine().replace("serving ", "");
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        // Keeps the raw query after "GET ", e.g. "controller=learn&action=config".
                        if (line.startsWith("GET ")) requests.add(line.substring(4));
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
        }
        Confing.learnurl = url;
        requests.clear();
    }

    /** Runs the main looper (its clock too) until the condition holds, for 15 s at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Advances the paused main looper's clock by 50 ms so posted and delayed tasks run,
            // while the sleep gives network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
