/*
 * On stop, cancels all requests in the shared Volley queue that are tagged with this fragment
 * object.
 */
package com.galdalio.coversong.fragments;

import android.support.v4.app.Fragment;

import com.galdalio.coversong.MyApplication;

public class BaseFragment extends Fragment {

	@Override
	public void onStop() {
		super.onStop();
		MyApplication.getInstance().getRequestQueue().cancelAll(this);
	}
	
}
