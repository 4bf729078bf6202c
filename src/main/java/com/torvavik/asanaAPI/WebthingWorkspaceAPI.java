/*
 * Reads tags and tasks from the Asana REST API. Each public method builds a path for get, which
 * sends an authorized GET, rejects non-200 replies and maps the reply's data member onto the
 * requested type.
 */
package com.torvavik.asanaAPI;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class WebthingWorkspaceAPI {
	static <T> T get(String path, Class<T> type) throws AsanaException,
			AsanaError {
		try {
			// The base URL comes from the asana.url system property, so tests can point calls at a
			// local server.
			HttpURLConnection c = (HttpURLConnection) new URL(
					System.getProperty("asana.url",
							"https://app.asana.com/api/1.0") + path)
					.openConnection();
			c.setRequestProperty("Authorization",
					"Bearer " + System.getProperty("asana.token"));
			// Any other status, including other 2xx codes, becomes an AsanaError before the body
			// is read.
			if (c.getResponseCode() != 200) {
				throw new AsanaError(c.getResponseCode() + " " + path);
			}
			return new Gson().fromJson(JsonParser.parseReader(
					new InputStreamReader(c.getInputStream(), "UTF-8"))
					.getAsJsonObject().get("data"), type);
		} catch (IOException e) {
			throw new AsanaException(e);
		}
	}

	public static Tag getTag(String id) throws AsanaException, AsanaError {
		return get("/tags/" + id, Tag.class);
	}

	public static List<AsanaListItem> getTaskListByTag(String id)
			throws AsanaException, AsanaError {
		// Arrays.asList gives a fixed-size list backed by the parsed array.
		return Arrays.asList(get("/tags/" + id + "/tasks",
				AsanaListItem[].class));
	}

	public static Task getTask(String id) throws AsanaException, AsanaError {
		return get("/tasks/" + id, Task.class);
	}
}
