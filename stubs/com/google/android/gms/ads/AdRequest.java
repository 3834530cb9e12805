// Stand-in for the ad service's AdRequest: no ad service is rebuilt here. It keeps the keywords
// and test device ids it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	private final List<String> keywords;
	private final List<String> testDevices;

	private AdRequest(Builder builder) {
		keywords = builder.keywords;
		testDevices = builder.testDevices;
	}

	/**
	 * Gives a List that keeps order and duplicates, unlike the real AdRequest, which returns a
	 * Set.
	 */
	public List<String> getKeywords() {
		return keywords;
	}

	public List<String> getTestDevices() {
		return testDevices;
	}

	public static class Builder {
		private final List<String> keywords = new ArrayList<String>();
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
