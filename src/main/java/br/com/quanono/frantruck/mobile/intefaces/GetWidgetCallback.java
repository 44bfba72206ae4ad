package br.com.quanono.frantruck.mobile.intefaces;

/**
 * Interface para implementar a classe GetWidget
 */
public interface GetWidgetCallback {
    /**
     * Delivers the scene list's JSON together with its message, "sucess" when the list came.
     */
    void onDados(String json, String message);
}
