/*
 * Builds and shows a popup menu next to an anchor view. A layout holding a RecyclerView is
 * inflated and filled through CustomPopupMenuAdapter. The popup is measured before it is shown,
 * and that size decides where it goes: below the anchor by default, shifted left if it would run
 * off the right edge, and above the anchor when it would overflow the bottom but fits on top. A
 * click on an item passes the item to the caller's listener, if one was given, and then dismisses
 * the popup. The shown PopupWindow is returned so the caller can keep it or dismiss it.
 */
package com.bravavio.ac18pro.view.popu_menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.popu_menu.adapter.CustomPopupMenuAdapter;
import com.bravavio.ac18pro.view.popu_menu.bean.CustomPopupMenuItem;

import java.util.List;

public class CustomRecyclerPopupWindow {

  public static PopupWindow showPopupMenu(
    Context context,
    View anchorView,
    List<CustomPopupMenuItem> menuItems,
    CustomPopupMenuAdapter.OnItemClickListener listener // Truyền listener vào đây
  ) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
      Context.LAYOUT_INFLATER_SERVICE
    );
    // Inflating with a null root drops the root's layout_ attributes, so the window's WRAP_CONTENT
    // params decide the popup's size.
    View popupView = inflater.inflate(
      R.layout.custom_popup_menu_with_recycler,
      null
    );

    RecyclerView recyclerView = popupView.findViewById(R.id.rv_popup_menu_items);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));

    // Tạo PopupWindow
    PopupWindow popupWindow = new PopupWindow(
      popupView,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      true
    );

    // Tạo và thiết lập Adapter
    CustomPopupMenuAdapter adapter = new CustomPopupMenuAdapter(
      context,
      menuItems,
      item -> {
        // Đây là listener nội bộ của popup
        // 1. Gọi lại listener bên ngoài nếu có
        if (listener != null) {
          // This lambda captures popupWindow, so the window has to be built before the adapter.
          // The caller's listener runs before dismiss().
          listener.onItemClick(item);
        }
        // 2. Luôn ẩn popup sau khi click
        popupWindow.dismiss();
      }
    );
    recyclerView.setAdapter(adapter);

    // --- Logic để hiển thị popup ---
    popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // Để có thể ấn ra ngoài
    // Together with the non-null background above, touches outside the popup can close it.
    popupWindow.setOutsideTouchable(true);

    // Đo kích thước của popup view
    popupView.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    );
    // The measure pass with UNSPECIFIED specs gives the natural content size before the window is
    // shown, and the placement maths below needs that size.
    int popupWidth = popupView.getMeasuredWidth();
    int popupHeight = popupView.getMeasuredHeight();

    // Lấy vị trí toạ độ của anchorView
    int[] location = new int[2];
    anchorView.getLocationOnScreen(location);
    Rect anchorRect = new Rect(
      location[0],
      location[1],
      location[0] + anchorView.getWidth(),
      location[1] + anchorView.getHeight()
    );

    // Lấy kích thước màn hình
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;

    int xOffset = 0;
    int yOffset = 0;

    // Flip above only when the popup overflows the bottom and also fits above. Screen 2000, anchor
    // top 1800 and bottom 1900, popup 300: 1900+300 > 2000 and 1800-300 > 0, so it shows above.
    boolean showAbove =
      anchorRect.bottom + popupHeight > screenHeight &&
      anchorRect.top - popupHeight > 0;

    // On right overflow, align the popup's right edge with the anchor's, clamped so it never
    // starts left of x=0. Screen 1080, anchor left 900 and width 100, popup 400: xOffset = -300,
    // so the popup starts at 600.
    if (anchorRect.left + popupWidth > screenWidth) {
      xOffset = -(popupWidth - anchorView.getWidth());
      if (anchorRect.left + xOffset < 0) {
        xOffset = -anchorRect.left;
      }
    }

    // showAsDropDown places the popup below the anchor, so moving up by the anchor height plus the
    // popup height puts the popup's bottom at the anchor's top.
    yOffset = showAbove
      ? -(anchorView.getHeight() + popupHeight)
      : 0;

    popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
    return popupWindow;
  }
}
