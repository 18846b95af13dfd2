/*
 * Empty implementation of x whose constructor ignores the PurchaseChecker argument.
 */
package com.galdalio.coversong.actions;

import android.support.v4.media.session.x;

final class PurchaseStubListener implements x {

    PurchaseStubListener(PurchaseChecker paramPurchaseChecker) {

    }
}
