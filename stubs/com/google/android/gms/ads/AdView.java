// Stand-in for the ad service's banner: a plain box that fetches nothing. loadAd keeps the request
// and reports onAdLoaded; a click reports onAdOpened, as a tapped ad would. It records the last
// lifecycle call it got.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener = new AdListener() {
	};
	private AdRequest adRequest;
	private String state = "created";

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(v -> adListener.onAdOpened());
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Reports onAdLoaded at once without fetching, unlike the real AdView, which loads
	 * asynchronously from the network.
	 */
	public void loadAd(AdRequest request) {
		adRequest = request;
		adListener.onAdLoaded();
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}

	public String getState() {
		return state;
	}

	public void pause() {
		state = "paused";
	}

	public void resume() {
		state = "resumed";
	}

	public void destroy() {
		state = "destroyed";
	}
}
