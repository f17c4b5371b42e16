/*
 * Shows one recipe taken from DataManager.recipelist at DataManager.selectedposition as an intro
 * page plus image-and-text step pages, and lets the user mark it as a favourite, play its linked
 * video, or export it to a PDF and share that file. onCreate copies the selected RecipePojo's
 * fields into activity fields, starts GetRecipeItemDetail to request the recipe's details, then
 * wires every button listener. The shared page index pos drives which image URL and which
 * DataManager.detailList entry the previous and next handlers show, and path holds the PDF file
 * name that savepdf writes. The video plays only after the video button initializes the player
 * view, which leads to onInitializationSuccess loading the clip.
 */
package com.velvoria.craft.misc;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Activity that supplies its YouTubePlayerView through getYouTubePlayerProvider and receives the
 * ready player in onInitializationSuccess; the player is kept so the cross button can stop it.
 */
public class FavRecipeDescription extends YouTubeFailureRecoveryActivity
{
	TextView title, txtstepheader;
	RelativeLayout youtube_layout;
	RelativeLayout bottomlayout;
	ImageView backIV;
	YouTubePlayer youtubePlayer;
	LinearLayout adLayout, stepLayout, introLayout;
	/**
	 * path starts as DataManager.path with recipename appended in onCreate; the step handlers
	 * rebuild it from DataManager.path so repeated clicks never append the name twice, and savepdf
	 * writes path + ".pdf".
	 */
	String recipeid, recipename, photourl, ingredients, step, preptime,
			cookingtime, description, rating, recipemethod, videourl, cusinename,
			path = DataManager.path;
	TextView txtpreptime, txtcookingtime, txtingredients, txtdesc, txtmethod,
			txtvideo, tit_ingredients, tit_method, tit_direction, tit_ratings,
			steps;
	YouTubePlayerView youTube;
	ImageView imgrecipe, share, fav_unfav, imgNext, imgPrevious, video, crossButton;
	/**
	 * Replaced in onCreate by a reference to DataManager.recipelist, so position indexes that
	 * shared list.
	 */
	ArrayList<RecipePojo> recipelist = new ArrayList<RecipePojo>();
	int position, lastIndex, firstIndex;

	RatingBar ratingbar;
	String url;

	MyDatabase db;

