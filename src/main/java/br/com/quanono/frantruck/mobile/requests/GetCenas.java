/*
 * Fetches the account's scene list with the stored bearer token and passes the raw body and a
 * status message to a GetWidgetCallback. The success and failure paths both go through entregar,
 * which reposts the callback to the main looper. Receivers can therefore update views directly.
 */
package br.com.quanono.frantruck.mobile.requests;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.quanono.frantruck.mobile.Constants;
import br.com.quanono.frantruck.mobile.intefaces.GetWidgetCallback;
import br.com.quanono.frantruck.mobile.services.GerenciadorDados;
import br.com.quanono.frantruck.mobile.services.Tradutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Classe que busca as cenas da conta
 */
public class GetCenas {
    static String TAG = "GetCenas";

    /**
     * Hands the JSON array of headers and scenes with the message "sucess", or an empty body with
     * text 12. The callback runs on the UI thread.
     */
    public static void getCenas(final Context context, final GetWidgetCallback callback) {
        // The token is read once, when the request is built.
        String token = new GerenciadorDados().getNativeStorage(context, Constants.TOKEN);
        Request request = new Request.Builder()
                .url(Constants.BASE_URL + Constants.GET_WIDGETS)
                .header("Authorization", "Bearer " + token)
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e);
                // A network failure gets an empty body and the translated text 12 as its message.
                entregar(callback, "", new Tradutor().traduzir(context, 12));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx codes count as success.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes the response, so this path needs no
                    // explicit close.
                    entregar(callback, response.body().string(), "sucess");
                } else {
                    // A refused or error answer, such as 401 or 500, carries no usable body here.
                    // It is closed and gets the same empty JSON and text 12 as a network failure,
                    // so callers cannot tell the two apart.
                    response.close();
                    entregar(callback, "", new Tradutor().traduzir(context, 12));
                }
            }
        });
    }

    private static void entregar(final GetWidgetCallback callback, final String json, final String message) {
        // OkHttp runs onFailure and onResponse on its own thread. Without this post, the callback
        // would run off the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDados(json, message);
            }
        });
    }
}
