/*
 * Starts an animation resource on a view through AnimationUtils, using the stored context to load
 * it.
 */
package com.mimebex.minie.mouse.stickers.photo.libs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AISAnimation {

	Context context;
	
	public AISAnimation(Context context) {
		this.context = context;
	}

	public void appyAnimation(View view, int animationResourceId) {
		if (view == null) {
			Log.e("Error:", "View can not be null.");
			return;
		}

		// Clearing first stops any running animation so the new one starts from its beginning.
		view.clearAnimation();

		Animation animationObj = AnimationUtils.loadAnimation(context,
				animationResourceId);

		view.startAnimation(animationObj);
	}

}
