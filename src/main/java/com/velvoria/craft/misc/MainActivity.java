/*
 * Shows recipe names in a ListActivity, loading the server list on an AsyncTask when created or
 * when the Recipes menu item is chosen, and the saved favourites from MyDatabase when Favourites
 * is chosen. The list on screen is kept in shown. A tap copies it and the row's index into
 * DataManager before starting one of the two detail screens, which read the recipe from there.
 */
package com.velvoria.craft.misc;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The start: the server's recipes by name, or the favourites; a tap opens the recipe's detail
 * screen. Every action it is started with ("recipe", "search", "tag" or none) opens on the recipe
 * list, as this app has no other section.
 */
public class MainActivity extends ListActivity {

	/**
	 * Menu item ids matched in onOptionsItemSelected; MainActivityTest clicks FAVOURITES by this
	 * id.
	 */
	static final int RECIPES = 1, FAVOURITES = 2;

	ArrayList<RecipePojo> shown = new ArrayList<RecipePojo>();
	boolean favourites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GetRecipeList().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, RECIPES, Menu.NONE, "Recipes");
		menu.add(Menu.NONE, FAVOURITES, Menu.NONE, "Favourites");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case RECIPES:
			new GetRecipeList().execute();
			return true;
		case FAVOURITES:
			// Read on the main thread and closed right after, as the list only needs the
			// RecipePojo objects returned.
			MyDatabase db = new MyDatabase(this);
			show(db.getFavourites(), true);
			db.close();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Rows show names only; position i in the adapter is index i in list, which onListItemClick
	 * relies on.
	 */
	void show(ArrayList<RecipePojo> list, boolean favourites) {
		shown = list;
		this.favourites = favourites;
		ArrayList<String> names = new ArrayList<String>();
		for (RecipePojo recipe : list) {
			names.add(recipe.getRecipename());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		setTitle(favourites ? "Favourites" : "Recipes");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Passes the list actually on screen, so a favourites position is never read against the
		// server list.
		DataManager.recipelist = shown;
		DataManager.selectedposition = position;
		// A favourite is opened with fragmentposition outside 0 to 2, so going back from it starts
		// this screen with no action.
		DataManager.fragmentposition = favourites ? 3 : 0;
		startActivity(new Intent(this,
				favourites ? FavRecipeDescription.class : RecipeDescription.class));
	}

	class GetRecipeList extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return APIManager.getRecipeList();
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			// On failure the previous adapter stays, so the screen keeps showing what it showed
			// before.
			if (loaded) {
				show(DataManager.recipelist, false);
			} else {
				Toast.makeText(MainActivity.this, "Connection Lost ! Try Again from the menu",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
