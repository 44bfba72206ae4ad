/*
 * Fetches a new token pair from the auth endpoint using the stored refresh token, and on a 2xx
 * reply saves the new access token, refresh token and expiry through GerenciadorDados. The request
 * runs asynchronously. The NativeStorage flag refreshIn stays true while it is in flight and is
 * cleared on every outcome before the RefreshResult callback fires.
 */
package br.com.quanono.frantruck.mobile.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.quanono.frantruck.mobile.intefaces.RefreshResult;
import br.com.quanono.frantruck.mobile.services.GerenciadorDados;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe que executa a requisicao de refresh no token
 */
public class RefreshToken {
    public static Boolean valid = false;
    String TAG = "RefreshToken";
    GerenciadorDados gerenciadorDados = new GerenciadorDados();
    Context context;

    public RefreshToken(Context context) {
        this.context = context;
    }

    public static RefreshToken from(Context context){
        return new RefreshToken(context);
    }

    /**
     * Metodo que executa requisicao
     * @param callback recebe o resultado do refresh
     */
    public void refresh(final RefreshResult callback){
        Log.e(TAG, "invoked");
        // This is the same NativeStorage file that GerenciadorDados reads, so anyone checking
        // refreshIn sees this flag. It is raised before the request so it covers the whole wait.
        final SharedPreferences.Editor editor = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit();
        editor.putBoolean("refreshIn", true).apply();
        // getNativeStorage strips the stored quotes, and when no token is stored it returns the
        // text "null", which then goes into the URL path as is.
        String refresh_token = gerenciadorDados.getNativeStorage(context,"refresh_token");
        // The system property frantruck.auth.url points the request at another host.
        String url = System.getProperty("frantruck.auth.url", "https://api.service.example")+"/api/v1/login/token/"+refresh_token;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once and both callbacks run on an OkHttp background thread, so
        // RefreshResult code must not touch views directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, ""+e);
                editor.putBoolean("refreshIn", false).apply();
                // No answer came, so there is no status: 0.
                callback.resultRefresh(false, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                editor.putBoolean("refreshIn", false).apply();
                int statusCode = response.code();
                // Only 2xx replies are parsed. For example, a 204 with an empty body fails JSON
                // parsing and reports false with 204, while a 401 goes to the else branch and
                // reports false with 401.
                if (statusCode >= 200 && statusCode < 300)
                {
                    String resultadodat = response.body().string();
                    try {
                        JSONObject json = new JSONObject(resultadodat);
                        // The reply must have the shape
                        // {"token":{"access_token","refresh_token","expires_in"}}. Any missing key
                        // throws JSONException, so nothing is stored and false is reported with
                        // the 2xx code.
                        JSONObject token = json.getJSONObject("token");
                        String access_token = token.getString("access_token");
                        String refresh_token = token.getString("refresh_token");
                        String expires_in = token.getString("expires_in");

                        // setNativeStorage wraps each value in quotes and stores expires_in as
                        // data_expirar_token, which AnaliseDates later parses as the token's
                        // expiry date.
                        gerenciadorDados.setNativeStorage(context,access_token,refresh_token,expires_in);
                        callback.resultRefresh(true,statusCode);

                    } catch (JSONException e) {
                        Log.e(TAG, ""+e);
                        callback.resultRefresh(false, statusCode);
                    }
                }else{
                    response.close();
                    callback.resultRefresh(false, statusCode);
                }

            }
        });
    }

}
