package br.com.quanono.frantruck.mobile.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Classe para gerenciar os dados recebidos pela AppWidget para salvar e manipular
 */
public class GerenciadorDados {

    public GerenciadorDados() {
    }

    /**
     * Metodo para salvar os dados do widget para acesso fácil depois
     * @param context contexto da aplicacao
     * @param appWidgetId ID do widget
     * @param id ID da cena
     * @param descricao Descricao da cena
     * @param cor Cor cadastrada no widget
     * @param icone Icone do widget
     * @param valido se esse dado e valido ou na
     */
    public void salvarDados(Context context, int appWidgetId, String id, String descricao,String cor,String icone, Boolean valido) {

        // Keys are the widget id followed by the field name, so widget 42 gives "42id" and
        // "42cor". The validity flag uses the bare id "42".
        SharedPreferences.Editor prefs = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit();
        prefs.putString(appWidgetId + "id", id);
        prefs.putString(appWidgetId + "descricao", descricao);
        prefs.putString(appWidgetId + "icone", icone);
        prefs.putString(appWidgetId + "cor", cor);
        prefs.putBoolean(String.valueOf(appWidgetId), valido);
        prefs.apply();
    }

    /**
     * Metodo para carregar dado salvo atraves de sharedPreferences
     * @param context contexto da aplicacao
     * @param appWidgetId ID do widget
     * @param chave Chave do dado salvo
     */
    public String carregarDados(Context context, int appWidgetId, String chave){

        SharedPreferences prefs = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);

        // Any missing key yields "ic_error", not only icone, so an absent descricao also reads as
        // "ic_error".
        String carregar = prefs.getString(appWidgetId + chave, null);
        if (carregar == null) {
           carregar ="ic_error";
        }

        return carregar;
    }

    public void setNativeStorage(Context context, String access_token, String refresh_token, String expires_in){
        SharedPreferences.Editor editor = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit();

        // Each value is wrapped in double quotes and getNativeStorage strips them on read, so abc
        // is stored as "abc".
        editor.putString("token","\""+access_token+"\"");
        editor.putString("refresh_token","\""+refresh_token+"\"");
        editor.putString("data_expirar_token", "\""+expires_in+"\"");
        editor.apply();
    }

    public String getNativeStorage(Context context, String key){
        String dado = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).getString(key, null);
        if (dado != null) {
            // Removes every double quote, including any inside the value. Absent keys return the
            // text "null" and never null.
            dado = dado.replace("\"","");
        }else{
            dado = "null";
        }

        return dado;
    }

    /**
     * Metodo para deletar o dado salvo atraves de sharedPreferences
     * @param context contexto da aplicacao
     * @param appWidgetId ID do widget
     */
    public void deletarDados(Context context, int appWidgetId) {

        // Removes the four prefixed fields, while the bare-id validity flag written by salvarDados
        // stays stored.
        SharedPreferences.Editor prefs = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit();
        // Delete the preference
        prefs.remove(appWidgetId + "id");
        prefs.remove(appWidgetId + "descricao");
        prefs.remove(appWidgetId + "icone");
        prefs.remove(appWidgetId + "cor");


        prefs.apply();
    }
}
