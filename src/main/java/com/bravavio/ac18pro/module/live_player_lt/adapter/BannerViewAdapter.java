/*
 * Pages a fixed list of prebuilt views in a RecyclerView. Each holder is an empty full-size
 * FrameLayout, and binding moves the view for that position out of its current parent and into the
 * holder.
 */
package com.bravavio.ac18pro.module.live_player_lt.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BannerViewAdapter extends RecyclerView.Adapter<BannerViewAdapter.VH> {
    private List<View> views;

    public BannerViewAdapter(List<View> views) {
        this.views = views;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new VH(frameLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The item count equals views.size(), so the modulo leaves the index unchanged; with an
        // empty list the count is 0 and this never runs.
        View item = views.get(position % views.size());

        // 移除旧父布局
        if (item.getParent() != null) {
            ((ViewGroup) item.getParent()).removeView(item);
        }

        // 添加到 holder 的布局中
        holder.container.removeAllViews();
        // Works because the view was removed from its previous parent above; a view still attached
        // elsewhere would make addView throw IllegalStateException.
        holder.container.addView(item);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        FrameLayout container;

        public VH(@NonNull View itemView) {
            super(itemView);
            // The holder's root is always the FrameLayout made in onCreateViewHolder, so this cast
            // holds.
            container = (FrameLayout) itemView;
        }
    }
}
