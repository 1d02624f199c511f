package in.velrito;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.velrito.mydesk.R;
import in.velrito.mydesk.ShopCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter showing one card per ShopCategory. Tapping a card tells the item-click listener, if
 * one is set, and opens that category's target activity, if it has one.
 */
public class AdapterGridShopCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    private List<ShopCategory> items = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ShopCategory obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public AdapterGridShopCategory(Context ctx, List<ShopCategory> items) {
        // The caller's list is kept by reference, not copied. Later changes to it appear only
        // after the matching notify call on this adapter.
        this.items = items;
        this.ctx = ctx;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_category_card, parent, false);
        return new OriginalViewHolder(v);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only one view type is ever created, so this check always passes for holders made by
        // onCreateViewHolder.
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder categoryHolder = (AdapterGridShopCategory.OriginalViewHolder) holder;
            final ShopCategory category = items.get(position);
            categoryHolder.title.setText(category.title);
            categoryHolder.image.setImageDrawable(category.imageDrw);

            // The listener captures this bind's category. Rebinding a recycled holder replaces the
            // listener, so taps always use the current item.
            categoryHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, category, position);
                    }
                    Class<?> targetActivity = category.getTargetActivity();
                    // This is null when the class name given to MainActivity.addShopCategory did
                    // not resolve. The tap then does nothing.
                    if (targetActivity != null) {

                        Intent intent = new Intent(view.getContext(), targetActivity);
                        view.getContext().startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
