/*
 * Holds a purchase's item type and data, shown only through a labelled toString.
 */
package com.galdalio.coversong.billing;

/**
 * Represents an in-app billing purchase.
 */
public final class PurchaseInfo {
    private String itemType;
    private String data;

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + data;
    }
}
