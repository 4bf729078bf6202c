/*
 * Implements an Ant task that writes a text file listing the incomplete Asana tasks that carry a
 * given tag and belong to a given project. Ant fills the fields through the setters, then calls
 * execute. Execute fails the build if the tag or project id is unset. When doasana is "true", it
 * fetches each tagged task, filters and sorts the tasks, and writes one "MM/dd/yyyy:name" line per
 * task. Otherwise it writes a single placeholder line.
 */
package com.torvavik.asanaAPI.ant;

import com.torvavik.asanaAPI.AsanaError;
import com.torvavik.asanaAPI.AsanaException;
import com.torvavik.asanaAPI.AsanaListItem;
import com.torvavik.asanaAPI.Tag;
import com.torvavik.asanaAPI.WebthingWorkspaceAPI;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class AsanaTagTaskList extends Task {
	/**
	 * Only the tag and project ids are checked before use; destination is used as given.
	 */
	String asanaTagId;
	String asanaProjectId;
	String destination;
	String doasana;

	public String getAsanaTagId() {
		return asanaTagId;
	}

	public void setAsanaTagId(String asanaTagId) {
		this.asanaTagId = asanaTagId;
	}

	public String getAsanaProjectId() {
		return asanaProjectId;
	}

	public void setAsanaProjectId(String asanaProjectId) {
		this.asanaProjectId = asanaProjectId;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDoasana() {
		return doasana;
	}

	public void setDoasana(String doasana) {
		this.doasana = doasana;
	}

	public void execute() throws BuildException {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		
		if (asanaTagId == null) {
			throw new BuildException("Missing Asana Tag ID");
		}
		if (asanaProjectId == null) {
			throw new BuildException("Missing Asana Project ID");
		}

		log("Asana Project id: " + asanaProjectId);
		log("Asana Tag id: " + asanaTagId);
		log("Destination File: " + destination);

		// Any other value takes the bypass branch, including an unset attribute; letter case is
		// ignored, so "TRUE" also counts.
		Boolean doWork = "true".equalsIgnoreCase(doasana);
		if (doWork) {
			try {
				Tag asanaTag = WebthingWorkspaceAPI.getTag(asanaTagId);
				log(asanaTag.getId() + "\t" + asanaTag.getName());

				List<AsanaListItem> items = WebthingWorkspaceAPI
						.getTaskListByTag(asanaTagId);
				List<com.torvavik.asanaAPI.Task> taskList = new ArrayList<com.torvavik.asanaAPI.Task>();
				// Each tag entry is fetched again as a full task, one request per item; the
				// completion flag and project list are read from that fetched task.
				for (AsanaListItem item : items) {
					com.torvavik.asanaAPI.Task task = WebthingWorkspaceAPI.getTask(String.valueOf(item
							.getId()));
					if (task.getCompleted() == false) {
						List<AsanaListItem> projectList = task.getProjects();
						// A task is kept only if one of its project ids, turned into a string,
						// equals asanaProjectId exactly.
						for (AsanaListItem project : projectList) {
							if (String.valueOf(project.getId()).equals(
									asanaProjectId)) {
								taskList.add(task);
							}
						}

					}
				}
				// most recently modified tasks first
				Collections.sort(taskList, new Comparator<com.torvavik.asanaAPI.Task>() {
					@Override
					public int compare(com.torvavik.asanaAPI.Task o1, com.torvavik.asanaAPI.Task o2) {
						// The arguments are compared in reverse order (o2 before o1) to get the
						// descending order.
						return o2.getModifiedAt().compareTo(o1.getModifiedAt());
					}
				});

				List<String> asanaTaskList = new ArrayList<String>();
				for (com.torvavik.asanaAPI.Task asanaTask : taskList) {
					asanaTaskList.add(sdf.format(asanaTask.getModifiedAt()
							.getTime()) +":" +asanaTask.getName());
				}
				// The file is overwritten, one line per kept task; an empty task list still writes
				// the file.
				FileUtils.writeLines(new File(destination), asanaTaskList);
			} catch (AsanaException e) {
				// Each of the three failure types is wrapped in a BuildException, so the Ant build
				// fails with the original cause attached.
				throw new BuildException(e);
			} catch (AsanaError e) {
				throw new BuildException(e);
			} catch (IOException e) {
				throw new BuildException(e);
			}
		} else {
			log("Bypassing Asana task step");
			// The file still gets exactly one line in the same date:text format, dated today.
			Date today = new Date();
			String now = sdf.format(today);
			List<String> asanaTaskList = new ArrayList<String>();
			asanaTaskList.add(now + ":No information available");
			try {
				FileUtils.writeLines(new File(destination), asanaTaskList);
			} catch (IOException e) {
				throw new BuildException(e);
			}
		}

	}
}
