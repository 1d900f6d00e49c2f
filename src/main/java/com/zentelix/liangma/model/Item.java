/*
 * Bundles a title, an icon resource id and a fragment name in public fields; note that the
 * constructor takes the icon first.
 */
package com.zentelix.liangma.model;

public class Item {

    public String mTitle;
    public int mIconRes;
    public String mFragName;

    public Item(int iconRes, String title, String fragName) {
        this.mTitle = title;
        this.mIconRes = iconRes;
        this.mFragName = fragName;
    }
}
