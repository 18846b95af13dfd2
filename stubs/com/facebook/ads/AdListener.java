// Stand-in for the Facebook Audience Network AdListener: told when the user clicks a registered ad view.
package com.facebook.ads;

/**
 * Receives ad clicks.
 */
public interface AdListener {
	/** The ad was clicked. */
	void onAdClicked();
}
