/*
 * Holds a named source with its url, an optional tag and a list of child items, and can cross
 * Android component boundaries as a Parcelable. Only name and url go into the Parcel, written and
 * read back in that order, so an item recreated through CREATOR has no tag and an empty item list.
 */
package com.hs.adx.common.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SourceItem implements Parcelable {
    private String name;
    private String url;
    /**
     * Starts empty and only grows through addItems; getItems returns this same list, so callers
     * changing it change the item.
     */
    protected List items = new ArrayList<>();
    private String tag;

    public SourceItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public void addItems(List items) {
        this.items.addAll(items);
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public List getItems() {
        return items;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    /**
     * Reads must follow the order writeToParcel used, name then url, or the two strings come back
     * swapped.
     */
    protected SourceItem(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    public static final Creator<SourceItem> CREATOR = new Creator<SourceItem>() {
        @Override
        public SourceItem createFromParcel(Parcel source) {
            return new SourceItem(source);
        }

        @Override
        public SourceItem[] newArray(int size) {
            return new SourceItem[size];
        }
    };

    /**
     * Name, tag and url, for logs.
     */
    public String describe() {
        return "SourceItem{name=" + getName() + ", tag=" + getTag() + ", url=" + getUrl() + "}";
    }
}
