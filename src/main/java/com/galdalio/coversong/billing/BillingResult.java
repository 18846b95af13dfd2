package com.galdalio.coversong.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String).
 */
public final class BillingResult {
    private int responseCode;
    private String message;

    public BillingResult(int response, String message) {
        responseCode = response;
        // A blank or null message is replaced by the code's description, so the message field is
        // never empty.
        if (message == null || message.trim().length() == 0) this.message = BillingHelper.describeResponse(response);
        else this.message = message + " (response: " + BillingHelper.describeResponse(response) + ")";
    }

    @Override
    public final String toString() {
        return "IabResult: " + message;
    }
}
