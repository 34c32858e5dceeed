/*
 * Immutable value holder: all three fields are final and set once in the constructor, so an item
 * can be read from anywhere without its values changing.
 */
package com.bravavio.ac18pro.view.popu_menu.bean;

/** One entry of a popup menu: id, title and icon (0 for none). */
public class CustomPopupMenuItem {
    private final int id;
    private final String title;
    private final int iconResId;

    public CustomPopupMenuItem(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
