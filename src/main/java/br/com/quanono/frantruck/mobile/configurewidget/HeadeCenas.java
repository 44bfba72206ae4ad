package br.com.quanono.frantruck.mobile.configurewidget;

import br.com.quanono.frantruck.mobile.intefaces.ListItem;

/**
 * A section header built from the "mensagem" text. Item type TYPE_HEADER routes it to the header
 * layout in AdapterCenarios.
 */
public class HeadeCenas implements ListItem {

    String name;

    public HeadeCenas(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
