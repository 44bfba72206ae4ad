package br.com.quanono.frantruck.mobile.intefaces;

/**
 * Interface para implementar a classe ExecutarWidget
 */
public interface ExecutarWidgetCallback {
    /**
     * The result is boxed, so null can arrive; ResolveStatusCode.resolve would throw on unboxing
     * it.
     */
    void onStatusCode(Integer result);
}
