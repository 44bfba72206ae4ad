/*
 * Maps a numeric message code to a user-facing sentence, in Spanish when the stored linguagem
 * value is "es" and in Portuguese otherwise. The language is read from NativeStorage through
 * GerenciadorDados on each call. Codes 1 to 6 and 8 to 14 have their own text in both languages,
 * and any other code gets a generic error sentence.
 */
package br.com.quanono.frantruck.mobile.services;

import android.content.Context;

/**
 * Classe para devolver as frases de acordo com as instrucoes fornecidas
 */

public class Tradutor {
    /**
     * Read on every call, so a language change applies to the next message without recreating this
     * object.
     */
    GerenciadorDados gerenciadorDados = new GerenciadorDados();

    /**
     * valor must not be null, because the switch unboxes it and would throw NullPointerException.
     */
    public String traduzir(Context context, final Integer valor){
        String frase = "";

        // getNativeStorage strips quotes and returns "null" for a missing key. So an unset
        // language, or anything but exactly "es" (for example "ES"), falls through to Portuguese.
        if (gerenciadorDados.getNativeStorage(context,"linguagem").equals("es")){
            switch (valor)
            {
                case 1:
                    frase = "Usted no tiene una conexión de internet.  Intenté nuevamente más tarde";
                    break;
                case 2:
                    frase = "Realize el login en la aplicación para proseguirnos";
                    break;
                case 3:
                    frase = "Seleccione la escena";
                    break;
                case 4:
                    // Ends with a colon and a space, leaving room for text to be appended after
                    // it.
                    frase = "Estas seguro que desea ejecutar la cena: ";
                    break;
                case 5:
                    frase = "El escenario fue direccionado para la fila de ejecución de comandos";
                    break;
                case 6:
                    frase = "Falla a ejecutar el escenario. Asegúrese que el escenario no fue borrado";
                    break;
                // Neither language has a case 7, so 7, like 0 or any number above 14, gets the
                // default sentence.
                case 8:
                    frase = "Usted no tienes un escenario registrado";
                    break;
                case 9:
                    frase = "Widget no valido";
                    break;
                case 10:
                    frase = "Widget no valido. La aplicación fue deslogada es necesario borrar este Widget";
                    break;
                case 11:
                    frase = "No se pudo realizar esta acción por favor inténtelo de nuevo";
                    break;
                case 12:
                    frase = "El error al buscar los escenarios comprueba el inicio de sesión en la aplicación y vuelve a intentarlo.";
                    break;
                case 13:
                    frase = "Sin pemisión para realizar acciones verifica el login en la aplicación";
                    break;
                case 14:
                    frase = "Los datos se están actualizando por favor espere.";
                    break;
                default:
                    frase = "Ops, Algo ha salido mal";
            }
        }else {
            // Uses the same codes as the Spanish block, so each code carries the same meaning in
            // either language.
            switch (valor) {
                case 1:
                    frase = "Você não possui conexão com a Internet. Tente novamente mais tarde";
                    break;
                case 2:
                    frase = "Faça o login na aplicação para que possamos prosseguir";
                    break;
                case 3:
                    frase = "Selecione a cena";
                    break;
                case 4:
                    frase = "Tem certeza que deseja executar a cena: ";
                    break;
                case 5:
                    frase = "O Cenário foi direcionado para fila de execução de comandos";
                    break;
                case 6:
                    frase = "Falha ao executar o cenário. Certifique-se que o cenário não foi excluido";
                    break;
                case 8:
                    frase = "Você não tem nenhum cenário cadastrado";
                    break;
                case 9:
                    frase = "O Widget é inválido";
                    break;
                case 10:
                    frase = "Widget inválido. A aplicação foi deslogada é necessário excluir este Widget";
                    break;
                case 11:
                    frase = "Não foi possível realizar está ação por favor tente novamente";
                    break;
                case 12:
                    frase = "Falha ao buscar os cenários verifique o login na aplicação e tente novamente.";
                    break;
                case 13:
                    frase = "Sem pemissão para realizar ações verique o login na aplicação";
                    break;
                case 14:
                    frase = "Os dados estão sendo atualizados por favor aguarde.";
                    break;
                default:
                    frase = "Ops, Algo deu errado";
            }
        }
        // Never empty, because every path through either switch assigns a sentence.
        return frase;
    }
}
