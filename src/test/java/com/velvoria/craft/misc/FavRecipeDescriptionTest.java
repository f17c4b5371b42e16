/*
 * Checks FavRecipeDescription through Robolectric against the recipe server: step paging shared
 * with RecipeDescriptionTest, closing the video before a new player is ready, and the heart button
 * saving and deleting a favourite.
 */
package com.velvoria.craft.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavRecipeDescriptionTest {

	static int heart(FavRecipeDescription screen) {
		// Robolectric records the resource id each drawable was made from, which tells the filled
		// heart from the empty one.
		return shadowOf(screen.fav_unfav.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pagesThroughTheSteps() throws Exception {
		RecipeDescriptionTest.pagesThroughSteps(FavRecipeDescription.class);
	}

	@Test
	public void closesTheVideoAgainBeforeTheNewPlayerIsReady() throws Exception {
		FavRecipeDescription screen = Host.open(FavRecipeDescription.class, "101").get();
		screen.video.performClick();
		// Lets the player initialise, so the second open below is closed while its new player is
		// still pending.
		shadowOf(Looper.getMainLooper()).idle();
		screen.crossButton.performClick();
		screen.video.performClick();
		screen.crossButton.performClick();
		assertEquals(View.VISIBLE, screen.video.getVisibility());
	}

	@Test
	public void theHeartSavesAndDeletesTheFavourite() throws Exception {
		FavRecipeDescription screen = Host.open(FavRecipeDescription.class, "102").get();
		assertEquals(R.drawable.favourites_blk, heart(screen));
		MyDatabase db = new MyDatabase(screen);
		screen.fav_unfav.performClick();
		assertEquals(R.drawable.favourite, heart(screen));
		assertEquals(1, db.checkrecipefav("102"));
		screen.fav_unfav.performClick();
		assertEquals(R.drawable.favourites_blk, heart(screen));
		assertEquals(0, db.checkrecipefav("102"));
		db.close();

		// A further click after db is closed saves the recipe again, and a newly opened screen
		// must show the filled heart from that row.
		screen.fav_unfav.performClick();
		assertEquals(R.drawable.favourite, heart(Host.open(FavRecipeDescription.class, "102").get()));
	}
}
