/*
 * Checks MainActivity against the running recipe server: the server list and a tap on it, the
 * favourites list and a tap on it, and the toast when loading fails. Each test also reads the
 * DataManager fields the screen leaves behind.
 */
package com.velvoria.craft.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void server() throws Exception {
		Host.server();
	}

	/**
	 * Appends ';' after each item, so three names give "Tomato Soup;Pancakes;Green Curry;".
	 */
	static String names(MainActivity main) {
		ListAdapter list = main.getListAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			names.append(list.getItem(i)).append(';');
		}
		return names.toString();
	}

	@Test
	public void listsTheServersRecipesAndOpensOne() throws Exception {
		MainActivity main = Host.startMain();
		assertEquals("Tomato Soup;Pancakes;Green Curry;", names(main));
		shadowOf(main.getListView()).performItemClick(1);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(RecipeDescription.class.getName(), started.getComponent().getClassName());
		// Row 1 is Pancakes, and 0 marks a recipe opened from the server list.
		assertEquals(1, DataManager.selectedposition);
		assertEquals(0, DataManager.fragmentposition);
		assertEquals("Pancakes", DataManager.recipelist.get(1).getRecipename());
	}

	@Test
	public void listsTheFavouritesAndOpensOne() throws Exception {
		MainActivity main = Host.startMain();
		MyDatabase db = new MyDatabase(main);
		// Written straight to the database before the menu click, which reads it back.
		db.addfav(new RecipePojo("103", "Green Curry", "d", "i", "20", "25", "m", "none", "Thai",
				"5"));
		db.close();
		shadowOf(main).clickMenuItem(MainActivity.FAVOURITES);
		assertEquals("Green Curry;", names(main));
		shadowOf(main.getListView()).performItemClick(0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(FavRecipeDescription.class.getName(), started.getComponent().getClassName());
		assertEquals("103", DataManager.recipelist.get(DataManager.selectedposition).getRecipeid());
		assertEquals(3, DataManager.fragmentposition);
	}

	@Test
	public void saysSoWhenTheListCannotLoad() throws Exception {
		// Requests to this address are expected to fail, so only the toast can end startMain's
		// wait.
		DataManager.url = "http://localhost:1/";
		Host.startMain();
		assertEquals("Connection Lost ! Try Again from the menu", ShadowToast.getTextOfLatestToast());
	}
}
