/*
 * Checks RecipeDescription end to end with the recipe server: what it shows for recipes 101 and
 * 102, retrying a failed step load, paging through steps, the video player, the shared PDF, the
 * header tabs, the back paths and the ad. Most tests open the screen through Host.open, which sets
 * DataManager's list and position and waits for the progress dialog to go.
 */
package com.velvoria.craft.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class RecipeDescriptionTest {

	/** Waits until the image loader has loaded this image of the recipe from the server. */
	static void shown(String recipeid, int n) throws InterruptedException {
		// For example, image 2 of recipe 101 is <photourl>recipe/101/2.jpg.
		String image = DataManager.photourl + "recipe/" + recipeid + "/" + n + ".jpg";
		// The memory cache keys an image by its URI plus a size, and findCachedBitmapsForImageUri
		// matches any size cached for the URI. The wait fails after Host.idleUntil's 10 seconds.
		Host.idleUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(image,
				ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	@Test
	public void opensOnTheRecipeAndLoadsItsSteps() throws Exception {
		// Cleared so the wait for image 1 below proves this screen loaded it, not an earlier test.
		ImageLoader.getInstance().clearMemoryCache();
		RecipeDescription screen = Host.open(RecipeDescription.class, "101").get();
		assertEquals("Tomato Soup", screen.title.getText().toString());
		assertEquals("15", screen.txtpreptime.getText().toString());
		assertEquals("30", screen.txtcookingtime.getText().toString());
		// The rating arrives as text and must reach the bar as 4.5.
		assertEquals(4.5f, screen.ratingbar.getRating(), 0);
		TextView bar = screen.getActionBar().getCustomView().findViewById(R.id.mytext);
		assertEquals("Details", bar.getText().toString());
		assertEquals(View.VISIBLE, screen.video.getVisibility());
		assertEquals(R.drawable.favourites_blk,
				shadowOf(screen.fav_unfav.getDrawable()).getCreatedFromResId());
		// Host.open has waited for the progress dialog, so the three steps are loaded by now.
		assertEquals(3, DataManager.detailList.size());
		assertTrue(DataManager.detailList.get(0).startsWith("Halve the tomatoes"));
		assertEquals(View.VISIBLE, screen.introLayout.getVisibility());
		// The screen's ingredients and description fields must be what the intro texts show.
		assertEquals(screen.ingredients, screen.txtingredients.getText().toString());
		assertEquals(screen.description, screen.txtdesc.getText().toString());
		shown("101", 1);

		// The screen is expected to hide the video button for recipe 102.
		RecipeDescription noVideo = Host.open(RecipeDescription.class, "102").get();
		assertEquals(View.GONE, noVideo.video.getVisibility());
	}

	@Test
	public void aFailedLoadOffersRetry() throws Exception {
		Host.server();
		// A one-entry list whose id the server is expected not to know, so the step load fails.
		DataManager.recipelist = new ArrayList<RecipePojo>();
		DataManager.recipelist.add(new RecipePojo("999", "Unknown", "d", "i", "5 min", "5 min",
				"m", "none", "c", "1"));
		DataManager.selectedposition = 0;
		// Built directly rather than with Host.open, which would fetch the server's list over this
		// one.
		Robolectric.buildActivity(RecipeDescription.class).setup();
		Host.idleUntil(Host::settled);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error!", shadowOf(error).getTitle().toString());
		assertEquals("Connection Lost ! Try Again", shadowOf(error).getMessage().toString());

		// The retry goes to an address that fails too, so it must end in a second error alert.
		DataManager.url = "http://localhost:1/";
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits both for an alert other than the first and for the progress dialog to close.
		Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != error && Host.settled());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again.isShowing());
		assertEquals("Connection Lost ! Try Again", shadowOf(again).getMessage().toString());
	}

	/** Pages through Tomato Soup's three steps and back to the intro on either screen. */
	static void pagesThroughSteps(Class<? extends Activity> screenClass) throws Exception {
		ImageLoader.getInstance().clearMemoryCache();
		// Both screens go through here, so both are held to the same texts.
		Activity screen = Host.open(screenClass, "101").get();
		TextView ingredients = screen.findViewById(R.id.txtingredients);
		String expected = DataManager.recipelist.get(DataManager.selectedposition)
				.getRecipe_ingredients();
		assertEquals(expected, ingredients.getText().toString());
		View next = screen.findViewById(R.id.imgNext);
		View previous = screen.findViewById(R.id.imgPrevious);
		TextView header = screen.findViewById(R.id.txtstepheader);
		TextView step = screen.findViewById(R.id.steps);
		// Four clicks on a three-step recipe. performClick fires even on a hidden view, so the
		// fourth click runs too and must leave step 3 shown: min(4, 3) is 3.
		for (int n = 1; n <= 4; n++) {
			next.performClick();
			int shown = Math.min(n, 3);
			assertEquals("Step :" + shown, header.getText().toString());
			assertEquals(DataManager.detailList.get(shown - 1), step.getText().toString());
			// Step k is expected to show image k + 1, image 1 belonging to the intro; for n = 1
			// this waits for 2.jpg.
			shown("101", shown + 1);
		}
		assertEquals(View.GONE, next.getVisibility());
		// Two steps back, then one more click past step 1 to the intro.
		for (int n = 2; n >= 1; n--) {
			previous.performClick();
			assertEquals("Step :" + n, header.getText().toString());
			assertEquals(DataManager.detailList.get(n - 1), step.getText().toString());
		}
		previous.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.introLayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.stepLayout).getVisibility());
		assertEquals(View.GONE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals(expected, ingredients.getText().toString());
	}

	@Test
	public void pagesThroughTheSteps() throws Exception {
		pagesThroughSteps(RecipeDescription.class);
	}

	@Test
	public void playsAndClosesTheVideo() throws Exception {
		RecipeDescription screen = Host.open(RecipeDescription.class, "101").get();
		screen.video.performClick();
		// Opening the video swaps the picture, video button and bottom bar for the player layout
		// and its close button.
		assertEquals(View.GONE, screen.imgrecipe.getVisibility());
		assertEquals(View.GONE, screen.video.getVisibility());
		assertEquals(View.GONE, screen.bottomlayout.getVisibility());
		assertEquals(View.VISIBLE, screen.youtube_layout.getVisibility());
		assertEquals(View.VISIBLE, screen.crossButton.getVisibility());
		// The player view posts its initialize callback, so it only runs here.
		shadowOf(Looper.getMainLooper()).idle();
		// The cast relies on the player view handing out YouTubePlayerView.Player.
		YouTubePlayerView.Player player = (YouTubePlayerView.Player) screen.youtubePlayer;
		// The screen is expected to pass recipe 101's video id to loadVideo.
		assertEquals("tomato42", player.videoId);

		screen.crossButton.performClick();
		assertEquals(View.VISIBLE, screen.imgrecipe.getVisibility());
		assertEquals(View.VISIBLE, screen.video.getVisibility());
		assertEquals(View.VISIBLE, screen.bottomlayout.getVisibility());
		assertEquals(View.GONE, screen.youtube_layout.getVisibility());
		assertEquals(View.GONE, screen.crossButton.getVisibility());
		assertTrue(player.paused && player.released);

		// Opened again and closed before the new player is ready: the released one is not used.
		screen.video.performClick();
		// With no idle between the clicks, the new player's callback has not run when close is
		// pressed.
		screen.crossButton.performClick();
		assertEquals(View.VISIBLE, screen.video.getVisibility());
	}

	@Test
	public void sharesThePdfUnderTheRecipesName() throws Exception {
		RecipeDescription screen = Host.open(RecipeDescription.class, "101").get();
		// Moves to step 1 first; the PDF must still hold the recipe's title, times and the texts
		// listed below.
		screen.imgNext.performClick();
		screen.share.performClick();
		// The file name is DataManager.path plus the recipe name plus ".pdf".
		File pdf = new File(DataManager.path + "Tomato Soup.pdf");
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		for (String part : new String[] { "Tomato Soup", "Preparation time", "15", "30",
				"6 tomatoes", "roasted tomatoes" }) {
			assertTrue(part, text.contains(part));
		}
		// No raw "<b>" tag may reach the PDF text.
		assertFalse(text.contains("<b>"));
		assertEquals("PDF saved on SD Card.", ShadowToast.getTextOfLatestToast());
		// The share goes through a chooser whose wrapped intent carries the PDF's file URI as
		// EXTRA_STREAM.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void theTappedHeaderIsSelected() throws Exception {
		RecipeDescription screen = Host.open(RecipeDescription.class, "102").get();
		// The tapped header is disabled and takes the first colour; the other is enabled with the
		// second.
		screen.tit_direction.performClick();
		assertFalse(screen.tit_direction.isEnabled());
		assertTrue(screen.tit_ingredients.isEnabled());
		assertEquals(Color.parseColor("#343434"), screen.tit_direction.getCurrentTextColor());
		assertEquals(Color.parseColor("#696969"), screen.tit_ingredients.getCurrentTextColor());
		// Tapping the other header swaps the states again.
		screen.tit_ingredients.performClick();
		assertFalse(screen.tit_ingredients.isEnabled());
		assertTrue(screen.tit_direction.isEnabled());
	}

	static void assertBack(int fragmentposition, String action, Consumer<RecipeDescription> back)
			throws Exception {
		RecipeDescription screen = Host.open(RecipeDescription.class, "102").get();
		// Set after open, since Host.open resets it to 0.
		DataManager.fragmentposition = fragmentposition;
		back.accept(screen);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The action passed to MainActivity follows fragmentposition: 0 gives "recipe", 1
		// "search", 2 "tag" and 3 none.
		assertEquals(action, started.getAction());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backStartsTheListWithTheSectionsAction() throws Exception {
		// The cases also go back in different ways: the back icon, the system back key and the
		// action bar's home item.
		assertBack(0, "recipe", screen -> screen.backIV.performClick());
		assertBack(3, null, screen -> screen.backIV.performClick());
		assertBack(1, "search", RecipeDescription::onBackPressed);
		assertBack(2, "tag",
				screen -> screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
	}

	@Test
	public void loadsTheAdAndDestroysItWithTheScreen() throws Exception {
		ActivityController<RecipeDescription> controller = Host.open(RecipeDescription.class, "102");
		MoPubView ad = controller.get().findViewById(R.id.mopub_sample_ad);
		// The ad unit id must come from the add_id string resource.
		assertEquals(controller.get().getString(R.string.add_id), ad.adUnitId);
		assertTrue(ad.loaded);
		// Walks the lifecycle in order through to destroy, after which the ad must be destroyed
		// too.
		controller.pause().stop().destroy();
		assertTrue(ad.destroyed);
	}
}
