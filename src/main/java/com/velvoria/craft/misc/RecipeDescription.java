/*
 * Shows one recipe chosen from the shared DataManager list, with an intro page, a pager through
 * its steps, a favourite toggle, an optional YouTube player, a rating and a PDF export that is
 * handed to a share chooser. onCreate reads the recipe at DataManager.selectedposition, binds
 * views through widget(), starts GetRecipeItemDetail and then wires every click handler. The
 * previous and next handlers share the pos counter with the image URL builder, so each page loads
 * the photo numbered after its page. Returning to MainActivity goes through the same action choice
 * in three places, keyed on DataManager.fragmentposition.
 */
package com.velvoria.craft.misc;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.html.HtmlEncoder;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends the YouTube recovery activity so the player view can be initialized with this activity
 * as its listener and provider.
 */
public class RecipeDescription extends YouTubeFailureRecoveryActivity{

	private MoPubView adView;

	/**
	 * The view fields are filled by widget(), except crossButton and backIV, which come from the
	 * custom action bar view later in onCreate.
	 */
	ImageView imgrecipe,crossButton,fav_unfav,imgPrevious,imgNext,video,backIV,share;

	TextView tit_method, steps,title, txtmethod, txtpreptime, txtcookingtime,tit_ingredients, tit_direction,tit_ratings,
			txtingredients, txtvideo,txtdesc,txtstepheader;

	RatingBar ratingbar;

	LinearLayout adLayout,stepLayout,introLayout;
	RelativeLayout youtube_layout,bottomlayout;
	YouTubePlayerView youTube;
	YouTubePlayer youtubePlayer;

	/**
	 * position indexes recipelist and stays fixed for the life of the screen, while the step pager
	 * moves pos instead.
	 */
	int position, lastIndex, firstIndex;
	String recipeid, recipename, url, cusinename, photourl, videourl,
			preptime, cookingtime, step,
			description, recipemethod, ingredients, rating;
	ArrayList<RecipePojo> recipelist = new ArrayList<RecipePojo>();
	ProgressDialog progress;
	MyDatabase db;
	DisplayImageOptions options;
	/**
	 * Starts as the base folder and gets the recipe name appended, and savepdf() adds ".pdf" to
	 * it, so a recipe named "Soup" is written to the base folder plus "Soup.pdf".
	 */
	String path=DataManager.path;
	/**
	 * Mirrors whether recipeid is stored as a favourite, and decides both the heart icon and
	 * whether the next tap adds or deletes.
	 */
	boolean isfav=false;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ProgressBar progressBar1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// widget() must run right after the layout is set, because every later step in onCreate
		// touches the views it looks up.
		setContentView(R.layout.activity_recipe_description);
		adView = (MoPubView) findViewById(R.id.mopub_sample_ad);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		widget();


		// Images are cached in memory and on disk and faded in over 300 ms, and all three
		// displayImage calls below reuse these options.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		


		// All recipe fields are copied out of the shared list once, so later edits to that list do
		// not change what this screen shows or saves.
		recipelist = DataManager.recipelist;
		position = DataManager.selectedposition;

		cusinename = recipelist.get(position).getCusinename();
		recipeid = recipelist.get(position).getRecipeid();
		photourl = recipelist.get(position).getRecipe_image();
		videourl = recipelist.get(position).getVideo_link();
		ingredients = recipelist.get(position).getRecipe_ingredients()
				.toString();

		step = recipelist.get(position).getRecipe_desc().toString();
		description = recipelist.get(position).getRecipe_desc();
		preptime = recipelist.get(position).getPrep_time();
		cookingtime = recipelist.get(position).getCooking_time();
		recipename = recipelist.get(position).getRecipename();
		recipemethod = recipelist.get(position).getMethod();
		rating = recipelist.get(position).getRatings();

		// The detail request runs in the background while the rest of onCreate continues to build
		// the screen.
		new GetRecipeItemDetail().execute();
		
