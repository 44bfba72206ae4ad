package br.com.quanono.frantruck.mobile.services;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Classe para fazer a analise da data do Token
 */
public class AnaliseDates {
    private final String TAG = "AnaliseDates";
    private Context context;
    private Boolean result = false;
    GerenciadorDados gerenciadorDados = new GerenciadorDados();

    private AnaliseDates(Context context) {
        this.context = context;
    }

    public static AnaliseDates from(Context context){
        return new AnaliseDates(context);
    }

    /**
     * Metodo que faz analise da data se esta expirada ou não
     * @return Return true ou false, true e para data valida
     */
    public Boolean validarToken(){

        // Returns true only when the stored expiry is later than now. A missing key (read as
        // "null") or any unparsable value gives false.
        String data = gerenciadorDados.getNativeStorage(context,"data_expirar_token");
        try {
            // Z needs a numeric offset such as +0000 or -0300; a trailing literal Z does not parse
            // and counts as expired.
            DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date dateConvert = utcFormat.parse(data);

            if (dateConvert.after(new Date())){
                result = true;
            }else{
                result = false;
            }
        }catch (Exception e){
            Log.e(TAG, ""+e);
            result = false;
        }
        return result;

    }

}
