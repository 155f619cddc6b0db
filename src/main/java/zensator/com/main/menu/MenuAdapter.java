/*
 * Shows each MenuItem as a one-line row whose text is the item's title resource, and hands the
 * item of a tapped row to the hosting MenuActivity's openMenuItem. Each bind and each count reads
 * the given list.
 */
package zensator.com.main.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zensator.com.model.MenuItem;

/**
 * The drawer's menu rows; a tap opens the row's screen.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuRowHolder> {

    /**
     * Must be a MenuActivity, because a row tap casts it to one.
     */
    private Context ctx;
    private List<MenuItem> menuItems;

    public MenuAdapter(Context context, List<MenuItem> menuItems) {
        this.ctx = context;
        this.menuItems = menuItems;
    }

    @Override
    public MenuRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform row layout has a single TextView with id text1, which MenuRowHolder looks
        // up.
        return new MenuRowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final MenuRowHolder holder, int position) {
        holder.title.setText(menuItems.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is read when the row is tapped, so a row that moved after binding still
            // opens its current item.
            @Override
            public void onClick(View v) {
                ((MenuActivity) ctx).openMenuItem(menuItems.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    static class MenuRowHolder extends RecyclerView.ViewHolder {
        TextView title;

        MenuRowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
        }
    }
}
