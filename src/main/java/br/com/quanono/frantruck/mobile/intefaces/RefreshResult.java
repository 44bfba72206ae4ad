package br.com.quanono.frantruck.mobile.intefaces;

/**
 * Interface para implementar o RefreshToken
 */
public interface RefreshResult {
    /**
     * statusCode is sent even when isSuccess is false, for example false with 401.
     */
    void resultRefresh(boolean isSuccess, int statusCode);
}
