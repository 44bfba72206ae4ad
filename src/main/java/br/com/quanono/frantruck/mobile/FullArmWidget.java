/*
 * Draws each home-screen widget from the scene data stored for its id and makes a tap open
 * ConfirmarActivity for that id. onUpdate redraws each listed widget in full through
 * updateAppWidget. onDeleted drops the stored data of removed widgets. onAppWidgetOptionsChanged
 * only shows or hides the label as the widget's width changes.
 */
package br.com.quanono.frantruck.mobile;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import br.com.quanono.frantruck.mobile.services.GerenciadorDados;
import br.com.quanono.frantruck.mobile.services.Tradutor;

public class FullArmWidget extends AppWidgetProvider {

    /**
     * Static so that the static updateAppWidget can use them.
     */
    static Tradutor invokedTraducao = new Tradutor();
    static GerenciadorDados gerenciadorDados = new GerenciadorDados();

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName() ,R.layout.full_arm_widget);

        String cenaDescricao = gerenciadorDados.carregarDados(context, appWidgetId, Constants.DESC);
        String cor = gerenciadorDados.carregarDados(context, appWidgetId, Constants.COR);
        String icone = gerenciadorDados.carregarDados(context, appWidgetId, Constants.ICONE);

        // When no scene is stored, the label becomes translated text and the background drawable
        // becomes "dark"; the icon name is used as loaded.
        if(cenaDescricao.equals(Constants.NOT_FOUND)) {
            cenaDescricao = invokedTraducao.traduzir(context, 9);
            cor = "dark";
        }

        // getIdentifier turns the stored name into a drawable id and returns 0 when no drawable
        // has that name.
        views.setImageViewResource(R.id.exec_cena, context.getResources().getIdentifier(icone, "drawable",
                context.getPackageName()));

        views.setInt(R.id.exec_cena, "setBackgroundResource",
                context.getResources().getIdentifier(cor, "drawable",
                        context.getPackageName()));

        views.setTextViewText(R.id.cena_text, cenaDescricao);

        Intent intent = new Intent(context, ConfirmarActivity.class);
        intent.putExtra(Constants.KEY_ID, appWidgetId);
        // NEW_TASK is needed to start an activity from the provider's context; CLEAR_TASK starts
        // the confirmation in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The request code is the widget id. The intents differ only in extras, which
        // PendingIntent matching ignores, so a shared code would let FLAG_UPDATE_CURRENT overwrite
        // every widget's id. From Android 12 a target of 31 or more must say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The label and the icon open the same confirmation.
        views.setOnClickPendingIntent(R.id.cena_text, pendingIntent);
        views.setOnClickPendingIntent(R.id.exec_cena, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each id in the broadcast gets a full redraw.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        // Removes the stored data of each deleted widget so that none is left under its id.
        for (int appWidgetId : appWidgetIds) {
            gerenciadorDados.deletarDados(context, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        RemoteViews views = new RemoteViews(context.getPackageName() ,R.layout.full_arm_widget);

        // The value is in dp, so a maximum width of 110 hides the label and 180 shows it.
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);

        // The scene label is only shown when the widget is wide enough. A partial update keeps
        // the scene, icon and taps set by updateAppWidget.
        if(maxWidth > 120) {

            views.setViewVisibility(R.id.cena_text, View.VISIBLE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views );

        }else{

            views.setViewVisibility(R.id.cena_text, View.GONE);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views );
        }
    }
}
