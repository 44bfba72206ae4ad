package br.com.quanono.frantruck.mobile.intefaces;

/**
 * Interface para o RecyclerView, provocar o clicar no item
 */

public interface ItemClickListener {

    /**
     * Metodo que e invocado ao ser clicado em um item do RecyclerView
     * @param posicao posicao do item clicado
     */
    void onItemClick(int posicao);
}
