/*
 * Tests RefreshToken against the Api test server. The callback gets a success flag and the HTTP
 * status, and the new tokens are stored only for a readable 2xx answer. The refreshIn flag is held
 * while the request runs. Results are pushed from OkHttp's thread into a blocking queue and polled
 * with a five-second limit, so no looper has to run.
 */
package br.com.quanono.frantruck.mobile.requests;

import static br.com.quanono.frantruck.mobile.Api.answer;
import static br.com.quanono.frantruck.mobile.Api.context;
import static br.com.quanono.frantruck.mobile.Api.held;
import static br.com.quanono.frantruck.mobile.Api.next;
import static br.com.quanono.frantruck.mobile.Api.prefs;
import static br.com.quanono.frantruck.mobile.Api.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.quanono.frantruck.mobile.Api;
import br.com.quanono.frantruck.mobile.services.AnaliseDates;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshTokenTest {
    final LinkedBlockingQueue<String> resultados = new LinkedBlockingQueue<>();

    String refresh() throws InterruptedException {
        RefreshToken.from(context()).refresh((ok, status) -> resultados.add(ok + " " + status));
        // poll returns null after 5 seconds, which fails the equality check instead of hanging the
        // test.
        return resultados.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void storesTheNewTokensOn2xx() throws Exception {
        serve(answer("/api/v1/login/token/ref", 200, Api.TOKEN), Api.PASSADO);
        // The expiry set by serve is in the past, so the token starts out invalid.
        assertFalse(AnaliseDates.from(context()).validarToken());

        assertEquals("true 200", refresh());
        // The new tokens are stored with JSON quotes, in the same form serve uses.
        assertEquals("\"tok2\"", prefs().getString("token", null));
        assertEquals("\"ref2\"", prefs().getString("refresh_token", null));
        assertTrue(AnaliseDates.from(context()).validarToken());
    }

    @Test
    public void refusedUnreadableOrMissingAnswerIsFalse() throws Exception {
        serve(answer("/api/v1/login/token/ref", 401, Api.TOKEN), Api.PASSADO);
        assertEquals("false 401", refresh());
        // A 200 answer without a token object still reports false, along with the real status.
        serve(answer("/api/v1/login/token/ref", 200, "{}"), Api.PASSADO);
        assertEquals("false 200", refresh());
        serve(Api.drop(), Api.PASSADO);
        // A dropped connection reports status 0. None of the three failures changes the stored
        // token.
        assertEquals("false 0", refresh());
        assertEquals("\"tok\"", prefs().getString("token", null));
    }

    @Test
    public void refreshInIsStoredWhileTheRequestRuns() throws Exception {
        CountDownLatch responder = new CountDownLatch(1);
        serve(held(responder, 401), Api.PASSADO);
        RefreshToken.from(context()).refresh((ok, status) -> resultados.add(ok + " " + status));
        // next() returns once the request has reached the server while held() still keeps the
        // answer back. The flag is therefore checked mid-request.
        next();
        assertTrue(prefs().getBoolean("refreshIn", false));

        responder.countDown();
        assertEquals("false 401", resultados.poll(5, TimeUnit.SECONDS));
        // The default of true makes the check fail if the key were removed instead of set to
        // false.
        assertFalse(prefs().getBoolean("refreshIn", true));
    }

    @Test
    public void expiryNeedsANumericOffset() throws Exception {
        // An expiry ending in Z rather than +0000 is judged invalid even though it lies far in the
        // future.
        serve(answer(), "2099-01-01T00:00:00Z");
        assertFalse(AnaliseDates.from(context()).validarToken());
    }
}
