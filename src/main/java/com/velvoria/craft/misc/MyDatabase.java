/*
 * Keeps favourite recipes in one SQLite table, favourites, of ten TEXT columns named as the
 * server's JSON keys, in recipes.db at schema version 1. Each method opens the database through
 * the helper and works by recipeid. Rows are written from and read back into RecipePojo in COLUMNS
 * order, so the array in addfav and the indexes in getFavourites must follow that order.
 */
package com.velvoria.craft.misc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The favourite recipes, saved with the heart on the detail screens. */
public class MyDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "favourites";
	private static final String[] COLUMNS = { "recipeid", "recipename", "recipe_desc",
			"recipe_ingredients", "prep_time", "cooking_time", "method", "video_link",
			"cusinename", "ratings" };

	public MyDatabase(Context context) {
		super(context, "recipes.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds "CREATE TABLE favourites (recipeid TEXT, recipename TEXT, ... ratings TEXT)".
		// There is no key, so nothing here stops two rows with one recipeid.
		db.execSQL("CREATE TABLE " + TABLE + " (" + String.join(" TEXT, ", COLUMNS) + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** How many rows hold this recipe; above 0 means it is a favourite. */
	public int checkrecipefav(String recipeid) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT COUNT(*) FROM " + TABLE + " WHERE recipeid = ?", new String[] { recipeid });
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	public void deletefav(String recipeid) {
		// Removes every row with this id, however many addfav wrote.
		getWritableDatabase().delete(TABLE, "recipeid = ?", new String[] { recipeid });
	}

	public void addfav(RecipePojo recipe) {
		String[] values = { recipe.getRecipeid(), recipe.getRecipename(), recipe.getRecipe_desc(),
				recipe.getRecipe_ingredients(), recipe.getPrep_time(), recipe.getCooking_time(),
				recipe.getMethod(), recipe.getVideo_link(), recipe.getCusinename(),
				recipe.getRatings() };
		ContentValues row = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		getWritableDatabase().insert(TABLE, null, row);
	}

	/** Every saved recipe, in the order saved. */
	public ArrayList<RecipePojo> getFavourites() {
		ArrayList<RecipePojo> list = new ArrayList<RecipePojo>();
		// Only the ten COLUMNS are stored, so recipes read back have a null recipe_image.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				list.add(new RecipePojo(c.getString(0), c.getString(1), c.getString(2),
						c.getString(3), c.getString(4), c.getString(5), c.getString(6),
						c.getString(7), c.getString(8), c.getString(9)));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
