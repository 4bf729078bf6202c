/*
 * Task read from the API, adding a completion flag, projects as id/name items and a modification
 * time.
 */
package com.torvavik.asanaAPI;

import java.util.Date;
import java.util.List;

public class Task extends AsanaListItem {
	boolean completed;
	List<AsanaListItem> projects;
	/**
	 * The field is named like the JSON key so that Gson maps it without an annotation.
	 */
	Date modified_at;

	public boolean getCompleted() {
		return completed;
	}

	public List<AsanaListItem> getProjects() {
		return projects;
	}

	public Date getModifiedAt() {
		return modified_at;
	}
}
