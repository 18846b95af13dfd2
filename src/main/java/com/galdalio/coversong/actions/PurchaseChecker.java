package com.galdalio.coversong.actions;

import android.os.Bundle;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.billing.BillingCallback;
import com.galdalio.coversong.billing.IabHelper;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.f.Utils;

import java.util.ArrayList;

/**
 * Launches purchases and matches owned purchases to add-on records. setActivity must be called
 * first, because both methods read the activity.
 */
public final class PurchaseChecker {

    private AddOnActivity activity;

    private BillingCallback listener;

    /**
     * The stub listener is created and not kept. Only the finished listener is used for purchase
     * flows.
     */
    public PurchaseChecker() {
        new PurchaseStubListener(this);
        this.listener = new PurchaseFinishedListener(this);
    }

    public final void purchaseItem(String itemId) {

        IabHelper IAB = activity.getIabHelper();
        // Starts an "inapp" purchase of itemId under request code 10001. The result goes to
        // this.listener.
        IAB.launchPurchaseFlow(activity, itemId, "inapp", 10001, this.listener, "");
    }

    //Returns true if the ad-free item or a listed add-on is found among the owned purchases.
    public final boolean checkPurchases(ArrayList<Addon> arrayList) {

        // Becomes true once any owned purchase matches. It stays false on a non-zero response and
        // is reset to false on any exception. Add-ons saved before that exception stay saved.
        boolean detectedError = false;

        activity.getStringRes(R.string.package_name);

        try {
            android.support.a.d mService = activity.getIabHelper().getService();

            //filter for possible in-app purchases
            Bundle ownedItems = mService.b();
            int response = ownedItems.getInt("RESPONSE_CODE");

            //example success return is response = 0
            if (response == 0) {

                //Return bundled strings for details of purchased item.
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                //Locate currently selected add-on to detect addon match.
                Addon selectedAddon = activity.getSelectedAddon();

                //Loop through owned purchases to detect add-on purchases.
                for (int i = 0; i < ownedSkus.size(); ++i) {

                    String sku = ownedSkus.get(i);

                    //Detect user purchase of No Ads SKU.

                    if (sku.contains(AppConfig.adFreeSku)) {
                        detectedError = true;
                        for (int c = 0; c < arrayList.size(); c++) {
                            Addon addon = arrayList.get(c);
                            addon.setUnlocked("true");
                            addon.setPurchased("true");
                            addon.setPurchaseDate(Utils.currentTimestamp());
                            addon.save(this.activity);
                        }

                        this.activity.savePreference(AppConfig.adFreeKey, "true"); //ad-free
                        this.activity.savePreference(AppConfig.unlockKey, "true"); //unlock
                    } else {

                        //Loop through all add-ons loaded to detect their purchases.

                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            Addon iterAddon = arrayList.get(i2);

                            //Detect if iterAddon equals the purchased SKU.
                            if (sku.contains(iterAddon.getSku())) {
                                detectedError = true;
                                //Check if detected SKU equals Add-On selected by user, then unlock it.
                                if (selectedAddon != null) {
                                    if (iterAddon.getSku().equals(selectedAddon.getSku())) {
                                        iterAddon.setUnlocked("true");

                                    }
                                }

                                iterAddon.setPurchased("true");
                                iterAddon.setPurchaseDate(Utils.currentTimestamp());
                                iterAddon.save(this.activity);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            detectedError = false;
        }
        return detectedError;
    }

    ///GETTERS AND SETTERS.

    public final AddOnActivity getActivity() {
        return this.activity;
    }

    public final PurchaseChecker setActivity(AddOnActivity activity) {
        this.activity = activity;
        return this;
    }

}
