package br.com.quanono.frantruck.mobile.intefaces;

/**
 * Interface para implementar a classe GetWidget
 */
public interface GetWidgetCallback {
    /**
     * Delivers a scene's description and its icon name together in one call.
     */
    void onDados(String descricao, String iconeSend);
}
