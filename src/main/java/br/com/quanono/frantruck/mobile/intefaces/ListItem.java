package br.com.quanono.frantruck.mobile.intefaces;

/**
 * Interface para nomear e definir os tipos de item do RecyclerView, tanto item nomeado como subitem
 */

public interface ListItem {
    // definindo tipos de visualizacao
    int TYPE_ITEM = 0;
    /**
     * Must stay distinct from TYPE_ITEM, because getItemType returns one of these to pick the row
     * kind.
     */
    int TYPE_HEADER  = 1;

    /**
     * Metodo para falar qual o tipo de exibição no RecyclerView
     */
    int getItemType();
}
