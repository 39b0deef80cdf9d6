/*
 * Subclasses supply only onItemClick; binding fills each inflated item_card from the CategoryItem
 * at that position and routes a tap back to the subclass. The array is kept as given, so every
 * bind reads the caller's current elements.
 */
package androidcode.in.th.Handwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidcode.in.th.Handwrite.R;
import androidcode.in.th.Handwrite.model.CategoryItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows each item as a card with its image, title and detail. A tap on a card calls onItemClick
 * with its position.
 */
public abstract class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final CategoryItem[] items;

    public CategoryAdapter(Context context, CategoryItem[] items) {
        this.context = context;
        this.items = items;
    }

    public abstract void onItemClick(int which);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself; parent is passed so the
        // card's layout params are read.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.image.setImageResource(items[position].getImage());
        holder.title.setText(items[position].getTitle());
        holder.detail.setText(items[position].getDetail());
        // A new listener replaces the old one on every bind, so a recycled card never reports its
        // earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bind, so it stays right after items
                // move; it is NO_POSITION (-1) if the card was just removed.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Finds the three views once per card, so binding doesn't search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView detail;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.txtTitle);
            detail = itemView.findViewById(R.id.txtDetail);
        }
    }
}
