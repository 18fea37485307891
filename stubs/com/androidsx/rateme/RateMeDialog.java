// Stand-in for the rate-me dialog library (not served): a dialog of stars. OK with 4 or 5 stars
// opens the store page and marks the app rated; with fewer it asks whether to send feedback by
// e-mail. Share sends the store link as text. Every action is reported to the listener and opts
// out of later timed prompts.
package com.androidsx.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private String packageName, appName, feedbackEmail;
    private int iconResId, headerBackgroundColor, bodyBackgroundColor, bodyTextColor, rateButtonPressedColor;
    private boolean showShareButton, showOKButtonByDefault;
    private OnRatingListener onRatingListener;
    private Activity activity;
    private RatingBar stars;

    public static class Builder {
        private final RateMeDialog dialog = new RateMeDialog();

        public Builder(String packageName, String appName) {
            dialog.packageName = packageName;
            dialog.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            dialog.headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            dialog.bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            dialog.bodyTextColor = color;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            dialog.feedbackEmail = email;
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            dialog.iconResId = iconResId;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            dialog.showShareButton = show;
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            dialog.showOKButtonByDefault = show;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            dialog.onRatingListener = listener;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            dialog.rateButtonPressedColor = color;
            return this;
        }

        public RateMeDialog build() {
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        LinearLayout header = new LinearLayout(activity);
        header.setBackgroundColor(headerBackgroundColor);
        if (iconResId != 0) {
            ImageView icon = new ImageView(activity);
            icon.setId(android.R.id.icon);
            icon.setImageResource(iconResId);
            header.addView(icon);
        }
        TextView title = new TextView(activity);
        title.setText(appName);
        title.setTextColor(Color.WHITE);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(button(android.R.id.closeButton, "\u00D7", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
                dismiss();
            }
        }));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(bodyBackgroundColor);
        TextView message = new TextView(activity);
        message.setText("If you enjoy " + appName + ", please rate it.");
        message.setTextColor(bodyTextColor);
        body.addView(message);
        stars = new RatingBar(activity);
        stars.setId(android.R.id.progress);
        stars.setNumStars(5);
        stars.setStepSize(1);
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        if (showShareButton) {
            buttons.addView(button(android.R.id.button3, "Share", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                    activity.startActivity(Intent.createChooser(share, "Share " + appName));
                    report(OnRatingListener.RatingAction.SHARED_APP);
                    dismiss();
                }
            }));
        }
        final Button ok = button(android.R.id.button1, "OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });
        StateListDrawable okBackground = new StateListDrawable();
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rateButtonPressedColor));
        okBackground.addState(new int[]{}, new ColorDrawable(headerBackgroundColor));
        ok.setBackground(okBackground);
        ok.setTextColor(Color.WHITE);
        ok.setVisibility(showOKButtonByDefault ? View.VISIBLE : View.GONE);
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ok.setVisibility(View.VISIBLE);
            }
        });
        buttons.addView(ok);
        body.addView(buttons);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(body);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private Button button(int id, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void rate() {
        dismiss();
        if (stars.getRating() >= 4) {
            RateMeDialogTimer.setRated(activity);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            report(OnRatingListener.RatingAction.HIGH_RATING_SENT_TO_STORE);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Would you like to tell us how to make " + appName + " better?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail));
                        mail.putExtra(Intent.EXTRA_SUBJECT, appName);
                        activity.startActivity(mail);
                        report(OnRatingListener.RatingAction.LOW_RATING_FEEDBACK_SENT);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                })
                .show();
    }

    /**
     * Back or a tap outside the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void report(OnRatingListener.RatingAction action) {
        RateMeDialogTimer.setOptOut(activity, true);
        if (onRatingListener != null) {
            onRatingListener.onRating(action, stars.getRating());
        }
    }
}
