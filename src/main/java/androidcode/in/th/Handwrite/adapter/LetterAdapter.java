/*
 * Each row is a square ImageView built in code and bound to its Letter's image; a tap reports the
 * row's current adapter position to the listener. The list is kept as given, so after changing it
 * the caller has to use the adapter's notify methods.
 */
package androidcode.in.th.Handwrite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidcode.in.th.Handwrite.model.Letter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row of the set's letter images. A tap on one calls onLetterSelected with its position.
 */
public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {
    private final Context context;
    private final OnLetterSelectedListener listener;
    private final List<Letter> letters;

    public LetterAdapter(Context context, OnLetterSelectedListener listener, List<Letter> letters) {
        this.context = context;
        this.listener = listener;
        this.letters = letters;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 64 dp in pixels: density 2.0 gives 128, and the cast drops the fraction, so density 1.33
        // gives 85.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // RecyclerView.LayoutParams because the row's parent is the RecyclerView.
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(letters.get(position).getImageResource());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time; it is -1 (NO_POSITION) if the row has just left the list.
                listener.onLetterSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(int index);
    }

    /**
     * Adds nothing: the ImageView is the itemView, which binding casts back.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
