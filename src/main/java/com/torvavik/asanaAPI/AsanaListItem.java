/*
 * Id and name shared by the items that Gson fills from the API's data member.
 */
package com.torvavik.asanaAPI;

public class AsanaListItem {
	long id;
	String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
