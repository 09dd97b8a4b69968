// Stand-in for the Chartboost CBError: only the impression error kinds.
package com.chartboost.sdk.Model;

public final class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND
	}
}
