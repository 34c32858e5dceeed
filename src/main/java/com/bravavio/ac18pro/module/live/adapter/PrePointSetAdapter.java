/*
 * Shows preset points as a grid of cards followed by one extra footer card, and reports taps to a
 * single listener. getItemCount adds one to the list size, so onBindViewHolder fills real entries
 * for positions below the size and draws the footer at the last position. Each bind resets the
 * check box, home badge, name visibility, background and image size, because a recycled holder may
 * last have shown the other kind of card. The list is the caller's own object, so changes made
 * through getDataSet show up after the next rebind.
 */
package com.bravavio.ac18pro.module.live.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class PrePointSetAdapter extends RecyclerView.Adapter<PrePointSetAdapter.PrePointHolder> {
    public static final String TAG = PrePointSetAdapter.class.getSimpleName();
    /**
     * Column count that the screen width is divided by to size each thumbnail.
     */
    private int COLUMN = 4;
    private int MARGIN = 5;
    private List<PrePointBean> mDataSet = new ArrayList<>();
    private Context context;
    private OnItemClick onItemClick;


    public PrePointSetAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PrePointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pre_point, parent, false);
        return new PrePointHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrePointHolder holder, int position) {
        if (position < mDataSet.size()) {
            // The tap reports the position this holder was bound at, with isNoImage false for a
            // real entry.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    LogUtils.dTag("choice","adapter click position:"+position);
                    onItemClick.onItemCLick(position,false);
                }
            });

            PrePointBean bean = mDataSet.get(position);
            if (bean.isEditMode()) {
                holder.cbPointCheck.setVisibility(View.VISIBLE);
            } else {
                holder.cbPointCheck.setVisibility(View.GONE);
            }
            Log.d(TAG, "onBindViewHolder: 是否是看守卫-"+ bean.isHomePoint());
            // isHomePoint is an int flag here; only the value 1 shows the home badge, and any
            // other value hides it.
            if (bean.isHomePoint()==1) {
                holder.tvHomeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tvHomeIcon.setVisibility(View.GONE);
            }
            holder.cbPointCheck.setChecked(bean.isCheck());

            // A transparent background clears the footer shape that a recycled footer holder may
            // still carry.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.color.transparent, null);

            holder.ivPrePointIcon.setBackground(drawable);
            holder.tvPrePointName.setVisibility(View.VISIBLE);
            holder.tvPrePointName.setText(bean.getName());

            // An empty or null path shows the placeholder; BitmapFactory.decodeFile returns null
            // for a file it cannot decode, which leaves the image blank.
            if (!TextUtils.isEmpty(bean.getPicPath())) {
                holder.ivPrePointIcon.setImageBitmap(BitmapFactory.decodeFile(bean.getPicPath()));
            } else {
                holder.ivPrePointIcon.setImageResource(R.drawable.empty_list);
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivPrePointIcon.getLayoutParams();

            // screen width minus 3dp gaps around each column, split evenly, 16:9 aspect
            int width = (holder.ivPrePointIcon.getContext().getResources().getDisplayMetrics().widthPixels - (COLUMN + 1) * ScreenUtils.dpToPx(context, 3.0F)) / COLUMN;
            // For example, on a 1080 px wide screen where 3 dp is 9 px, width is (1080 - 5 * 9) /
            // 4 = 258 after integer division and height is 258 * 9 / 16 = 145.
            int height = width * 9 / 16;
            layoutParams.width = width;
            layoutParams.height = height;
            holder.ivPrePointIcon.setLayoutParams(layoutParams);

        } else {
            // Footer cell: its tap reports the position with isNoImage true, so the listener can
            // tell it apart from a real point.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItemCLick(position,true);
                }
            });
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.footer_shape, null);

            holder.cbPointCheck.setVisibility(View.GONE);
            holder.tvHomeIcon.setVisibility(View.GONE);
            // The image is cleared and the footer shape becomes the background, while the name is
            // made INVISIBLE rather than GONE so its row still takes up space.
            holder.ivPrePointIcon.setImageBitmap(null);
            holder.ivPrePointIcon.setBackground(drawable);
            holder.tvPrePointName.setVisibility(View.INVISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivPrePointIcon.getLayoutParams();
            // Same size rule as real entries, so the footer lines up with the thumbnails.
            int width = (holder.ivPrePointIcon.getContext().getResources().getDisplayMetrics().widthPixels - (COLUMN + 1) * ScreenUtils.dpToPx(context, 3.0F)) / COLUMN;
            int height = width * 9 / 16;
            layoutParams.width = width;
            layoutParams.height = height;
            holder.ivPrePointIcon.setLayoutParams(layoutParams);

        }


    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still shows one footer card.
        return mDataSet.size() + 1;
    }

    public void setData(List<PrePointBean> mDataSet) {
        // Keeps the given reference rather than a copy and redraws every item.
        this.mDataSet = mDataSet;
        notifyDataSetChanged();

    }

    public List<PrePointBean> getDataSet() {
        return mDataSet;
    }

    public static class PrePointHolder extends RecyclerView.ViewHolder {
        ShapeableImageView ivPrePointIcon;
        TextView tvPrePointName;
        CheckBox cbPointCheck;
        TextView tvHomeIcon;

        public PrePointHolder(View view) {
            super(view);
            ivPrePointIcon = view.findViewById(R.id.ivPrePointIcon);
            tvPrePointName = view.findViewById(R.id.tvPrePointName);
            cbPointCheck = view.findViewById(R.id.cbPointCheck);
            tvHomeIcon = view.findViewById(R.id.tvHomeIcon);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Tap callback; isNoImage is true only for the footer cell.
     */
    public interface OnItemClick {
        void onItemCLick(int position,boolean isNoImage);
    }
}
