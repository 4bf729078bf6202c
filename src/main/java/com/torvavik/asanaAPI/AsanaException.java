/*
 * Checked exception that wraps an I/O failure raised while calling the API.
 */
package com.torvavik.asanaAPI;

public class AsanaException extends Exception {
	public AsanaException(Throwable cause) {
		super(cause);
	}
}
