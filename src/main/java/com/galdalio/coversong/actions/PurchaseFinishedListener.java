/*
 * Billing callback that PurchaseChecker hands to the purchase flow; when a purchase finishes, it
 * only writes the result and the purchase to the log.
 */
package com.galdalio.coversong.actions;

import android.util.Log;

import com.galdalio.coversong.billing.BillingCallback;
import com.galdalio.coversong.billing.BillingResult;
import com.galdalio.coversong.billing.PurchaseInfo;

final class PurchaseFinishedListener implements BillingCallback {

    private PurchaseChecker purchaseChecker;

    PurchaseFinishedListener(PurchaseChecker paramPurchaseChecker) {

        this.purchaseChecker = paramPurchaseChecker;
    }

    // Callback for when a purchase is finished.
    @Override
    public final void onResult(BillingResult result, PurchaseInfo purchase) {

        // Logged at error level under the tag "ERROR" for every outcome, success included.
        Log.e("ERROR", "Purchase finished: " + result + ", purchase: " + purchase);

    }
}
