/*
 * Click listener for one survey answer button: it swaps the dialog's answer buttons for a spinner,
 * posts the video id and chosen key to the survey endpoint in a background task, and records a
 * rate_video event. SurveyResultsTask later clears the spinner and draws the results in the same
 * list.
 */
package com.galdalio.coversong.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;

import java.util.HashMap;

final class SurveyClickListener implements View.OnClickListener {
    private Context context;
    private FeedItem2 video;
    private Dialog dialog;
    private String surveyKey;


    public SurveyClickListener(Context context, Dialog dialog, FeedItem2 video, String surveyKey) {
        this.context = context;
        this.video = video;
        this.dialog = dialog;
        this.surveyKey = surveyKey;
    }

    @Override
    public final void onClick(View v) {

        LinearLayout surveyBtnList =
                (LinearLayout) dialog.findViewById(R.id.surveyBtnList);

        // Removing the buttons first keeps the user from sending a second answer while the request
        // runs.
        surveyBtnList.removeAllViews();

        surveyBtnList.addView(new ProgressBar(context));

        HashMap requestParams = new HashMap();
        requestParams.put("vid", video.getVideoId());
        requestParams.put("surveyKey", surveyKey);

        String surveyUrl = ("http://www.feedhost.example/youtube-api/survey");
        new SurveyResultsTask(context, dialog, requestParams).execute(surveyUrl);

        ((BaseFeedActivity) context).trackEvent("rate_video", "Survey:" + surveyKey);

    }
}
