/*
 * Checks FullArmWidget as an app widget provider under Robolectric. It covers what the widget
 * draws with and without a stored scene, where a tap on its image leads, how the label reacts to
 * width changes, and which preferences deletion removes. Widgets are created through the shadow
 * AppWidgetManager, and enviar hands intents straight to the provider's onReceive, so no broadcast
 * delivery is involved. The custom shadow is registered on the class so that partial updates reach
 * the views the assertions read.
 */
package br.com.quanono.frantruck.mobile;

import static br.com.quanono.frantruck.mobile.Api.context;
import static br.com.quanono.frantruck.mobile.Api.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import br.com.quanono.frantruck.mobile.services.GerenciadorDados;
import br.com.quanono.frantruck.mobile.services.Tradutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FullArmWidgetTest.ShadowPartialUpdate.class)
public class FullArmWidgetTest {
    /** Robolectric's manager drops partial updates; a launcher applies them over the widget's views. */
    @Implements(AppWidgetManager.class)
    public static class ShadowPartialUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply runs the RemoteViews actions on the widget's existing view instead of
            // inflating a new one. A partial update therefore keeps everything it does not touch.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    final AppWidgetManager manager = AppWidgetManager.getInstance(context());

    void enviar(int widgetId, String action, Bundle options) {
        Intent intent = new Intent(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options);
        // Both the single id and the id array are put in the intent, so whichever extra the
        // provider reads finds the widget. options may be null.
        shadowOf(manager).getAppWidgetProviderFor(widgetId).onReceive(context(), intent);
    }

    @Test
    public void drawsTheStoredSceneAndItsTapOpensConfirmar() {
        int widgetId = shadowOf(manager).createWidget(FullArmWidget.class, R.layout.full_arm_widget);
        View view = shadowOf(manager).getViewFor(widgetId);
        ImageView imagem = view.findViewById(R.id.exec_cena);
        // Before any scene is saved, the widget shows text 9, the dark background and the ic_error
        // image.
        assertEquals(new Tradutor().traduzir(context(), 9), ((TextView) view.findViewById(R.id.cena_text)).getText().toString());
        assertEquals(R.drawable.dark, shadowOf(imagem.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_error, shadowOf(imagem.getDrawable()).getCreatedFromResId());

        new GerenciadorDados().salvarDados(context(), widgetId, "11", "Abrir portao", "dark", "icon", false);
        // Saving alone changes nothing on screen. The update intent makes the provider redraw from
        // the stored values, so the view is fetched again afterwards.
        enviar(widgetId, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
        view = shadowOf(manager).getViewFor(widgetId);
        imagem = view.findViewById(R.id.exec_cena);
        assertEquals("Abrir portao", ((TextView) view.findViewById(R.id.cena_text)).getText().toString());
        assertEquals(R.drawable.icon, shadowOf(imagem.getDrawable()).getCreatedFromResId());

        // The tap must start ConfirmarActivity with the widget id under KEY_ID. The default of -1
        // makes a missing extra fail the check.
        imagem.performClick();
        Intent aberta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmarActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals(widgetId, aberta.getIntExtra(Constants.KEY_ID, -1));
    }

    @Test
    public void showsTheLabelOnlyAbove120dpAndKeepsTheScene() {
        // A full update replaces the widget's views, as a launcher does.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = shadowOf(manager).createWidget(FullArmWidget.class, R.layout.full_arm_widget);
        new GerenciadorDados().salvarDados(context(), widgetId, "11", "Abrir portao", "dark", "icon", false);
        enviar(widgetId, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
        Bundle options = new Bundle();
        // 120 is the boundary. A max width of 120 hides the label and 121 shows it again, so the
        // label shows only above 120.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 120);
        enviar(widgetId, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, options);
        TextView rotulo = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.cena_text);
        assertEquals(View.GONE, rotulo.getVisibility());
        // Full updates here replace the views. The label text and the tap both survive the options
        // change, so the options handling sets them again from storage.
        assertEquals("Abrir portao", rotulo.getText().toString());
        shadowOf(manager).getViewFor(widgetId).findViewById(R.id.exec_cena).performClick();
        assertEquals(widgetId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(Constants.KEY_ID, -1));

        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 121);
        enviar(widgetId, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, options);
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(widgetId).findViewById(R.id.cena_text).getVisibility());
    }

    @Test
    public void deletingAWidgetForgetsItsScene() {
        int widgetId = shadowOf(manager).createWidget(FullArmWidget.class, R.layout.full_arm_widget);
        new GerenciadorDados().salvarDados(context(), widgetId, "11", "Abrir portao", "dark", "icon", false);
        enviar(widgetId, AppWidgetManager.ACTION_APPWIDGET_DELETED, null);
        // Deletion must remove each of the four per-widget keys. Each key is the widget id
        // followed by the field name, for example 5id.
        for (String campo : new String[] {"id", "descricao", "icone", "cor"}) {
            assertFalse(prefs().contains(widgetId + campo));
        }
    }
}
