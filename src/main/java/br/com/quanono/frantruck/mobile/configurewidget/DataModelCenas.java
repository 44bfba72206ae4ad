/*
 * Holds one scene as four strings: id, description, color and icon. The color and icon are
 * drawable resource names that AdapterCenarios resolves. getItemType always returns TYPE_ITEM, so
 * the adapter gives each instance a clickable row.
 */
package br.com.quanono.frantruck.mobile.configurewidget;

import br.com.quanono.frantruck.mobile.intefaces.ListItem;

/**
 * A selectable scene. Item type TYPE_ITEM routes it to the row layout in AdapterCenarios.
 */
public class DataModelCenas implements ListItem {

    String idCena;
    String descricaoCena;
    String iconeCena;
    String corCena;

    // Customiza os dados
    public DataModelCenas(String idCena, String descricaoCena, String corCena, String iconeCena) {
        this.idCena = idCena;
        this.descricaoCena = descricaoCena;
        this.iconeCena = iconeCena;
        this.corCena = corCena;
    }

    public String getIdCena() {
        return idCena;
    }

    public void setIdCena(String idCena) {
        this.idCena = idCena;
    }

    public String getDescricaoCena() {
        return descricaoCena;
    }

    public void setDescricaoCena(String descricaoCena) {
        this.descricaoCena = descricaoCena;
    }

    public String getIconeCena() {
        return iconeCena;
    }

    public void setIconeCena(String iconeCena) {
        this.iconeCena = iconeCena;
    }

    public String getCorCena() {
        return corCena;
    }

    public void setCorCena(String corCena) {
        this.corCena = corCena;
    }

    @Override
    public int getItemType() {
        return TYPE_ITEM;
    }

}
