package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RatingBar;

import com.mimebex.minie.mouse.stickers.photo.activity.MainActivity;
import com.mimebex.minie.mouse.stickers.photo.activity.SaveActivity;
import com.mimebex.minie.mouse.stickers.photo.app.CalledClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    private Activity activity;

    @Before
    public void start() {
        // rate_type is static and outlives a single test, so each test resets it before the
        // activity starts.
        SaveActivity.rate_type = 1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("no timed prompt on the first start", activity.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    private Dialog rateWith(float stars) {
        CalledClass.showRateMe(activity);
        // Runs the pending fragment transaction so the "custom-dialog" fragment and its dialog
        // exist before they are looked up.
        activity.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
        ((RatingBar) dialog.findViewById(android.R.id.progress)).setRating(stars);
        dialog.findViewById(android.R.id.button1).performClick();
        // Idling the main looper runs whatever the click posted, such as starting an activity or
        // showing the next alert.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void highRatingOpensTheStoreListing() {
        rateWith(5);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, SaveActivity.rate_type);
    }

    @Test
    public void lowRatingWithoutFeedbackIsAListedAction() {
        rateWith(2);
        // The negative button of the alert that follows a low rating is the path that gives no
        // feedback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
    }
}