	/**
	 * Mirrors whether recipeid has a favourites row according to MyDatabase.checkrecipefav, and is
	 * flipped by each favourite click together with the icon.
	 */
	boolean isfav = false;
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Page index: 1 is the intro page and step pages start at 2. The image file number equals pos,
	 * so pos 3 loads ".../3.jpg", shows header "Step :2" and detailList index 1.
	 */
	int pos = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe_description);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		widget();

		// Images are cached in memory and on disk, honour EXIF orientation and fade in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		recipelist = DataManager.recipelist;

		// position must be a valid index into recipelist; every get below throws otherwise.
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

		// The request runs off the UI thread behind a progress dialog; its result is applied in
		// onPostExecute.
		new GetRecipeItemDetail().execute();

		// The literal "none" marks a recipe without a video; a null videourl would throw here.
		if (videourl.equals("none"))
		{
			video.setVisibility(View.GONE);
		}
		else
		{
			video.setVisibility(View.VISIBLE);
		}

		db = new MyDatabase(FavRecipeDescription.this);

		// Any count above zero counts as a favourite.
		if (db.checkrecipefav(recipeid) > 0)
			isfav = true;
		else
			isfav = false;

		db.close();

		if (isfav)
		{
			fav_unfav.setImageResource(R.drawable.favourite);
		}
		else
		{
			fav_unfav.setImageResource(R.drawable.favourites_blk);
		}

		// With pos still 1 this builds the intro image URL, e.g. id "12" gives
		// DataManager.photourl + "recipe/12/1.jpg".
		url = DataManager.photourl + "recipe/"
				+ recipelist.get(position).getRecipeid() + "/" + pos + ".jpg";
		// Decoding then re-encoding spaces normalises the URL: "a%20b" decodes to "a b" and
		// returns as "a%20b", while a "+" decodes to a space and so also becomes "%20".
		url = URLDecoder.decode(url);
		url = url.replaceAll(" ", "%20");

		if (imgrecipe != null && url != null && url.trim().length() > 0)
		{
			// A final local lets the anonymous listener reach the view; after the bitmap arrives,
			// adjustViewBounds lets the view resize to the image's aspect ratio.
			final ImageView imageView = imgrecipe;
			ImageLoader.getInstance().displayImage(url, imgrecipe, options,
					new SimpleImageLoadingListener()
					{
						@Override
						public void onLoadingStarted(String imageUri, View view)
						{
							super.onLoadingStarted(imageUri, view);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason)
						{
							super.onLoadingFailed(imageUri, view, failReason);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage)
						{
							super.onLoadingComplete(imageUri, view, loadedImage);
							imageView.setAdjustViewBounds(true);
						}
					});
		}
		// Gives the PDF a per-recipe file name.
		path = path + recipename;
		Typeface light = Typeface.createFromAsset(getAssets(),
				"sinkin_sans_300_light.ttf");
		Typeface regular = Typeface.createFromAsset(getAssets(),
				"sinkin_sans_400_regular.ttf");
		Typeface medium = Typeface.createFromAsset(getAssets(),
				"sinkin_sans_500_medium.ttf");
		Typeface.createFromAsset(getAssets(), "myriadpro.otf");
		final Typeface calibri = Typeface.createFromAsset(getAssets(),
				"CALIBRI_0.TTF");

		// Drops the unit so only the number shows, e.g. "15 min" becomes "15"; the stripped values
		// are also what addfav and savepdf later use.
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

		// Replaces the standard action bar title and home icon with a custom view holding a
		// centred "Description" title, the cross button and the back icon.
		View viewActionBar = getLayoutInflater().inflate(R.layout.abc_layout,
				null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		TextView textviewTitle = (TextView) viewActionBar
				.findViewById(R.id.mytext);
		textviewTitle.setText("Description");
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

		// Initializing the view leads to onInitializationSuccess loading the clip; the still
		// image, video button and bottom bar are hidden while the player layout and cross button
		// are shown.
		video.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				youTube.initialize("YOUR_YOUTUBE_API_KEY",
						FavRecipeDescription.this);
				imgrecipe.setVisibility(View.GONE);
				video.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.GONE);
				youtube_layout.setVisibility(View.VISIBLE);
				crossButton.setVisibility(View.VISIBLE);
			}
		});

		// Toggles both the database row and the icon so isfav keeps matching the stored state.
		fav_unfav.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (isfav)
				{
					db.deletefav(recipeid);
					fav_unfav.setImageResource(R.drawable.favourites_blk);
					isfav = false;
				}
				else
				{
					db.addfav(new RecipePojo(recipeid,
							recipename, description,
							ingredients, preptime, cookingtime,
							recipemethod, videourl, cusinename, rating));

					fav_unfav.setImageResource(R.drawable.favourite);
					isfav = true;
				}

			}
		});

		// Moves one page back. Example: from pos 3 to 2 shows header "Step :1", text detailList[0]
		// and image 2.jpg; reaching pos 1 switches to the intro layout and hides this button. If
		// pos lands outside 1..detailList.size(), nothing is redrawn and pos keeps its decremented
		// value.
		imgPrevious.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Any step back leaves a later page to return to.
				imgNext.setVisibility(View.VISIBLE);
				pos--;

				if (pos >= 1 && pos <= DataManager.detailList.size())
				{
					txtstepheader.setText("Step :" + (pos-1));
					
					// Page 1 has no step text; index pos - 2 would be -1 there.
					if (pos > 1)
						steps.setText(DataManager.detailList.get(pos - 2));

					url = DataManager.photourl + "recipe/"
							+ recipelist.get(position).getRecipeid() + "/"
							+ (pos) + ".jpg";
					url = URLDecoder.decode(url);
					url = url.replaceAll(" ", "%20");
					
					stepLayout.setVisibility(View.VISIBLE);
					introLayout.setVisibility(View.GONE);
					
					// back at the first page: show the intro instead of a step
					if (pos == 1)
					{
						imgPrevious.setVisibility(View.GONE);
						stepLayout.setVisibility(View.GONE);
						introLayout.setVisibility(View.VISIBLE);
						txtingredients.setText(ingredients);
						txtdesc.setText(description);
					}
					
					if (imgrecipe != null && url != null
							&& url.trim().length() > 0)
					{
						final ImageView imageView = imgrecipe;
						ImageLoader.getInstance().displayImage(url, imgrecipe,
								options, new SimpleImageLoadingListener()
								{
									@Override
									public void onLoadingStarted(
											String imageUri, View view)
									{
										super.onLoadingStarted(imageUri, view);
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason)
									{
										super.onLoadingFailed(imageUri, view,
												failReason);
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage)
									{
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										imageView.setAdjustViewBounds(true);
									}
								});
					}
					path = DataManager.path;
					path = path + recipename;
				}
			}
		});
		// Moves one page forward, valid from pos 2 up to detailList.size() + 1. Example: with
		// three steps, pages 2, 3 and 4 show detailList[0] to [2]; clicking on page 4 makes pos 5,
		// which fails the range check, so pos returns to 4 and this button hides.
		imgNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Any step forward leaves the intro, so a page to go back to exists.
				imgPrevious.setVisibility(View.VISIBLE);
				lastIndex = DataManager.detailList.size();
				boolean val;

				// With an empty step list the click changes nothing and pos stays put.
				if (lastIndex != 0)
				{
					val = true;

				}
				else
				{
					val = false;
				}

				if (val)
				{
					pos++;

					if (pos > 1 && pos <= DataManager.detailList.size() + 1)
					{
						txtstepheader.setText("Step :" + (pos-1));
						steps.setText(DataManager.detailList.get(pos - 2));

						url = DataManager.photourl + "recipe/"
								+ recipelist.get(position).getRecipeid() + "/"
								+ (pos) + ".jpg";
						url = URLDecoder.decode(url);
						url = url.replaceAll(" ", "%20");
						stepLayout.setVisibility(View.VISIBLE);
						introLayout.setVisibility(View.GONE);
						if (imgrecipe != null && url != null
								&& url.trim().length() > 0)
						{
							final ImageView imageView = imgrecipe;
							ImageLoader.getInstance().displayImage(url,
									imgrecipe, options,
									new SimpleImageLoadingListener()
									{
										@Override
										public void onLoadingStarted(
												String imageUri, View view)
										{
											super.onLoadingStarted(imageUri,
													view);
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason)
										{
											super.onLoadingFailed(imageUri,
													view, failReason);
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage)
										{
											super.onLoadingComplete(imageUri,
													view, loadedImage);
											imageView
													.setAdjustViewBounds(true);
										}
									});
						}
						path = DataManager.path;
						path = path + recipename;
					}
					else
					{
						pos--;
						imgNext.setVisibility(View.GONE);
					}

				}

			}
		});

		// A non-numeric rating string would make Float.valueOf throw NumberFormatException.
		if (rating != null && rating.trim().length() > 0)
		{
			ratingbar.setRating(Float.valueOf(rating));
		}

		share.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				savepdf();
			}
		});

		// Restores the image view and releases the player; clearing the field keeps a later click
		// from touching a released player.
		crossButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				imgrecipe.setVisibility(View.VISIBLE);
				video.setVisibility(View.VISIBLE);
				bottomlayout.setVisibility(View.VISIBLE);
				youtube_layout.setVisibility(View.GONE);
				crossButton.setVisibility(View.GONE);
				
				if (youtubePlayer != null) {
					youtubePlayer.pause();
					youtubePlayer.release();
					youtubePlayer = null;
				}
			}
		});
		// Reopens MainActivity with an action chosen by DataManager.fragmentposition: 0 "recipe",
		// 1 "search", 2 "tag"; any other value sends no action. finish removes this screen.
		backIV.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(FavRecipeDescription.this,MainActivity.class);
				if(DataManager.fragmentposition==0){
					i.setAction("recipe");
				}else if(DataManager.fragmentposition==1){
					i.setAction("search");
				}else if(DataManager.fragmentposition==2){
					i.setAction("tag");
				}
				startActivity(i);
				finish();
			}
		});
		// The enabled flag marks the selected tab: the chosen tab is disabled and drawn darker
		// (#343434), the other enabled and dimmer (#696969).
		tit_ingredients.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				tit_ingredients.setEnabled(false);
				tit_direction.setEnabled(true);
				txtingredients.setText(ingredients);
				txtdesc.setText(description);
				txtingredients.setVisibility(View.VISIBLE);

				tit_ingredients.setTextColor(Color.parseColor("#343434"));
				tit_direction.setTextColor(Color.parseColor("#696969"));
			}
		});
		tit_direction.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				tit_ingredients.setEnabled(true);
				tit_direction.setEnabled(false);
				txtingredients.setText(ingredients);
				txtdesc.setText(description);
				txtdesc.setTypeface(calibri);

				tit_ingredients.setTextColor(Color.parseColor("#696969"));
				tit_direction.setTextColor(Color.parseColor("#343434"));
			}
		});
	}

	/**
	 * Runs the superclass back handling first, then navigates to MainActivity the same way as the
	 * back icon.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent i = new Intent(FavRecipeDescription.this,MainActivity.class);
		if(DataManager.fragmentposition==0){
			i.setAction("recipe");
		}else if(DataManager.fragmentposition==1){
			i.setAction("search");
		}else if(DataManager.fragmentposition==2){
			i.setAction("tag");
		}
		startActivity(i);
		finish();
	}

	/**
	 * Must run after setContentView because findViewById needs the inflated layout; the
	 * ingredients tab starts disabled, marking it selected. crossButton and backIV come from the
	 * action bar view instead.
	 */
	public void widget()
	{
		imgrecipe = (ImageView) findViewById(R.id.imgrecipe);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		share = (ImageView) findViewById(R.id.share);
		adLayout = (LinearLayout) findViewById(R.id.ad);
		stepLayout = (LinearLayout) findViewById(R.id.stepLayout);
		introLayout = (LinearLayout) findViewById(R.id.introLayout);

		txtpreptime = (TextView) findViewById(R.id.txtpreptime);
		txtcookingtime = (TextView) findViewById(R.id.txtcookingtime);

		txtingredients = (TextView) findViewById(R.id.txtingredients);
		txtdesc = (TextView) findViewById(R.id.txtdesc);

		fav_unfav = (ImageView) findViewById(R.id.fav_unfav);
		imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
		imgNext = (ImageView) findViewById(R.id.imgNext);

		title = (TextView) findViewById(R.id.des_tit);
		video = (ImageView) findViewById(R.id.videoplayer);

		tit_ingredients = (TextView) findViewById(R.id.txtingredientsheader);
		tit_ingredients.setEnabled(false);

		tit_direction = (TextView) findViewById(R.id.txtdescheader);

		steps = (TextView) findViewById(R.id.steps);
		txtstepheader = (TextView) findViewById(R.id.txtstepheader);

		youTube = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youtube_layout = (RelativeLayout) findViewById(R.id.youtube_layout);
		bottomlayout = (RelativeLayout) findViewById(R.id.bottomlayout);
	}

	/**
	 * The home item navigates like the back icon and reports the event as handled by returning
	 * true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		boolean returnValue = true;

		switch (item.getItemId())
		{

		case android.R.id.home:
			super.onBackPressed();
			Intent i = new Intent(FavRecipeDescription.this,MainActivity.class);
			if(DataManager.fragmentposition==0){
				i.setAction("recipe");
			}else if(DataManager.fragmentposition==1){
				i.setAction("search");
			}else if(DataManager.fragmentposition==2){
				i.setAction("tag");
			}
			startActivity(i);
			finish();
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;

		}

		return returnValue;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	

	/**
	 * Builds a PDF at path + ".pdf": the recipe name as a paragraph, then a two-column table of
	 * label and value rows for preparation time, cooking time, ingredients and description. It
	 * then shows a toast and opens a chooser with an ACTION_SEND intent carrying the file as a
	 * stream. Any exception, such as a missing directory, is only printed, and no chooser appears.
	 */
	public void savepdf()
	{
		try
		{

			File file = new File(path + ".pdf");
			Document document = new Document();
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			Paragraph para = new Paragraph(recipename);

			document.add(para);
			HTMLWorker htmlWorker = new HTMLWorker(document);

			PdfPTable table = new PdfPTable(2);

			PdfPCell preptimecell = new PdfPCell(new Phrase(preptime));
			table.addCell("Preparation time");
			preptimecell.setNoWrap(false);
			table.addCell(preptimecell);

			// HtmlEncoder.encode turns special characters into HTML entities before the text goes
			// into the cell.
			PdfPCell cookingtimecell = new PdfPCell(new Phrase(HtmlEncoder.encode(cookingtime)));
			table.addCell("Cooking Time");
			cookingtimecell.setNoWrap(false);
			table.addCell(cookingtimecell);

			// Ingredients and description can hold markup, so they are reduced to plain text
			// first.
			PdfPCell ingrecell = new PdfPCell(new Phrase(stripHtml(ingredients)));

			table.addCell("Ingredients");
			ingrecell.setNoWrap(false);
			table.addCell(ingrecell);

			PdfPCell desccell = new PdfPCell(new Phrase(stripHtml(description)));

			table.addCell("Descitption");
			desccell.setNoWrap(false);
			table.addCell(desccell);

			document.add(table);
			document.close();

			Toast.makeText(getApplicationContext(), "PDF saved on SD Card.",
					Toast.LENGTH_LONG).show();

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "" });
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(file));
			emailIntent.setType("application/pdf");
			startActivity(Intent.createChooser(emailIntent, "Send mail"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Html.fromHtml parses the markup and toString keeps only the text, e.g. "<b>2</b> eggs"
	 * becomes "2 eggs".
	 */
	public String stripHtml(String html)
	{
		return Html.fromHtml(html).toString();
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; the static
	 * synchronized list records shown URIs for every instance and thread.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener
	{
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{

					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored)
	{
		// the video id is the part of the link after '='
		String[] key_url = videourl.split("=");
		// A restored player keeps its own video state, so loading again is skipped.
		if (!wasRestored)
		{

			// Takes only the text between the first and second '=', e.g. "watch?v=abc&t=5" yields
			// "abc&t"; a link without '=' throws ArrayIndexOutOfBoundsException.
			player.loadVideo(key_url[1]);

		}
		
		// Kept so the cross button can pause and release it.
		youtubePlayer = player;

	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider()
	{
		return youTube;
	}

	/**
	 * Shows a progress dialog, calls APIManager.getItemDetails off the UI thread, then on the UI
	 * thread either refreshes the intro texts or offers a retry. Only a true response with
	 * DataManager.status "1" counts as success.
	 */
	public class GetRecipeItemDetail extends AsyncTask<String, Void, String>
	{
		ProgressDialog progress;
		boolean response = false;

		@Override
		protected void onPreExecute()
		{

			progress = ProgressDialog.show(FavRecipeDescription.this,
					"Getting Data...", "Please wait....");

		}

		@Override
		protected String doInBackground(String... params)
		{

			// Written on the worker thread and read in onPostExecute, which AsyncTask runs after
			// doInBackground finishes.
			response = APIManager.getItemDetails(recipeid);
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Dismisses the dialog whatever the outcome.
			progress.cancel();

			if (response)
			{
				// The comparison ignores case; a null status would throw here.
				if (DataManager.status.equalsIgnoreCase("1"))
				{
					String ing = "";

					for (int j = 0; j < DataManager.detailList.size(); j++)
					{
						ing = ing + DataManager.detailList.get(j) + "\n";
					}

					txtingredients.setText(ingredients);
					txtdesc.setText(description);

				}
				else
				{
					connectionerror();
				}

			}
			else
			{
				connectionerror();

			}

		}

		@Override
		protected void onProgressUpdate(Void... values)
		{

		}

		/**
		 * The dialog offers only Retry, which starts a new task instance because an AsyncTask can
		 * execute once only.
		 */
		public void connectionerror()
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					FavRecipeDescription.this);
			alertDialog.setTitle("Error!");
			alertDialog.setMessage("Connection Lost ! Try Again");
			alertDialog.setPositiveButton("Retry",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							new GetRecipeItemDetail().execute();
						}
					});
			alertDialog.show();

		}
	}

}
