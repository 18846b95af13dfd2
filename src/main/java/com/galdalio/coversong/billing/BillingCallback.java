package com.galdalio.coversong.billing;

/**
 * Callback receiving the result of a billing operation together with the purchase it concerns.
 */
public interface BillingCallback {
    /**
     * Receives both the outcome and the purchase it concerns.
     */
    void onResult(BillingResult result, PurchaseInfo info);
}
