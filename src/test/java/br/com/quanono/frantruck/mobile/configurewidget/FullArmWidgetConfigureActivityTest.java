/*
 * Exercises the widget configuration activity end to end against the Api test server. It must
 * fetch the scene list with the stored token, refreshing that token first when it has expired. It
 * then shows headers and active scenes, stores the tapped scene for the widget and returns
 * RESULT_OK with the widget id. Other tests cover failed requests, a list with no active scene,
 * and early exits when the widget id, token or network is missing. Each test calls serve() before
 * configurar, so answers and tokens are in place when the activity sends its request.
 */
package br.com.quanono.frantruck.mobile.configurewidget;

import static br.com.quanono.frantruck.mobile.Api.answer;
import static br.com.quanono.frantruck.mobile.Api.await;
import static br.com.quanono.frantruck.mobile.Api.context;
import static br.com.quanono.frantruck.mobile.Api.held;
import static br.com.quanono.frantruck.mobile.Api.next;
import static br.com.quanono.frantruck.mobile.Api.prefs;
import static br.com.quanono.frantruck.mobile.Api.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.quanono.frantruck.mobile.Api;
import br.com.quanono.frantruck.mobile.FullArmWidget;
import br.com.quanono.frantruck.mobile.R;
import br.com.quanono.frantruck.mobile.services.Tradutor;

import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullArmWidgetConfigureActivityTest {
    /**
     * The list has one header and three scenes, the last one inactive. The list shown should hold
     * three rows: the header plus the two active scenes.
     */
    static final String CENAS = "[{\"header\":true,\"mensagem\":\"Casa\"},"
            + "{\"id\":\"11\",\"descricao\":\"Abrir portao\",\"cor\":\"dark\",\"icone\":\"icon\",\"ativo\":true},"
            + "{\"id\":\"12\",\"descricao\":\"Luzes\",\"cor\":\"dark\",\"icone\":\"ic_error\",\"ativo\":true},"
            + "{\"id\":\"13\",\"descricao\":\"Alarme\",\"cor\":\"dark\",\"icone\":\"icon\",\"ativo\":false}]";

    final Tradutor tradutor = new Tradutor();
    final AppWidgetManager manager = AppWidgetManager.getInstance(context());

    Activity configurar(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context(), FullArmWidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup() runs create, start and resume, so the list request has already been sent when
        // this returns.
        return Robolectric.buildActivity(FullArmWidgetConfigureActivity.class, intent).setup().get();
    }

    @Test
    public void listsActiveScenesAndStoresTheTappedOneForTheWidget() throws Exception {
        serve(answer("/api/v1/login/cenarios", 200, CENAS), Api.FUTURO);
        int widgetId = shadowOf(manager).createWidget(FullArmWidget.class, R.layout.full_arm_widget);
        Activity activity = configurar(widgetId);

        // The stored token is "tok" with JSON quotes, yet the header carries it without them.
        assertEquals("Bearer tok", next().getHeader("Authorization"));
        final RecyclerView lista = activity.findViewById(R.id.rvItems);
        // The adapter appears only once the answer reaches the UI thread, so the test polls for
        // it.
        await(() -> lista.getAdapter() != null);
        // Robolectric does not lay out views by itself. Measuring and laying out at 480 by 800
        // creates the child rows that getChildAt reads.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Casa", ((TextView) lista.getChildAt(0).findViewById(R.id.headerCena)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.simpleProgressBar).getVisibility());

        // Child 0 is the header, so child 2 is the second active scene, Luzes with id 12.
        lista.getChildAt(2).findViewById(R.id.image_cena).performClick();

        // The tapped scene's fields are stored under keys made of the widget id followed by the
        // field name.
        assertEquals("12", prefs().getString(widgetId + "id", null));
        assertEquals("Luzes", prefs().getString(widgetId + "descricao", null));
        assertEquals("ic_error", prefs().getString(widgetId + "icone", null));
        assertEquals("dark", prefs().getString(widgetId + "cor", null));
        // The widget already shows the chosen scene's name when the activity finishes.
        TextView rotulo = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.cena_text);
        assertEquals("Luzes", rotulo.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheList() throws Exception {
        serve(answer("/api/v1/login/token/ref", 200, Api.TOKEN, "/api/v1/login/cenarios", 200, CENAS), Api.PASSADO);
        final Activity activity = configurar(5);

        // The refresh goes first, and the list request then carries the new token tok2.
        assertEquals("/api/v1/login/token/ref", next().getPath());
        RecordedRequest lista = next();
        assertEquals("/api/v1/login/cenarios", lista.getPath());
        assertEquals("Bearer tok2", lista.getHeader("Authorization"));
        await(() -> ((RecyclerView) activity.findViewById(R.id.rvItems)).getAdapter() != null);
    }

    @Test
    public void failedRequestsShowAnAlert() throws Exception {
        // The prefix also matches /token/ref, so the refresh is refused with 401. That leads to an
        // alert with text 12 while the activity stays open.
        serve(answer("/api/v1/login/token/", 401, ""), Api.PASSADO);
        Activity activity = configurar(5);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(tradutor.traduzir(context(), 12), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(activity.isFinishing());

        ShadowAlertDialog.reset();
        // held() keeps the 500 answer back until the latch opens.
        CountDownLatch responder = new CountDownLatch(1);
        serve(held(responder, 500), Api.FUTURO);
        activity = configurar(5);
        next();
        responder.countDown();
        Thread.sleep(300); // the answer waits for the UI thread, which alone may touch the views
        // Without a looper idle, the progress bar is still visible after the answer has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.simpleProgressBar).getVisibility());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(tradutor.traduzir(context(), 12), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Once the error alert is shown, the progress bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.simpleProgressBar).getVisibility());
    }

    @Test
    public void closesWithAToastWhenNoSceneIsActive() throws Exception {
        // The only scene is inactive, so there is nothing to list. The activity finishes with text
        // 8.
        serve(answer("/api/v1/login/cenarios", 200, "[{\"id\":\"13\",\"descricao\":\"Alarme\",\"cor\":\"dark\",\"icone\":\"icon\",\"ativo\":false}]"), Api.FUTURO);
        final Activity activity = configurar(5);
        await(activity::isFinishing);
        assertEquals(tradutor.traduzir(context(), 8), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closesAtOnceWithoutWidgetTokenOrNetwork() throws Exception {
        serve(answer("/api/v1/login/cenarios", 200, CENAS), Api.FUTURO);
        // An intent with no widget id extra makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(FullArmWidgetConfigureActivity.class).setup().get().isFinishing());
        next(); // the list is still asked for before the widget id is read

        // Removing the token makes the activity finish with text 2.
        prefs().edit().remove("token").apply();
        assertTrue(configurar(5).isFinishing());
        assertEquals(tradutor.traduzir(context(), 2), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The token is still missing, yet text 1 is the latest toast. The network check therefore
        // comes before the token check.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(configurar(5).isFinishing());
        assertEquals(tradutor.traduzir(context(), 1), ShadowToast.getTextOfLatestToast());
    }
}
