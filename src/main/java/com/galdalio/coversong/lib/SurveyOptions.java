/*
 * Supplies the fixed list of nine survey choices and merges server results into that list. Both
 * methods return new SurveyOption objects in the same order, so the result rows line up with the
 * buttons the dialog showed.
 */
package com.galdalio.coversong.lib;

import android.content.Context;

import com.galdalio.coversong.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SurveyOptions {

    /**
     * Keys are the values sent as surveyKey and looked up in results; labels come from string
     * resources. Each call makes new objects, so setting percents on one list leaves others
     * unchanged.
     */
    public final static ArrayList getSurveyOptions(Context context) {
        ArrayList<SurveyOption> surveyOptions = new ArrayList<SurveyOption>();
        surveyOptions.add(
                new SurveyOption().setKey("awesome")
                .setLabel(context.getResources().getString(R.string.survey_awesome)));
        surveyOptions.add(
                new SurveyOption().setKey("funny")
                        .setLabel(context.getResources().getString(R.string.survey_funny)));
        surveyOptions.add(
                new SurveyOption().setKey("inspiring")
                        .setLabel(context.getResources().getString(R.string.survey_inspiring)));
        surveyOptions.add(
                new SurveyOption().setKey("fascinating")
                        .setLabel(context.getResources().getString(R.string.survey_fascinating)));
        surveyOptions.add(
                new SurveyOption().setKey("beautiful")
                        .setLabel(context.getResources().getString(R.string.survey_beautiful)));
        surveyOptions.add(
                new SurveyOption().setKey("jaw-dropping")
                        .setLabel(context.getResources().getString(R.string.survey_jaw_dropping)));
        surveyOptions.add(
                new SurveyOption().setKey("ok")
                        .setLabel(context.getResources().getString(R.string.survey_ok)));
        surveyOptions.add(
                new SurveyOption().setKey("confusing")
                        .setLabel(context.getResources().getString(R.string.survey_confusing)));
        surveyOptions.add(
                new SurveyOption().setKey("annoying")
                        .setLabel(context.getResources().getString(R.string.survey_annoying)));

        return surveyOptions;
    }

    /**
     * Every option starts at 0 percent and takes the value from any result object that has its
     * key, with a later object overriding an earlier one. Example: results [{funny:40},{funny:55}]
     * give funny 55 and all others 0.
     */
    public final static ArrayList mergeSurveyResults(Context context, JSONArray surveyResults) {

        ArrayList<SurveyOption> mergedSurveyResults = new ArrayList<SurveyOption>();

        try {
            ArrayList<SurveyOption> surveyOptions = getSurveyOptions(context);

            for (int i = 0; i < surveyOptions.size(); i++) {
                SurveyOption surveyOption = surveyOptions.get(i);

                surveyOption.setPercent("0");

                for (int j = 0; j < surveyResults.length(); j++) {
                    JSONObject surveyResult = surveyResults.getJSONObject(j);

                    if (surveyResult.has(surveyOption.getKey())) {
                        surveyOption.setPercent(surveyResult.getString(surveyOption.getKey()));
                    }
                }

                mergedSurveyResults.add(i, surveyOption);
            }

        } catch (Exception e) {
            // A bad result entry stops the merge; options added before it are still returned, and
            // the rest are left out.
            e.printStackTrace();
        }

        return mergedSurveyResults;
    }
}
