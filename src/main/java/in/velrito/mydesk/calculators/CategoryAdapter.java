/*
 * Shows one row per category name, each with a title and a nested three-column grid of that
 * category's items. The names are copied once from the map's keys, in the map's iteration order.
 * Each bind then looks up the row's items in the map by name.
 */
package in.velrito.mydesk.calculators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.velrito.mydesk.R;
import in.velrito.mydesk.ShopCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private Map<String, List<ShopCategory>> categoryMap;
    private List<String> categoryNames;

    public CategoryAdapter(Context context, Map<String, List<ShopCategory>> categoryMap) {
        this.context = context;
        this.categoryMap = categoryMap;
        // This is a snapshot: keys added to or removed from the map later do not change the rows
        // or getItemCount.
        this.categoryNames = new ArrayList<>(categoryMap.keySet());
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        String categoryName = categoryNames.get(position);
        // Gives null if the name is no longer a key in the map; the value is passed to ToolAdapter
        // unchanged.
        List<ShopCategory> tools = categoryMap.get(categoryName);

        holder.categoryTitle.setText(categoryName);

        // Set up the inner RecyclerView for displaying tools within each category
        holder.toolRecyclerView.setHasFixedSize(false);
        // Every bind builds a fresh layout manager and ToolAdapter, so a recycled row never keeps
        // the previous category's items.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false); // 3-column grid layout
        holder.toolRecyclerView.setLayoutManager(layoutManager);
        ToolAdapter toolAdapter = new ToolAdapter(context, tools);
        holder.toolRecyclerView.setAdapter(toolAdapter);
    }
    @Override
    public int getItemCount() {
        return categoryNames.size();
    }

    /**
     * Looks up the title and inner list in item_category once, so binds do not search the view
     * tree again.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;
        RecyclerView toolRecyclerView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.categoryTitle);
            toolRecyclerView = itemView.findViewById(R.id.toolRecyclerView);
        }
    }
}
