/*
 * Runs once per process before any screen. ImageLoader must be initialised before any screen
 * displays an image, and DataManager.path becomes the external storage root plus '/', so a file
 * name can be appended directly.
 */
package com.velvoria.craft.misc;

import android.app.Application;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Sets up what every screen needs: the image loader, and the folder the PDFs go to. */
public class RecipeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DataManager.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
