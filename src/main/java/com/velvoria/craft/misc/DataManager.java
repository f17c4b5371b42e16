/*
 * Static fields that every screen and APIManager read and write directly, with no synchronisation;
 * values last for the life of the process.
 */
package com.velvoria.craft.misc;

import java.util.ArrayList;

/**
 * The app's shared state: the recipe list and position that a detail screen opens on, and what
 * APIManager last loaded.
 */
public class DataManager {

	/** The recipe server's base address; the stand-in in stubs/ listens here by default. */
	public static String url = "http://localhost:8765/";

	/** Base address of the images, <photourl>recipe/<id>/<n>.jpg; the recipe server serves them. */
	public static String photourl = url;

	/** The folder the PDFs go to, ending in '/'; RecipeApplication sets it. */
	public static String path;

	/**
	 * Detail screens read recipelist.get(selectedposition), so MainActivity sets both together.
	 * fragmentposition picks the action the list screen is restarted with when going back.
	 */
	public static ArrayList<RecipePojo> recipelist = new ArrayList<RecipePojo>();
	public static int selectedposition, fragmentposition;

	/** The step texts of the recipe last asked for, and the server's status for it. */
	public static ArrayList<String> detailList = new ArrayList<String>();
	public static String status;
}
