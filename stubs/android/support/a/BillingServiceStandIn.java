// Stand-in for the Play billing service: answers unpaid (no owned purchases) and refuses every buy
// request as billing unavailable; only a test's own call can give it an owned sku.
package android.support.a;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BillingServiceStandIn implements d {
	private static final BillingServiceStandIn INSTANCE = new BillingServiceStandIn();
	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final Set<String> ownedSkus = new LinkedHashSet<String>();

	private BillingServiceStandIn() {
	}

	/** The process-wide service. */
	public static d bind(final Context context) {
		return INSTANCE;
	}

	@Override
	public Bundle b() {
		final ArrayList<String> items = new ArrayList<String>();
		final ArrayList<String> data = new ArrayList<String>();
		synchronized (ownedSkus) {
			for (final String sku : ownedSkus) {
				items.add(sku);
				data.add("{\"productId\":\"" + sku.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"purchaseState\":0}");
			}
		}
		// No INAPP_DATA_SIGNATURE_LIST is added, unlike the Play billing service, whose
		// owned-purchase bundle also carries signatures.
		final Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return bundle;
	}

	@Override
	public Bundle a(final String sku) {
		final Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		return bundle;
	}

	/** Test only: the sku becomes owned. */
	public static void giveOwnedSkuForTest(final String sku) {
		synchronized (ownedSkus) {
			ownedSkus.add(sku);
		}
	}

	/** Test only: no sku is owned any more. */
	public static void resetForTest() {
		synchronized (ownedSkus) {
			ownedSkus.clear();
		}
	}
}
