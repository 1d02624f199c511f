/*
 * Shows tools in a RecyclerView, one item_tool row per ShopCategory with its title and drawable,
 * and opens the item's targetActivity when the row is tapped. getItemCount and onBindViewHolder
 * read the list given to the constructor by position, so the list's order is the display order.
 * Activities are started with the context passed to the adapter.
 */
package in.velrito.mydesk.calculators;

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

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {

    /**
     * Held as given, not copied. Changes made to the list elsewhere appear only after the adapter
     * is notified of them.
     */
    private List<ShopCategory> tools;
    private Context context;

    public ToolAdapter(Context context, List<ShopCategory> tools) {
        this.context = context;
        this.tools = tools;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        ShopCategory tool = tools.get(position);
        holder.toolTitle.setText(tool.title);
        holder.toolIcon.setImageDrawable(tool.imageDrw);

        // The listener is replaced on every bind, so a recycled row opens the activity of the item
        // it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, tool.targetActivity);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        TextView toolTitle;
        ImageView toolIcon;

        public ToolViewHolder(View itemView) {
            super(itemView);
            toolTitle = itemView.findViewById(R.id.toolTitle);
            toolIcon = itemView.findViewById(R.id.toolIcon);
        }
    }
}