		// The literal "none" marks a recipe without a video, and the play button is hidden in that
		// case.
		if (videourl.equals("none")) {
			video.setVisibility(View.GONE);
		} else {
			video.setVisibility(View.VISIBLE);
		}

		displayAd();
		db = new MyDatabase(RecipeDescription.this);
		// Any count above zero counts as a favourite.
		if(db.checkrecipefav(recipeid)>0)
		{
			isfav=true;	
		}
		else
		{
			isfav=false;	
		}
		db.close();
		if(isfav)
		{
			fav_unfav.setImageResource(R.drawable.favourite);	
		}
		else
		{
			fav_unfav.setImageResource(R.drawable.favourites_blk);	
		}
		// pos is 1 here, so the first image is the intro photo, for example base +
		// "recipe/12/1.jpg" for recipe id "12".
		url = DataManager.photourl + "recipe/"
				+ recipelist.get(position).getRecipeid() + "/" + pos + ".jpg";
		// Decoding first and then replacing spaces turns both "%20" and "+" into a literal "%20",
		// so "a+b c" becomes "a%20b%20c".
		url = URLDecoder.decode(url);
		url = url.replaceAll(" ", "%20");

		if (imgrecipe != null && url != null && url.trim().length() > 0) {
			final ImageView imageView = imgrecipe;
			ImageLoader.getInstance().displayImage(url, imgrecipe, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);

						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							imageView.setAdjustViewBounds(true);

						}
					});

		}
		
		// Appending here gives the PDF its file name, and the pager handlers rebuild the same
		// value from DataManager.path plus the recipe name.
		path+=recipename;
		
		Typeface light = Typeface.createFromAsset(this.getAssets(),
				"sinkin_sans_300_light.ttf");

		Typeface regular = Typeface.createFromAsset(this.getAssets(),
				"sinkin_sans_400_regular.ttf");
		Typeface medium = Typeface.createFromAsset(this.getAssets(),
				"sinkin_sans_500_medium.ttf");


		Typeface.createFromAsset(this.getAssets(),
				"myriadpro.otf");
		Typeface calibri = Typeface.createFromAsset(this.getAssets(),
				"CALIBRI_0.TTF");

		// Removes the unit text before display and before the values are reused in favourites and
		// the PDF, so "15 min" becomes "15".
		preptime = preptime.replace("min", "").trim();
		cookingtime = cookingtime.replace("min", "").trim();

		txtcookingtime.setText(cookingtime);
		txtpreptime.setText(preptime);
		

		txtcookingtime.setTypeface(medium);
		txtpreptime.setTypeface(medium);
		
		tit_ingredients.setTypeface(regular);
		tit_direction.setTypeface(regular);
		
		txtingredients.setTypeface(calibri);
		txtdesc.setTypeface(calibri);

		title.setText("" + recipename);
		title.setTypeface(regular);
		title.setTextColor(Color.parseColor("#000000"));

		// The custom action bar view supplies the centred "Details" title and the cross and back
		// icons, and the default title, home icon and up arrow are switched off so only this view
		// shows.
		View viewActionBar = getLayoutInflater().inflate(R.layout.abc_layout,
				null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

		TextView textviewTitle = (TextView) viewActionBar
				.findViewById(R.id.mytext);
		textviewTitle.setText("Details");
		textviewTitle.setTextColor(getResources().getColor(
				R.color.title_text_color));
		textviewTitle.setGravity(Gravity.CENTER);
		textviewTitle.setTypeface(light);

		crossButton = (ImageView) viewActionBar.findViewById(R.id.cross);
		backIV = (ImageView) viewActionBar.findViewById(R.id.backIV);

		getActionBar().setCustomView(viewActionBar, params);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setIcon(R.drawable.back);

		video.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Initialization is asynchronous, and onInitializationSuccess loads the video and
				// keeps the player once it is ready.
				youTube.initialize("YOUR_YOUTUBE_API_KEY", RecipeDescription.this);
				// The photo, play button and bottom area are hidden while the player layout and
				// the close cross are shown, and crossButton reverses every one of these changes.
				imgrecipe.setVisibility(View.GONE);
				video.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.GONE);
				youtube_layout.setVisibility(View.VISIBLE);
				crossButton.setVisibility(View.VISIBLE);
			}
		});
		
		

		fav_unfav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles both the database row and the icon, then flips isfav so the next tap
				// does the opposite.
				if (isfav) {
					db.deletefav(recipeid);
					fav_unfav.setImageResource(R.drawable.favourites_blk);
					isfav=false;
				}
				else
				{
					// The saved entry uses the stripped times, so a "15 min" prep time is stored
					// as "15".
					db.addfav(new RecipePojo(recipeid, recipename,
							description, ingredients, preptime, cookingtime,
							recipemethod, videourl, cusinename,rating));
					fav_unfav.setImageResource(R.drawable.favourite);
					isfav=true;
				}
			}
		});

		imgPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				imgNext.setVisibility(View.VISIBLE);

				// Pages run from 1 for the intro to detailList.size() + 1 for the last step, and a
				// value outside 1 to size() leaves the screen as it is.
				pos = pos - 1;
				if (pos >= 1 && pos <= DataManager.detailList.size()) {

					// With pos 3 the header reads "Step :2" and the step text is
					// detailList.get(1), which is the step index pos - 2.
					txtstepheader.setText("Step :" + (pos - 1));

					url = DataManager.photourl
							+ "recipe/"
							+ recipelist.get(position).getRecipeid() + "/"
							+ pos + ".jpg";
					url = URLDecoder.decode(url);
					url = url.replaceAll(" ", "%20");

					stepLayout.setVisibility(View.VISIBLE);
					introLayout.setVisibility(View.GONE);
					
					

					// Going back to page 1 restores the intro layout with the ingredients and
					// description, and hides the previous button since no earlier page exists.
					if (pos == 1) {
						imgPrevious.setVisibility(View.GONE);
						stepLayout.setVisibility(View.GONE);
						introLayout.setVisibility(View.VISIBLE);
						txtingredients.setText(ingredients);
						txtdesc.setText(description);
					} else {
						steps.setText(DataManager.detailList.get(pos - 2));
					}

					if (imgrecipe != null && url != null
							&& url.trim().length() > 0) {
						final ImageView imageView = imgrecipe;
						ImageLoader.getInstance().displayImage(url, imgrecipe,
								options, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										super.onLoadingStarted(imageUri, view);

									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										super.onLoadingFailed(imageUri, view,
												failReason);

									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri,
												view, loadedImage);
										imageView.setAdjustViewBounds(true);
									}
								});
					}
					
					RecipeDescription.this.path=DataManager.path+recipename;
				}
			}
		});

		imgNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				imgPrevious.setVisibility(View.VISIBLE);

				// The pager only advances when there is at least one step, that is when lastIndex
				// is 0 or more.
				lastIndex = DataManager.detailList.size() - 1;
				boolean val;

				if (lastIndex >= 0) {
					val = true;
				} else {
					val = false;
				}
				if (val) {

					pos++;

					// With 3 steps, pos can reach 4 and show detailList.get(2); a further tap
					// raises pos to 5, fails this check, and the else branch puts it back to 4 and
					// hides the next button.
					if (pos > 1 && pos <= DataManager.detailList.size() + 1) {

						txtstepheader.setText("Step :" + (pos - 1));
						steps.setText(DataManager.detailList.get(pos - 2));

						url = DataManager.photourl
								+ "recipe/"
								+ recipelist.get(position).getRecipeid() + "/"
								+ pos + ".jpg";
						url = URLDecoder.decode(url);
						url = url.replaceAll(" ", "%20");
						stepLayout.setVisibility(View.VISIBLE);
						introLayout.setVisibility(View.GONE);

						if (imgrecipe != null && url != null
								&& url.trim().length() > 0) {
							final ImageView imageView = imgrecipe;
							ImageLoader.getInstance().displayImage(url,
									imgrecipe, options,
									new SimpleImageLoadingListener() {
										@Override
										public void onLoadingStarted(
												String imageUri, View view) {
											// Only the forward pager shows progressBar1 while the
											// step photo loads, and both the failure and the
											// completion callbacks hide it again.
											progressBar1.setVisibility(View.VISIBLE);
											super.onLoadingStarted(imageUri,
													view);
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason) {
											progressBar1.setVisibility(View.GONE);
											super.onLoadingFailed(imageUri,
													view, failReason);
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											progressBar1.setVisibility(View.GONE);
											super.onLoadingComplete(imageUri,
													view, loadedImage);
											imageView.setAdjustViewBounds(true);
										}
									});
						}
						RecipeDescription.this.path=DataManager.path+recipename;
					} else {
						// Undoes the increment so pos stays on the last valid page.
						pos = pos - 1;
						imgNext.setVisibility(View.GONE);
					}
				}
			}
		});

		// A blank or null rating leaves the bar unchanged, while a value such as "4.5" is parsed
		// and shown as 4.5 stars.
		if (rating != null && rating.trim().length() > 0) {
			ratingbar.setRating(Float.valueOf(rating));
		}

		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				savepdf();
			}
		});
		
		crossButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imgrecipe.setVisibility(View.VISIBLE);
				video.setVisibility(View.VISIBLE);
				bottomlayout.setVisibility(View.VISIBLE);
				youtube_layout.setVisibility(View.GONE);
				crossButton.setVisibility(View.GONE);
				// The player is paused, released and nulled, so the next tap on the video button
				// starts a fresh initialization.
				if (youtubePlayer != null) {
					youtubePlayer.pause();
					youtubePlayer.release();
					youtubePlayer = null;
				}
			}
		});

		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(RecipeDescription.this, MainActivity.class);
				// fragmentposition 0, 1 and 2 map to the actions "recipe", "search" and "tag"; any
				// other value starts MainActivity with no action.
				if(DataManager.fragmentposition==0)
				{
				i.setAction("recipe");
				}
				else if(DataManager.fragmentposition==1)
				{
				i.setAction("search"); 
				}
				else if(DataManager.fragmentposition==2)
				{
				i.setAction("tag"); 
				}
				startActivity(i);
				finish();
			}
		});
		

		tit_ingredients.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The disabled state marks which header is selected, and widget() disables
				// tit_ingredients at startup so it begins as the chosen one.
				tit_ingredients.setEnabled(false);
				tit_direction.setEnabled(true);
				
				txtingredients.setText(ingredients);
				txtdesc.setText(description);
				txtingredients.setVisibility(View.VISIBLE);
				
				

			}
		});
		
		tit_direction.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tit_ingredients.setEnabled(true);
						tit_direction.setEnabled(false);
						
						
						txtingredients.setText(ingredients);
						txtdesc.setText(description);
						txtdesc.setTypeface(calibri);
						// The two greys recolour the headers so the directions header shows as the
						// selected one.
						tit_ingredients.setTextColor(Color.parseColor("#696969"));
						tit_direction.setTextColor(Color.parseColor("#343434"));
						

					}
				});
		
		
		
	}

	public void displayAd() {

		// The ad unit id is set from the string resource before loadAd, and onDestroy releases
		// this same view.
		adView.setAdUnitId(getResources().getString(R.string.add_id));
		adView.loadAd();
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first, and then MainActivity is started with the same
		// action choice used by backIV.
		super.onBackPressed();
		Intent i = new Intent(RecipeDescription.this, MainActivity.class);
		if(DataManager.fragmentposition==0)
		{
		i.setAction("recipe");
		}
		else if(DataManager.fragmentposition==1)
		{
		i.setAction("search"); 
		}
		else if(DataManager.fragmentposition==2)
		{
		i.setAction("tag"); 
		}
		startActivity(i);
		finish();
	}

	public void widget() {
		imgrecipe = (ImageView) findViewById(R.id.imgrecipe);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		share=(ImageView) findViewById(R.id.share);

		adLayout = (LinearLayout) findViewById(R.id.ad);
		stepLayout = (LinearLayout) findViewById(R.id.stepLayout);
		introLayout = (LinearLayout) findViewById(R.id.introLayout);

		txtpreptime = (TextView) findViewById(R.id.txtpreptime);
		txtcookingtime = (TextView) findViewById(R.id.txtcookingtime);
		txtingredients = (TextView) findViewById(R.id.txtingredients);
		txtdesc = (TextView) findViewById(R.id.txtdesc);
		fav_unfav=(ImageView) findViewById(R.id.fav_unfav);
		imgPrevious=(ImageView) findViewById(R.id.imgPrevious);
		imgNext=(ImageView) findViewById(R.id.imgNext);
		title=(TextView) findViewById(R.id.des_tit);
		video = (ImageView) findViewById(R.id.videoplayer);
		
		
		tit_ingredients   = (TextView) findViewById(R.id.txtingredientsheader);
		tit_ingredients.setEnabled(false);
		tit_direction   = (TextView) findViewById(R.id.txtdescheader);
		
		
		steps=(TextView) findViewById(R.id.steps);
		txtstepheader=(TextView) findViewById(R.id.txtstepheader);
		
		// The YouTube view, its container and the bottom layout are the three views that the video
		// and cross handlers swap between.
		youTube = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youtube_layout = (RelativeLayout) findViewById(R.id.youtube_layout);
		bottomlayout = (RelativeLayout) findViewById(R.id.bottomlayout);
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:

			// The home item repeats the back behaviour, and break leads to the final return true
			// so the event counts as handled.
			super.onBackPressed();
			Intent i = new Intent(RecipeDescription.this, MainActivity.class);
			if(DataManager.fragmentposition==0)
			{
			i.setAction("recipe");
			}
			else if(DataManager.fragmentposition==1)
			{
			i.setAction("search"); 
			}
			else if(DataManager.fragmentposition==2)
			{
			i.setAction("tag"); 
			}
			startActivity(i);
			finish();

			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Shows a blocking progress dialog, fetches the recipe details for recipeid off the UI thread,
	 * and on success fills the intro texts; a failure offers a retry.
	 */
	public class GetRecipeItemDetail extends
	AsyncTask<String, Void, String> {
		ProgressDialog progress;
		/**
		 * Written in doInBackground and read in onPostExecute, where AsyncTask ordering makes the
		 * background result visible.
		 */
		boolean response = false;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(RecipeDescription.this, "Getting Data...", "Please wait....");
			// views may only be touched on the UI thread
			imgPrevious.setVisibility(View.GONE);

		}

		@Override
		protected String doInBackground(String... params) {
			response = APIManager.getItemDetails(recipeid);
			return "";

		}

		/**
		 * Shows the dialog before setting its custom layout, and a BadTokenException from a window
		 * that is gone is swallowed, so the dialog is still returned.
		 */
		public ProgressDialog createProgressDialog(Context mContext) {
			ProgressDialog dialog = new ProgressDialog(mContext);
			try {
				dialog.show();
			} catch (WindowManager.BadTokenException e) {

			}
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.progressdialog);
			return dialog;
		}

		@Override
		protected void onPostExecute(String result) {
			// do UI work here
			progress.cancel();
			if (response) {

				// Success needs both a true response and DataManager.status equal to "1" in any
				// letter case; every other combination leads to connectionerror().
				if (DataManager.status.equalsIgnoreCase("1")) {
					String ing = "";
					for (int j = 0; j < DataManager.detailList.size(); j++) {
						ing = ing + DataManager.detailList.get(j) + "\n";
						
						
					}


					// Uses the same intro layout as the pos == 1 branch: ingredients in
					// txtingredients and description in txtdesc.
					txtingredients.setText(ingredients);
					txtdesc.setText(description);

				} else {
					connectionerror();
				}
			} else {
				connectionerror();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		public void connectionerror() {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(RecipeDescription.this);
			alertDialog.setTitle("Error!");

			alertDialog.setMessage("Connection Lost ! Try Again");

			alertDialog.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Retry starts a new task instance, because an AsyncTask can run only
							// once.
							new GetRecipeItemDetail().execute();
						}
					});
			alertDialog.show();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		
	}

	@Override
	protected void onDestroy() {
		// Releasing the ad view before super.onDestroy frees its resources while the activity is
		// still valid.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	public void savepdf() {

		try {
			// The file name is path + ".pdf", so two recipes with the same name write to the same
			// file.
			File file = new File( path + ".pdf");
			Document document = new Document();
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			Paragraph title=new Paragraph(recipename);
			document.add(title);
			
			HTMLWorker htmlWorker = new HTMLWorker(document);
			
			
			// The table has two columns, so each pair of addCell calls forms one row with a label
			// on the left and its value on the right.
			PdfPTable table = new PdfPTable(2); // 2 columns.
			PdfPCell cell = new PdfPCell(new Phrase(preptime));
			
			table.addCell("Preparation time"); 
			
			cell.setNoWrap(false);
			
			
			table.addCell(cell);
			
			table.addCell("Cooking Time");
			// The cooking time is HTML-encoded, while the prep time above is added as plain text.
			cell = new PdfPCell(new Phrase(HtmlEncoder.encode(cookingtime)));
			cell.setNoWrap(false);
			table.addCell(cell);
	        
			
			 // The ingredients and the description are reduced to plain text first, so HTML tags
			 // from the recipe data do not appear in the PDF.
			 cell = new PdfPCell(new Phrase(stripHtml(ingredients)));
			
			table.addCell("Ingredients");
			cell.setNoWrap(false);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(stripHtml(description)));
			
			
			table.addCell("Descitption");
			cell.setNoWrap(false);
			table.addCell(cell);
			
			document.add(table);

			// The document has to be closed so the writer finishes the file before it is shared.
			document.close();

			Toast.makeText(getApplicationContext(), "PDF saved on SD Card.",
					Toast.LENGTH_LONG).show();
			
			
			// The share intent attaches the file by its file Uri with the PDF MIME type and lets
			// the user pick the app through a chooser.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			intent.putExtra(Intent.EXTRA_TEXT, "");
			intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
			intent.setType("application/pdf");
			startActivity(Intent.createChooser(intent, "Send mail"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/** Strip HTML from String */
	public String stripHtml(String html) {
	    // Html.fromHtml parses the markup and toString drops the styling, so "<b>Salt</b>" becomes
	    // "Salt".
	    return Html.fromHtml(html).toString();
	}
	
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading in this process,
	 * and later loads of the same URI show at once.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so every instance shares one record of shown URIs
		 * and loader callbacks on other threads can update it.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}
	
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		// The video id is taken as the text after the first "=", so "watch?v=abc123" gives
		// "abc123".
		String[] key_url = videourl.split("=");
		// When the player was restored, it keeps its own state instead of loading the video again.
		if (!wasRestored) {
			// loadVideo() will auto play video
			// Use cueVideo() method, if you don't want to play it automatically
			player.loadVideo(key_url[1]);
		}
		// The player is kept so the cross button can pause and release it.
		youtubePlayer = player;
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return youTube;
	}

	/**
	 * Current page number: 1 is the intro and 2 to detailList.size() + 1 are the steps, and it
	 * also picks the image file name.
	 */
	int pos=1;
}
