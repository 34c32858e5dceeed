/*
 * Binds a list of CustomPopupMenuItem to rows, each with a title and an optional icon. A click on
 * a row passes that row's item to the OnItemClickListener given to the constructor. The list is
 * kept by reference and is not copied.
 */
package com.bravavio.ac18pro.view.popu_menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.popu_menu.bean.CustomPopupMenuItem;

import java.util.List;

public class CustomPopupMenuAdapter extends RecyclerView.Adapter<CustomPopupMenuAdapter.ViewHolder> {

    private  Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private  List<CustomPopupMenuItem> menuItems;
    private  OnItemClickListener listener;

    // Interface để xử lý sự kiện click
    public interface OnItemClickListener {
        /**
         * Receives the item bound to the clicked row.
         */
        void onItemClick(CustomPopupMenuItem item);
    }

    public CustomPopupMenuAdapter(Context context, List<CustomPopupMenuItem> menuItems, OnItemClickListener listener) {
        this.context = context;
        this.menuItems = menuItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row layout params from the RecyclerView,
        // which attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_popup_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomPopupMenuItem menuItem = menuItems.get(position);

        holder.tvTitle.setText(menuItem.getTitle());

        // Chỉ hiển thị icon nếu có
        if (menuItem.getIconResId() != 0) {
            // An icon id of 0 means no icon. Both branches set the visibility because holders are
            // reused, and a row that showed an icon may be rebound to an item without one. GONE
            // frees the icon's space.
            holder.ivIcon.setImageResource(menuItem.getIconResId());
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }

        // Xử lý sự kiện click
        holder.itemView.setOnClickListener(v -> {
            // The click listener is replaced on every bind, so a recycled row reports the item
            // from its latest bind. A null listener makes clicks do nothing.
            if (listener != null) {
                listener.onItemClick(menuItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    /**
     * Looks up the icon and title views once for each inflated row, so binds don't repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_popup_item_icon);
            tvTitle = itemView.findViewById(R.id.tv_popup_item_title);
        }
    }
}
