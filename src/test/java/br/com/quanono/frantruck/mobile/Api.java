package br.com.quanono.frantruck.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.robolectric.RuntimeEnvironment;

/**
 * The account's API for the tests: one local server for the run, since Constants.BASE_URL is read
 * once. Each test sets its answers with serve().
 */
public final class Api {
    public static final MockWebServer SERVER = new MockWebServer();
    public static final String FUTURO = "2099-01-01T00:00:00+0000";
    public static final String PASSADO = "2000-01-01T00:00:00+0000";
    /** A refresh answer: new tokens valid until FUTURO. */
    public static final String TOKEN = "{\"token\":{\"access_token\":\"tok2\",\"refresh_token\":\"ref2\","
            + "\"expires_in\":\"" + FUTURO + "\"}}";

    static {
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String url = "http://" + SERVER.getHostName() + ":" + SERVER.getPort();
        System.setProperty("frantruck.api.url", url);
        System.setProperty("frantruck.auth.url", url);
    }

    private Api() {}

    /** Forgets the requests of earlier tests, answers with the dispatcher and logs in. */
    public static void serve(Dispatcher dispatcher, String expiry) throws InterruptedException {
        while (SERVER.takeRequest(1, TimeUnit.MILLISECONDS) != null) { }
        SERVER.setDispatcher(dispatcher);
        prefs().edit()
                .putString("token", "\"tok\"")
                .putString("refresh_token", "\"ref\"")
                .putString("data_expirar_token", "\"" + expiry + "\"")
                .apply();
    }

    /** Answers each path prefix with the code and body that follow it; other paths get 404. */
    public static Dispatcher answer(final Object... routes) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (int i = 0; i < routes.length; i += 3) {
                    if (request.getPath().startsWith((String) routes[i])) {
                        return new MockResponse().setResponseCode((Integer) routes[i + 1]).setBody((String) routes[i + 2]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        };
    }

    /** Answers every request with the code once the test opens the latch. */
    public static Dispatcher held(final CountDownLatch latch, final int code) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                latch.await(5, TimeUnit.SECONDS);
                return new MockResponse().setResponseCode(code);
            }
        };
    }

    /** Drops every connection unanswered, as a lost network does. */
    public static Dispatcher drop() {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        };
    }

    public static RecordedRequest next() throws InterruptedException {
        return SERVER.takeRequest(5, TimeUnit.SECONDS);
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences(Constants.NATIVE, Context.MODE_PRIVATE);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as answers arrive on OkHttp's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }
}
