/*
 * Provides two test helpers: serve starts a local HTTP server that returns files from
 * stubs/server, and waitFor advances the app's main looper as real time passes until a condition
 * holds.
 */
package big.blaster.Ishqbaaz.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Serves stubs/server on the port of the settings' feed addresses, and waits for the app's work. */
public final class StubFeeds {

    private StubFeeds() {
    }

    public static HttpServer serve() throws Exception {
        // Listens on the port of store_url, so app addresses on that port reach this server.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.store_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // The request path maps to a file under stubs/server, relative to the working
            // directory; for example, /images/wall2.png reads stubs/server/images/wall2.png.
            Path file = Paths.get("stubs/server", exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper, its clock going on as time does, until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round first advances simulated time 20 ms for posted messages and timers; the
            // real sleep below then lets worker threads, such as Volley's, make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last round
            // still passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
