/*
 * Background task that downloads a JSON array from the address in its first parameter and parses
 * it into feed items. It combines them with the items already stored through
 * FeedLoader.mergeFeedItems and saves every merged item with the task's context. The raw response
 * text is the task's result.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedLoader;
import com.galdalio.coversong.f.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonLoadTask extends AsyncTask {

    private Context context;

    public JsonLoadTask(Context context) {
        this.context = context;
    }

    private String fetchJson(String... params) {

        FeedLoader feedLoader = new FeedLoader();

        String json = Utils.httpGet(params[0]);

        try {

            JSONArray arr = new JSONArray(json);
            ArrayList<FeedItem> items = feedLoader.parseFeedItems(arr);

            ArrayList<FeedItem> cached = feedLoader.loadFeedItems(this.context);

            items = FeedLoader.mergeFeedItems(items, cached);

            for (int i = 0; i < items.size(); i++) {
                FeedItem item = items.get(i);
                item.save(this.context);
            }

        } catch (JSONException e) {
            // A malformed response skips parsing and saving, but the text is still returned below.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchJson((String[]) params);
    }
}
