/*
 * Drives ConfirmarActivity under Robolectric against the Api test server for widget 7, whose scene
 * is stored before each test. Each test opens the activity, clicks a button of the latest alert
 * dialog and drains the main looper. It then checks the requests the server recorded, the toast
 * text and the vibration. serve() must run before the activity opens, since it installs the
 * answers and the stored token with its expiry. That expiry decides whether a refresh request
 * comes before the scene run.
 */
package br.com.quanono.frantruck.mobile;

import static br.com.quanono.frantruck.mobile.Api.answer;
import static br.com.quanono.frantruck.mobile.Api.await;
import static br.com.quanono.frantruck.mobile.Api.context;
import static br.com.quanono.frantruck.mobile.Api.next;
import static br.com.quanono.frantruck.mobile.Api.prefs;
import static br.com.quanono.frantruck.mobile.Api.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;

import br.com.quanono.frantruck.mobile.services.GerenciadorDados;
import br.com.quanono.frantruck.mobile.services.Tradutor;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmarActivityTest {
    final Tradutor tradutor = new Tradutor();

    @Before
    public void widgetComCena() {
        // Widget 7 is bound to scene id 11 named Abrir portao; the run path and the dialog text
        // checked below depend on these values.
        new GerenciadorDados().salvarDados(context(), 7, "11", "Abrir portao", "dark", "icon", false);
    }

    Activity abrir() {
        Intent intent = new Intent(context(), ConfirmarActivity.class).putExtra(Constants.KEY_ID, 7);
        // setup() runs create, start and resume, so the confirmation dialog already exists when
        // this returns.
        return Robolectric.buildActivity(ConfirmarActivity.class, intent).setup().get();
    }

    AlertDialog confirmar(int botao) {
        Activity activity = abrir();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(botao).performClick();
        // Idling the main looper lets the work posted by the click run. After that the activity
        // must be finishing, whichever button was pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return dialog;
    }

    void vibrouEAvisou(int texto) throws InterruptedException {
        // The answer arrives on an OkHttp thread, so the test polls for the toast. Every outcome
        // is expected to show a toast and vibrate for 500 ms.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tradutor.traduzir(context(), texto), ShadowToast.getTextOfLatestToast());
        assertEquals(500, shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void confirmRunsTheWidgetsScene() throws Exception {
        serve(answer("/api/v1/cenario/11", 200, ""), Api.FUTURO);
        AlertDialog dialog = confirmar(DialogInterface.BUTTON_POSITIVE);

        // The dialog message is text 4 followed directly by the scene name and a question mark.
        assertEquals(tradutor.traduzir(context(), 4) + "Abrir portao?", shadowOf(dialog).getMessage());
        RecordedRequest execucao = next();
        assertEquals("POST /api/v1/cenario/11 HTTP/1.1", execucao.getRequestLine());
        assertEquals("Bearer tok", execucao.getHeader("Authorization"));
        vibrouEAvisou(5);

        // This is a second round on the same widget. serve() drains the old requests and drop()
        // cuts the connection, so the run gets no status and shows text 0. The toast is reset so
        // the await waits for the new one.
        serve(Api.drop(), Api.FUTURO);
        ShadowToast.reset();
        confirmar(DialogInterface.BUTTON_POSITIVE);
        vibrouEAvisou(0);
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRun() throws Exception {
        // An expiry in the past forces the refresh first. The scene path answers 404, so the
        // expected text 6 comes from that status.
        serve(answer("/api/v1/login/token/ref", 200, Api.TOKEN, "/api/v1/cenario/11", 404, ""), Api.PASSADO);
        confirmar(DialogInterface.BUTTON_POSITIVE);

        assertEquals("/api/v1/login/token/ref", next().getPath());
        // The scene request carries tok2 from the refresh answer, so the new tokens are stored
        // before that request is built.
        assertEquals("Bearer tok2", next().getHeader("Authorization"));
        vibrouEAvisou(6);
    }

    @Test
    public void noRunWhileARefreshRunsOrAfterItIsRefused() throws Exception {
        serve(answer("/api/v1/login/token/", 401, ""), Api.PASSADO);
        // With refreshIn true, the activity sends nothing within 300 ms, not even a refresh.
        prefs().edit().putBoolean("refreshIn", true).apply();
        confirmar(DialogInterface.BUTTON_POSITIVE);
        assertNull(Api.SERVER.takeRequest(300, TimeUnit.MILLISECONDS));

        prefs().edit().putBoolean("refreshIn", false).apply();
        confirmar(DialogInterface.BUTTON_POSITIVE);
        // Once the flag is cleared, the refresh is sent. Its 401 answer yields text 13, and no
        // scene request follows it.
        assertEquals("/api/v1/login/token/ref", next().getPath());
        vibrouEAvisou(13);
        assertNull(Api.SERVER.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void closesWithoutRunningOnCancelNoNetworkOrInvalidWidget() throws Exception {
        serve(answer(), Api.FUTURO);
        // Cancel closes the activity without any request.
        confirmar(DialogInterface.BUTTON_NEGATIVE);
        assertNull(Api.SERVER.takeRequest(300, TimeUnit.MILLISECONDS));

        // A true boolean stored under the widget id key makes the activity show text 10 instead.
        // The reset keeps getLatestAlertDialog from returning the earlier dialog.
        prefs().edit().putBoolean("7", true).apply();
        ShadowAlertDialog.reset();
        abrir();
        assertEquals(tradutor.traduzir(context(), 10), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity finishes during setup and toasts text 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(abrir().isFinishing());
        assertEquals(tradutor.traduzir(context(), 1), ShadowToast.getTextOfLatestToast());
    }
}
