package com.cytetec.android.tools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class JSONParser {

	/**
	 * The JSON object that a GET of this url returns, or null when the request or the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
				return new JSONObject(scanner.useDelimiter("\\A").next());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
