/*
 * Holds a group's title together with the DeviceGroupInfo entries that belong to it. Equality,
 * hashing and printing all use both fields, so two Groups with the same title and equal item lists
 * count as equal.
 */
package com.bravavio.ac18pro.module.group.module.group_manage.bean;

import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Group implements Serializable {
    private String title;
    private List<DeviceGroupInfo> items;

    public Group(String title, List<DeviceGroupInfo> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DeviceGroupInfo> getItems() {
        return items;
    }

    public void setItems(List<DeviceGroupInfo> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Group)) return false;
        Group group = (Group) o;
        return Objects.equals(title, group.title) && Objects.equals(items, group.items);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal Groups give equal hash codes.
        return Objects.hash(title, items);
    }

    @Override
    public String toString() {
        return "Group{" +
                "title='" + title + '\'' +
                ", items=" + items +
                '}';
    }
}
