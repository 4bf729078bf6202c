/*
 * Checked exception carrying the status code and path of a non-200 API reply.
 */
package com.torvavik.asanaAPI;

public class AsanaError extends Exception {
	public AsanaError(String message) {
		super(message);
	}
}
