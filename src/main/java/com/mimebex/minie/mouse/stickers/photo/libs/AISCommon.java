/*
 * Activity-bound helpers for getting and saving images. Capture goes to a FileProvider URI in the
 * app's files directory and gallery picks use a content chooser, both answered through
 * startActivityForResult. Saving writes a PNG under DCIM in a folder named after the app label,
 * asks the media scanner to index it and opens SaveActivity with its path. The capture URI lives
 * in a static field shared by all instances, so getContentUriForCamera returns the one from the
 * latest getImageFromCamera call.
 */
package com.mimebex.minie.mouse.stickers.photo.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;

import com.mimebex.minie.mouse.stickers.photo.activity.SaveActivity;
import com.mimebex.minie.mouse.stickers.photo.app.Ads;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AISCommon {

	Activity context;
	public static String message;
	private static Uri contentUri;

	public AISCommon(Context context) {
		// The cast requires an Activity; any other Context throws ClassCastException.
		this.context = (Activity) context;
	}

	public Drawable getDrawableFromBitmap(Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public Bitmap getBitmapFromView(View view) {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		return bitmap;
	}

	public void getImageFromCamera(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		contentUri = getContentUri("stickers"
				+ Calendar.getInstance().getTimeInMillis() + ".png");

		// The camera app writes into a URI owned by this app, so read and write access is granted
		// to every activity that can handle capture, as the one the user picks isn't known in
		// advance.
		List<ResolveInfo> resInfoList = context.getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			context.grantUriPermission(packageName, contentUri,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		// With no camera app nothing starts and no result arrives, though contentUri has already
		// been replaced.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivityForResult(intent, requestCode);
		}
	}

	public void getImageFromGallery(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		context.startActivityForResult(intent, requestCode);
	}

	//  $$$$$$$$$$$$$$ Helper function to get content URI from file name $$$$$$$$$$$$$$$$$$$$  //

	public Uri getContentUri(String fileName) {
		File f = new File(context.getFilesDir(), fileName);
		if (f.exists()) {
			f.delete();
		}
		// The authority is the package name, so it has to match a declared provider with that
		// authority whose paths cover the files directory.
		return FileProvider.getUriForFile(context,
				context.getPackageName(), f);
	}

	//  $$$$$$$$$$$$$$ Helper function to get content URI of a file captured using camera $$$$$$$$$$$$$$$$$$$$  //

	public Uri getContentUriForCamera() {
		// Null until getImageFromCamera has run in this process.
		return contentUri;
	}

	//  $$$$$$$$$$$$$$ Helper function to check if there are any apps available to do a particular intent action $$$$$$$$$$$$$$$$$$$$  //

	public ArrayList<String> getAppsThatSupportsAction(String intentAction) {
		Intent intent = new Intent(intentAction);
		// Flags of 0 also match activities without the default category; a package with several
		// matching activities appears once for each.
		List<ResolveInfo> resInfoList = context.getPackageManager()
				.queryIntentActivities(intent, 0);

		ArrayList<String> appList = new ArrayList<String>();

		for (ResolveInfo ri : resInfoList) {
			String packageName = ri.activityInfo.packageName;
			appList.add(packageName);
		}
		return appList;
	}

	//  $$$$$$$$$$$$$$ Helper function to save bitmap to gallery $$$$$$$$$$$$$$$$$$$$  //

	public File saveBitmapToGallery(Bitmap bitmap, Ads ads) {
		// Get path to app folder  
		final File f = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				getAppName());
		if(!f.exists()){
			f.mkdirs();
		}
		// Get unique filename here.
		String fileName = getAppName() + "_"
				+ Calendar.getInstance().getTimeInMillis() + ".png";
		final File file = new File(f, fileName);

		// The timestamp makes the name unique per millisecond, so an existing file is deleted only
		// when two saves share one.
		if (file.exists()) {
			file.delete();
		}

		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			// runOnUiThread lets this method be called from a worker thread; the scan makes the
			// file show up in gallery apps.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MediaScannerConnection.scanFile(context,
							new String[] { file.getAbsolutePath() }, null,
							null);
				}
			});

			final Intent intent = new Intent(context,
					SaveActivity.class);
			// SaveActivity receives the absolute path under the key picture_path.
			intent.putExtra("picture_path", file.getAbsolutePath());
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					context.startActivity(intent);
				}
			});
			return file;

		} catch (Exception e) {
			// Any failure is only printed; the method then returns null and SaveActivity is not
			// opened.
			e.printStackTrace();
		}
		return null;
	}

	//  $$$$$$$$$$$$$$ Helper function to get app name $$$$$$$$$$$$$$$$$$$$  //
	public String getAppName() {

		PackageManager pManager = context.getApplicationContext()
				.getPackageManager();
		ApplicationInfo aInfo = null;
		String pName = context.getPackageName();
		try {
			aInfo = pManager.getApplicationInfo(pName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		// The label is used as both folder name and file prefix; a failed lookup gives "(unknown)"
		// for both.
		return (String) (aInfo != null ? pManager
				.getApplicationLabel(aInfo) : "(unknown)");
	}

	//  $$$$$$$$$$$$$$ Helper function to get screen resolution $$$$$$$$$$$$$$$$$$$$  //

	public int[] getScreenSizeInPixels() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;

		// Index 0 holds the width and index 1 the height, in pixels.
		return new int[] { width, height };
	}

}
