package br.com.quanono.frantruck.mobile.services;

import android.content.Context;

/**
 * Classe que apresenta o status de erro/sucesso quando e executado o widget
 */

public class ResolveStatusCode {

    /**
     * code is unboxed at once, so null throws NullPointerException. Any 2xx maps to phrase 5; 400
     * and 401 map to 11; 403, 404 and 408 map to 6; 405 maps to 9; everything else, 500 included,
     * maps to 0, which Tradutor answers with its default text.
     */
    public String resolve(Context context,final Integer code){
        String resultado = "";
        Tradutor invokedTraducao = new Tradutor();

        if (code >= 200 && code < 300){
            //Aguardando a Execução (VERDE)
            resultado = invokedTraducao.traduzir(context, 5);


        }else{
            switch (code){
                case 400:
                    resultado = invokedTraducao.traduzir(context, 11);
                    break;
                case 401:
                    // Não Autorizado (VERMELHO)
                    resultado = invokedTraducao.traduzir(context, 11);
                    break;
                case 403:
                    // Proibido (VERMELHO)
                    resultado = invokedTraducao.traduzir(context, 6);
                    break;
                case 404:
                    // Não Encontrado (VERMELHO)
                    resultado = invokedTraducao.traduzir(context, 6);
                    break;
                case 405:
                    // Método Não Permitido (VERMELHO)
                    resultado = invokedTraducao.traduzir(context, 9);
                    break;
                case 408:
                    // Tempo Esgotado para Requição (VERMELHO)
                    resultado = invokedTraducao.traduzir(context, 6);
                    break;
                case 500:
                    // Erro interno do Servidor (VERMELHO)
                    resultado = invokedTraducao.traduzir(context, 0);
                    break;
                default:
                    resultado = invokedTraducao.traduzir(context, 0);
            }
        }
        return resultado;
    }
}
