package com.galdalio.coversong.billing;

/**
 * Texts for in-app billing response codes.
 */
public final class BillingHelper {

    private static final String[] responseTexts = {
            "OK",
            "User Canceled",
            "Unknown",
            "Billing Unavailable",
            "Item unavailable",
            "Developer Error",
            "Error",
            "Item Already Owned",
            "Item not owned"
    };

    /**
     * Codes 0 to 8 have their own text; any other code gives "Unknown".
     */
    public final static String describeResponse(int code) {
        // The code is the index into the table, e.g. 3 gives "Billing Unavailable". Negative codes
        // such as -1001 fall through to "Unknown".
        if (code >= 0 && code < responseTexts.length) {
            return responseTexts[code];
        }
        return "Unknown";
    }
}
