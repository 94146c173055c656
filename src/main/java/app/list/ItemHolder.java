package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list row holders.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to ViewHolder. It gives the app's row holders one common base.
     */
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
