/*
 * Fetches JSON from the recipe server with blocking HTTP GETs and copies the results into
 * DataManager's static fields. Both public methods go through get, which prefixes DataManager.url,
 * reads the whole body as UTF-8 and closes the connection. Any failure, from a refused connection
 * to a missing JSON key, is caught, printed and turned into false.
 */
package com.velvoria.craft.misc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/** Talks to the recipe server at DataManager.url. Both calls block: run them off the main thread. */
public class APIManager {

	/**
	 * Loads the recipe list into DataManager.recipelist. Returns false when the request or its
	 * parsing fails, leaving the list as it was.
	 */
	public static boolean getRecipeList() {
		try {
			// Expects a top-level object whose "recipes" array holds one object per recipe. Every
			// key read below must be present, or getString throws and the whole load returns
			// false.
			JSONArray recipes = new JSONObject(get("recipes")).getJSONArray("recipes");
			ArrayList<RecipePojo> list = new ArrayList<RecipePojo>();
			for (int i = 0; i < recipes.length(); i++) {
				JSONObject r = recipes.getJSONObject(i);
				RecipePojo recipe = new RecipePojo(r.getString("recipeid"),
						r.getString("recipename"), r.getString("recipe_desc"),
						r.getString("recipe_ingredients"), r.getString("prep_time"),
						r.getString("cooking_time"), r.getString("method"),
						r.getString("video_link"), r.getString("cusinename"),
						r.getString("ratings"));
				// The image is not a constructor argument, so it is set separately; recipes built
				// by MyDatabase never get one.
				recipe.setRecipe_image(r.getString("recipe_image"));
				list.add(recipe);
			}
			DataManager.recipelist = list;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Loads the step texts of one recipe into DataManager.detailList (emptied first) and the
	 * server's status into DataManager.status. Returns false when the request or its parsing fails.
	 */
	public static boolean getItemDetails(String recipeid) {
		// Cleared before the request, so after a failure the list is empty rather than holding the
		// previous recipe's steps. Status is read last, so a reply without it still fills the list
		// but returns false and leaves status unchanged.
		DataManager.detailList.clear();
		try {
			JSONObject answer = new JSONObject(
					get("recipedetails?recipeid=" + URLEncoder.encode(recipeid, "UTF-8")));
			JSONArray steps = answer.getJSONArray("steps");
			for (int i = 0; i < steps.length(); i++) {
				DataManager.detailList.add(steps.getString(i));
			}
			DataManager.status = answer.getString("status");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static String get(String query) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(DataManager.url + query)
				.openConnection();
		// Both timeouts are in milliseconds, so a stalled server fails the call after 10 seconds
		// at either phase instead of blocking the caller.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// Throws IOException for a refused connection or an HTTP error status, which the
			// callers turn into false.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// Decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			// Runs even when reading throws.
			connection.disconnect();
		}
	}
}
