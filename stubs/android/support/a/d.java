// Stand-in for the Play billing service interface (obfuscated as d): owned purchases and buy requests.
package android.support.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface d {
	/** Owned in-app purchases: RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST and INAPP_PURCHASE_DATA_LIST. */
	Bundle b() throws RemoteException;

	/** Buy request for the sku: RESPONSE_CODE. */
	Bundle a(String sku) throws RemoteException;
}
