// Stand-in for the Facebook Audience Network AdChoicesView: the small "AdChoices" label shown on an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
	public AdChoicesView(final Context context, final NativeAd nativeAd) {
		super(context);
		// Text only. The Audience Network view shows an AdChoices icon that opens ad information
		// when tapped.
		setText("AdChoices");
	}
}
