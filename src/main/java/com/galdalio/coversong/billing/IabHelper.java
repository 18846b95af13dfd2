package com.galdalio.coversong.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Talks to the in-app billing service bound at construction.
 */
public final class IabHelper {

    android.support.a.d mService;

    public IabHelper(Context context) {
        // Bound once per helper; every call goes to this service.
        mService = android.support.a.BillingServiceStandIn.bind(context);
    }

    public final android.support.a.d getService() {
        return mService;
    }

    /**
     * Asks the service to buy the sku. A refusal reports its response code with a null purchase;
     * an accepted request reports code 0. The request code, item type and extra data are not
     * sent.
     */
    public final void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                         BillingCallback listener, String extraData) {
        try {
            Bundle buyIntentBundle = mService.a(sku);
            // A bundle without the key reads as 0, which is taken as success.
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != 0) {
                listener.onResult(new BillingResult(response, "Unable to buy item"), null);
                return;
            }

            listener.onResult(new BillingResult(0, ""), null);
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1001 marks a failed call to the service. It lies outside the codes describeResponse
            // names, so it reads as "Unknown".
            listener.onResult(new BillingResult(-1001, "Remote exception while starting purchase flow"), null);
        }
    }
}
