/*
 * Shows a styled rate-me dialog, either when the library's timer allows it (RateUs) or
 * unconditionally (showRateMe). A listener checks which action the user took. When that action was
 * anything other than a rating, it sets the shared SaveActivity.rate_type to -1 and clears the
 * timer's opt-out so the prompt can come back. The context passed in must be an Activity, because
 * the dialog is shown through its fragment manager.
 */
package com.mimebex.minie.mouse.stickers.photo.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.androidsx.rateme.DefaultOnRatingListener;
import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.androidsx.rateme.RateMeDialogTimer;
import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.activity.SaveActivity;

import java.util.Arrays;
import java.util.List;

public class CalledClass {
    public static void RateUs(Context context) {
        // Shows nothing unless the timer's conditions are met and the app has not yet been rated,
        // so calling this often is harmless.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6) && !RateMeDialogTimer.wasRated(context)) {
            showCustomRateMeDialog(context);
        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
        // Check which action the user chose on the rating dialog, and opt back in to future prompts when it was not a rating
        final OnRatingListener onRatingListener = new DefaultOnRatingListener() {
            @Override
            public void onRating(OnRatingListener.RatingAction ratingAction, float ratingGiven) {
                Log.d("Rate", ratingAction.name());
                // Because the match is on enum names as strings, a renamed constant would
                // quietly stop matching.
                List<String> actionsWithoutHighRating = Arrays.asList(
                        "LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                        "SHARED_APP",
                        "DISMISSED_WITH_BACK_OR_CLICK",
                        "DISMISSED_WITH_CROSS"
                );
                if (actionsWithoutHighRating.contains(ratingAction.name())) {
                    // Writes -1 into the static SaveActivity.rate_type, state shared with that
                    // activity.
                    SaveActivity.rate_type=-1;
                    RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                }

            }

            // Parcelable methods the listener type requires; nothing is written to the parcel, so
            // the listener's captured context is not saved with it.
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        };
        // The header uses the dark color, the body is white with accent text, and the rate button
        // turns accent when pressed; share, feedback-by-email and OK buttons are enabled.
        RateMeDialog.Builder builder = new RateMeDialog.Builder(
                mContext.getPackageName(),
                mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(onRatingListener)
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));


        // The cast throws ClassCastException for a non-Activity context such as the application
        // context.
        builder.build().show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }


}
