/*
 * Posts a survey answer off the main thread and then turns the survey dialog into a results view.
 * doInBackground sends the request map to the given URL through FormPoster.post; onPostExecute
 * runs on the main thread, clears the list that held the spinner, swaps the description text,
 * reveals the share button and adds a label and a bar per option.
 */
package com.galdalio.coversong.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.a.FormPoster;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class SurveyResultsTask extends AsyncTask<String, Void, String> {
    private Context context;
    private HashMap requestParams = null;
    private Dialog dialog;


    public SurveyResultsTask(final Context context, Dialog dialog, HashMap requestParams) {
        this.context = context;
        this.requestParams = requestParams;
        this.dialog = dialog;
    }

    @Override
    protected final String doInBackground(String... params) {
        // params[0] is the URL; only the first argument is used.
        return FormPoster.post(params[0], requestParams);
    }

    @Override
    protected final void onPostExecute(String data) {

        LinearLayout surveyBtnList =
                (LinearLayout) dialog.findViewById(R.id.surveyBtnList);

        // The description and share button change even when the response cannot be parsed, so a
        // failed request shows an empty result list.
        surveyBtnList.removeAllViews();

        TextView textView = (TextView) dialog.findViewById(R.id.desc);
        textView.setText(context.getResources().getString(R.string.dialog_survey_desc_alt));

        Button buttonView = (Button) dialog.findViewById(R.id.btn_share);
        buttonView.setVisibility(View.VISIBLE);

        try {
            JSONArray surveyJson = new JSONArray(data);

            SurveyOptions surveyOptions = new SurveyOptions();
            ArrayList<SurveyOption> options = surveyOptions.mergeSurveyResults(context, surveyJson);
            for (int i = 0; i < options.size(); i++) {

                SurveyOption option = options.get(i);

                TextView tv = new TextView(context);
                tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                // Row text is the percent, a tab, then the bullet and label, for example 40%
                // followed by the Funny label.
                tv.setText(option.getPercent() + "%\t \u25aa " + option.getLabel());
                ((BaseFeedActivity) context).applyFont(tv);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 2);
                tv.setLayoutParams(layoutParams);

                surveyBtnList.addView(tv);

                ProgressBar progress = new ProgressBar(context, null,
                        android.R.attr.progressBarStyleHorizontal);
                progress.setMax(100);
                // Bars run 0 to 100, so the percent string must be a whole number; text such as
                // 40.5 makes parseInt throw, which ends the loop and keeps the rows already added.
                progress.setProgress(Integer.parseInt(option.getPercent()));

                LinearLayout.LayoutParams pgLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar));
                pgLayoutParams.setMargins(10, 0, 10, 10);
                // Height is 5 pixels and the margins are in pixels, so the bar looks thinner on
                // denser screens.
                pgLayoutParams.height = 5;
                progress.setLayoutParams(pgLayoutParams);

                surveyBtnList.addView(progress);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
