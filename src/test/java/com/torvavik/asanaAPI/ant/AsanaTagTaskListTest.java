/*
 * Tests the AsanaTagTaskList Ant task against a local Python stub server, started once for the
 * class and killed after it. One test runs the default target of example.xml, one configures the
 * task directly, and both read target/tasks.txt as UTF-8 lines.
 */
package com.torvavik.asanaAPI.ant;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AsanaTagTaskListTest {
	static Process stub;

	@BeforeClass
	public static void startStub() throws IOException {
		stub = new ProcessBuilder("python3", "stubs/asana.py", "0",
				"stubs/asana.json").start();
		// The stub's first output line is read as its port and becomes the asana.url base, so
		// every API call goes to the stub.
		System.setProperty("asana.url", "http://127.0.0.1:"
				+ new Scanner(stub.getInputStream()).nextLine());
	}

	@AfterClass
	public static void stopStub() {
		// Kills the stub process so it does not outlive the tests.
		stub.destroy();
	}

	static List<String> run() throws IOException {
		Project project = new Project();
		project.init();
		ProjectHelper.configureProject(project, new File("example.xml"));
		project.executeTarget(project.getDefaultTarget());
		return FileUtils.readLines(new File("target/tasks.txt"), "UTF-8");
	}

	@Test
	public void writesOpenProjectTasksNewestFirst() throws IOException {
		// Expects lines of the form MM/dd/yyyy:name, newest first, built from the stub's data.
		assertEquals(Arrays.asList("11/20/2026:Deploy",
				"11/02/2026:Notes"), run());
	}

	@Test
	public void bypassWritesNoInformation() throws IOException {
		AsanaTagTaskList task = new AsanaTagTaskList();
		task.setAsanaTagId("1");
		task.setAsanaProjectId("100");
		task.setDestination("target/tasks.txt");
		task.execute();
		// The expected line is built from today's date in MM/dd/yyyy form.
		assertEquals(Arrays.asList(new SimpleDateFormat("MM/dd/yyyy")
				.format(new Date()) + ":No information available"),
				FileUtils.readLines(new File("target/tasks.txt"), "UTF-8"));
	}

	@Test(expected = BuildException.class)
	public void missingTagIdFailsTheBuild() {
		new AsanaTagTaskList().execute();
	}
}
