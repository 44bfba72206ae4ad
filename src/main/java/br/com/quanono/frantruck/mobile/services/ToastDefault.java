package br.com.quanono.frantruck.mobile.services;

import android.content.Context;
import android.widget.Toast;

/**
 * Classe do toast para informar mensagens
 */
public class ToastDefault {

    /**
     * Always uses long duration. Call it from the main thread, since Toast needs a Looper.
     */
    public void show(Context context, String mensagem){
            Toast.makeText(context,mensagem,Toast.LENGTH_LONG).show();
    }
}
