package com.galdalio.coversong.lib;

/**
 * One row of the drawer menu. The type picks the row layout: "header", "default", "category",
 * "channel", "title", "separator", "footer" or "button".
 */
public final class MenuItem2 {

    /**
     * Any string is accepted as type; it is not checked against the known row types.
     */
    private String type;
    private String key;
    private String title;
    private String subtitle;

    /**
     * For categories the add-on icon URL.
     */
    private String extra;

    /**
     * Drawable shown by header, default and category rows; 0 when there is none.
     */
    private int iconRes;

    /**
     * Values from cursors are stored as given, so a NULL column arrives here as null.
     */
    public MenuItem2(String type, String key, String title, String subtitle, String extra, int iconRes) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.iconRes = iconRes;
    }

    public final String getType() {
        return type;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * For channels the thumbnail URL.
     */
    public final String getSubtitle() {
        return subtitle;
    }

    public final String getExtra() {
        return extra;
    }

    public final int getIconRes() {
        return iconRes;
    }
}
