// Stand-in for Minecraft's Util: only the members this project calls.
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private static final Logger LOGGER = LoggerFactory.getLogger(Util.class);
    private static final AtomicInteger IO_THREADS = new AtomicInteger();
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IO-Worker-" + IO_THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    /** Milliseconds from a monotonic clock. */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    /** The pool for blocking file and network work. */
    public static ExecutorService ioPool() {
        return IO_POOL;
    }

    public static OS getPlatform() {
        String name = System.getProperty("os.name", "").toLowerCase();
        if (name.contains("win")) return OS.WINDOWS;
        if (name.contains("mac")) return OS.OSX;
        if (name.contains("linux") || name.contains("unix")) return OS.LINUX;
        return OS.UNKNOWN;
    }

    /** The operating system; opening a link or file is recorded (no browser is started here). */
    public enum OS {
        LINUX, WINDOWS, OSX, UNKNOWN;

        private static final List<URI> OPENED = Collections.synchronizedList(new ArrayList<>());

        public void openUri(URI uri) {
            LOGGER.info("Opening {}", uri);
            OPENED.add(uri);
        }

        public void openUri(String uri) {
            // A malformed link throws IllegalArgumentException here; Minecraft logs the error
            // instead.
            openUri(URI.create(uri));
        }

        /** The links opened so far, oldest first. */
        public static List<URI> openedUris() {
            synchronized (OPENED) {
                return List.copyOf(OPENED);
            }
        }
    }
}
