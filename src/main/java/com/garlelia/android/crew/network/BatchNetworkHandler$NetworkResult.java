package com.garlelia.android.crew.network;

/**
 * The two outcomes of a network call: SUCCESS or FAILURE.
 */
public enum BatchNetworkHandler$NetworkResult {
    SUCCESS, FAILURE
}
