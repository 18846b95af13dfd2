/*
 * Holds one survey choice (key, display label and result percent) and builds the rating dialog
 * that lists the choices as buttons. The dialog starts with the share button hidden and one button
 * per option from SurveyOptions; tapping an option hands off to SurveyClickListener, which reuses
 * the same dialog for the results. Context must be a BaseFeedActivity because fonts are applied
 * through it.
 */
package com.galdalio.coversong.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;

import java.util.ArrayList;

public final class SurveyOption {
    private String key;
    private String label;
    /**
     * Percentage text from the survey results, left null for options that are only shown as
     * buttons.
     */
    private String percent;


    /**
     * Each call builds a fresh dialog, so its buttons and list view belong to that dialog alone;
     * it can be cancelled with the back key or the close button.
     */
    public final static void showSurveyDialog(final Context context, final FeedItem2 video) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_survey_action);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView closeBtn = (TextView) dialog.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new DismissDialogListener(dialog));

        Button shareBtn = (Button) dialog.findViewById(R.id.btn_share);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the dialog size
        // does not jump when the results reveal it.
        shareBtn.setVisibility(View.INVISIBLE);
        ((BaseFeedActivity) context).applyFont(shareBtn);
        shareBtn.setOnClickListener(new ShareClickListener(context, video));

        LinearLayout surveyBtnList = (LinearLayout) dialog.findViewById(R.id.surveyBtnList);

        ArrayList<SurveyOption> surveyOptions = SurveyOptions.getSurveyOptions(context);
        for (int i = 0; i < surveyOptions.size(); i++) {
            SurveyOption surveyOption = surveyOptions.get(i);
            String surveyKey = surveyOption.getKey();
            String surveyLabel = surveyOption.getLabel();

            Button button = new Button(context);
            // Each label is prefixed with a small square bullet, the same mark used in the result
            // rows.
            button.setText(" \u25aa " + surveyLabel);
            button.setBackground(context.getResources().getDrawable(R.drawable.btn_default));
            button.setTextColor(context.getResources().getColor(R.color.btn_default_txt));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels: 5 px below each button separates them.
            layoutParams.setMargins(0, 0, 0, 5);
            button.setLayoutParams(layoutParams);
            button.setGravity(Gravity.LEFT);

            button.setOnClickListener(new SurveyClickListener(
                    context, dialog, video, surveyKey));

            ((BaseFeedActivity) context).applyFont(button);

            surveyBtnList.addView(button);
        }

        dialog.show();

    }

    public final String getKey() {
        return key;
    }

    public final SurveyOption setKey(String key) {
        this.key = key;
        return this;
    }

    public final String getLabel() {
        return label;
    }

    public final SurveyOption setLabel(String label) {
        this.label = label;
        return this;
    }

    public final String getPercent() {
        return percent;
    }

    public final SurveyOption setPercent(String percent) {
        this.percent = percent;
        return this;
    }
}
