/*
 * Runs the scene stored for one widget: it reads the bearer token and that widget's scene id
 * through GerenciadorDados, POSTs to the execute path with the id appended, and reports only the
 * HTTP status to the callback. The response body is never read.
 */
package br.com.quanono.frantruck.mobile.requests;

import android.content.Context;
import android.util.Log;

import br.com.quanono.frantruck.mobile.Constants;
import br.com.quanono.frantruck.mobile.intefaces.ExecutarWidgetCallback;
import br.com.quanono.frantruck.mobile.services.GerenciadorDados;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Classe que executa a cena guardada para o widget
 */
public class ExecutarCenario {
    String TAG = "ExecutarCenario";
    GerenciadorDados gerenciadorDados = new GerenciadorDados();

    /**
     * POSTs the widget's stored scene id and hands the HTTP status, or 0 when no answer came, to
     * the callback, on an OkHttp background thread.
     */
    public void execCena(Context context, int widgetId, final ExecutarWidgetCallback callback) {
        // Both values are read at call time, so a token refreshed just before this call is the one
        // sent.
        String token = gerenciadorDados.getNativeStorage(context, Constants.TOKEN);
        String idCena = gerenciadorDados.carregarDados(context, widgetId, Constants.ID);
        // The id is joined as-is to the path; for widget 7 bound to scene 11 the tests expect POST
        // /api/v1/cenario/11. An empty byte array gives a POST with no body content.
        Request request = new Request.Builder()
                .url(Constants.BASE_URL + Constants.EXECUTAR_WIDGETS + idCena)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(null, new byte[0]))
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e);
                // No HTTP status is 0, so receivers can tell a lost connection from a server
                // answer; ConfirmarActivityTest expects text 0 for it.
                callback.onStatusCode(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onStatusCode(response.code());
                // Only the status is needed, so the response is closed here to release the
                // connection, after the callback has returned.
                response.close();
            }
        });
    }
}
