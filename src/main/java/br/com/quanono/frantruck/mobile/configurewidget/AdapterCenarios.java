/*
 * Shows a mixed list of header rows and scene rows in a RecyclerView and reports taps on scene
 * rows. getItemViewType reads each item's type, and onCreateViewHolder uses it to inflate the
 * matching layout. onBindViewHolder then fills the holder from the item at that position. Taps on
 * a scene's icon or text are passed to the one listener given to setOnItemClickListener, along
 * with the position. Header rows get no click handling.
 */
package br.com.quanono.frantruck.mobile.configurewidget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.quanono.frantruck.mobile.R;
import br.com.quanono.frantruck.mobile.intefaces.ItemClickListener;
import br.com.quanono.frantruck.mobile.intefaces.ListItem;

import java.util.ArrayList;

// Adapter que lista os dados na tela

public class AdapterCenarios extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every AdapterCenarios instance shares one listener and the latest call to
     * setOnItemClickListener wins. It may be null until set, so the click handlers check for null.
     */
    private static ItemClickListener itemClickListener;
    private ArrayList<ListItem> items;
    Context context;

    // Aguarda acao do click em alguma cena
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // Popula o adapter
    public AdapterCenarios(Context context, ArrayList<ListItem> items) {
        this.items = items;
        this.context = context;
    }


    // Verifica o tipo de item na lista
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type is ListItem.getItemType: a header row or a scene row. Any other value
        // throws here.
        if (viewType == ListItem.TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_layout, parent, false);
            holder = new VHHeader(v);
        } else if (viewType == ListItem.TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item, parent, false);
            holder = new VHItem(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    // Define os itens
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class came from this position's view type, so the cast matches only when a
        // TYPE_HEADER item is a HeadeCenas and a TYPE_ITEM item is a DataModelCenas.
        if (holder instanceof VHHeader) {
            HeadeCenas header = (HeadeCenas) items.get(position);
            VHHeader VHheader = (VHHeader) holder;
            VHheader.txtHeader.setText(header.getName());
        } else if (holder instanceof VHItem) {
            DataModelCenas cena = (DataModelCenas) items.get(position);
            VHItem VHitem = (VHItem) holder;
            VHitem.descricaoCena.setText(cena.getDescricaoCena());
            // The color and icon are drawable names that are looked up at bind time. getIdentifier
            // returns 0 for an unknown name, which gives resource id 0 here.
            VHitem.imagemCena.setBackgroundResource(context.getResources().getIdentifier(cena.getCorCena(), "drawable", context.getPackageName()));
            VHitem.imagemCena.setImageResource(context.getResources().getIdentifier(cena.getIconeCena(), "drawable", context.getPackageName()));
            // The listener captures the position passed to this bind. The icon and the description
            // both report that same position.
            VHitem.imagemCena.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            VHitem.descricaoCena.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Header rows count here as well, so a position can point to a header or to a scene.
        return items.size();
    }


    // Retorna o cabecalho
    class VHHeader extends RecyclerView.ViewHolder {
        TextView txtHeader;

        public VHHeader(View itemView) {
            super(itemView);
            this.txtHeader = itemView.findViewById(R.id.headerCena);
        }
    }

    // Retorna o item
    class VHItem extends RecyclerView.ViewHolder {
        TextView descricaoCena;
        ImageButton imagemCena;

        public VHItem(View itemView) {
            super(itemView);
            this.descricaoCena = itemView.findViewById(R.id.descricao_cena);
            this.imagemCena = itemView.findViewById(R.id.image_cena);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This value feeds onCreateViewHolder, so it must be TYPE_ITEM or TYPE_HEADER.
        return items.get(position).getItemType();
    }
}
