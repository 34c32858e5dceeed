/*
 * Lets a RecyclerView adapter work with a single data-binding layout. onCreateViewHolder inflates
 * the layout id the subclass returns into a binding and wraps it in a BindingHolder.
 * onBindViewHolder then passes that same binding and the row position to onBindView2Holder, so the
 * subclass only fills in the binding.
 */
package com.framework.common_lib.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView adapter whose rows are data-binding layouts. */
public abstract class BaseVDBAdapter<VB extends ViewDataBinding> extends RecyclerView.Adapter<BaseVDBAdapter.BindingHolder<VB>> {

    protected abstract int getItemContentViewId();

    protected abstract void onBindView2Holder(VB binding, int position);

    @NonNull
    @Override
    public BindingHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself. viewType is
        // ignored, so every row uses the same layout.
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getItemContentViewId(), parent, false);
        return new BindingHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<VB> holder, int position) {
        onBindView2Holder(holder.binding, position);
    }

    public static class BindingHolder<VB extends ViewDataBinding> extends RecyclerView.ViewHolder {
        final VB binding;

        BindingHolder(VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
