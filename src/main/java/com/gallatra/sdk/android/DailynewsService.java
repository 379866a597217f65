/*
 * Fetches news lists and article content from the news server through one process-wide instance,
 * and builds share intents for installed social apps. loadChosen is the entry point for lists.
 * Section 1 runs four blocking requests in sequence on a pool thread and reports once all have
 * run. Any other section is mapped to a category path via CategoryList and fetched asynchronously.
 * loadContent serves an article from InternalStorage when one is stored, and otherwise downloads,
 * parses and stores it. The list loaders append parsed News to a list the caller supplies and skip
 * items for which parseNews returns null.
 */
package com.gallatra.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.gallatra.sdk.android.objects.News;
import com.gallatra.sdk.android.objects.NewsContent;
import com.gallatra.sdk.android.tools.InternalStorage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailynewsService {

    /**
     * Receives a finished news list. loadChosen and ApiElse call it from onPostExecute, which runs
     * on the main thread.
     */
    public interface NewsCallback {
        public abstract void callback(ArrayList<News> newsArrayList);
    }

    /**
     * Receives one article, either read from local storage or freshly parsed from the server.
     */
    public interface CallbackObject {
        public abstract void callback(NewsContent content);
    }

    /**
     * Signals that one blocking Api method has finished adding its items; loadChosen passes null,
     * so it goes unused there.
     */
    public interface Callback {
        public abstract void callback();
    }

    private static DailynewsService instance = null;
    private static Context context;
    private static AsyncHttpClient asyncHttpClient;
    /**
     * The sync client runs the request and its handler on the calling thread. That lets loadChosen
     * run four fetches one after another inside a single background task and know they are done
     * when the calls return.
     */
    private static SyncHttpClient syncHttpClient;
    private static ArrayList<News> newsArrayList;

    private DailynewsService(Context context) {
        this.context = context.getApplicationContext();
        asyncHttpClient = new AsyncHttpClient();
        syncHttpClient = new SyncHttpClient();
        syncHttpClient.setTimeout(40000);
        asyncHttpClient.setTimeout(40000);
        newsArrayList = new ArrayList<>();
    }

    /**
     * Only the first caller's context is kept; later calls return that instance and ignore their
     * argument.
     */
    public static synchronized DailynewsService with(Context context) {
        if (instance == null) {
            instance = new DailynewsService(context);
        }
        return instance;
    }

    public ArrayList<News> getNewsArrayList() {
        return newsArrayList;
    }

    public void loadChosen(int section, final NewsCallback callback) {
        // Each load fills a list of its own, so a load still running when the next one starts
        // cannot mix its items into it; getNewsArrayList gives the latest load's list.
        final ArrayList<News> list = newsArrayList = new ArrayList<>();
        // Feed order is chosen, then latest, popular and special. A request that does not succeed
        // never reaches onSuccess, so that feed adds nothing to the list.
        if (section == 1) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Each call requests and parses on this thread, so the list is complete and in
                    // feed order before the callback.
                    ApiChosen(list, null);
                    ApiLastUpdate(list, null);
                    ApiPopular(list, null);
                    ApiSpecial(list, null);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (callback != null) callback.callback(list);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Other sections use the async client, whose handler, and so the callback, runs only
            // after a successful response.
            ApiElse(list, getUrlFromSectionNumber(section), callback);
        }
    }

    /**
     * Sections start at 1, while the category list starts at index 0 with the synthetic id-0
     * entry, so section n reads index n-1. For example, section 3 reads index 2, the second server
     * category, giving "category/" plus its nid. The category list must already hold at least n
     * entries.
     */
    public String getUrlFromSectionNumber(int section){
        String url;
        if (section == 1){
            url = "lastupdate";
        }else {
            url = "category/" + CategoryList.with(context).getCategoryList().get(section-1).getNid();
        }
        return url;
    }

    /**
     * Returns five indices in 0..4 in which no two neighbours are equal. A repeat is bumped by one
     * with wrap-around, so 3 after 3 becomes 4, and 4 after 4 becomes 0. Values further apart may
     * still repeat.
     */
    public ArrayList<Integer> randomGenerator() {
        ArrayList<Integer> randomNumbers = new ArrayList<>();
        Random random = new Random();
        int previous = -1;
        for (int i = 0; i < 5; i++) {
            int next = random.nextInt(5);
            // avoid repeating the previous value
            if (next == previous) next = (next + 1) % 5;
            previous = next;
            randomNumbers.add(next);
        }
        return randomNumbers;
    }

    /**
     * Adds two items from the chosen feed at the first two random indices. These always differ, so
     * one call never adds the same item twice. Indices can reach 4; if the array is shorter,
     * getJSONObject throws and the catch keeps what was added so far.
     */
    private void ApiChosen(final ArrayList<News> list, final Callback callback) {
        syncHttpClient.get("http://m.paperfeed.example/api/chosen", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                // Executing on Runnable::run runs doInBackground right here on the request thread,
                // before this handler returns. As a result, the list is filled before
                // syncHttpClient.get returns, and no onPostExecute override is needed.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        ArrayList<Integer> randomNumber = randomGenerator();
                        try {
                            JSONArray jsonArray = response.getJSONArray("chosen");
                            for (int i = 0; i < 2; i++) {
                                News news = News.parseNews(jsonArray.getJSONObject(randomNumber.get(i)), "chosen");
                                if (news != null) {
                                    list.add(news);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        if (callback != null) callback.callback();
                        return null;
                    }
                }.executeOnExecutor(Runnable::run);
            }
        });
    }

    /**
     * Appends every item from the latest feed that parseNews accepts, tagged with the same
     * "lastest_news" key it was read from.
     */
    public void ApiLastUpdate(final ArrayList<News> list, final Callback callback) {
        syncHttpClient.get("http://m.paperfeed.example/api/lastupdate", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("lastest_news");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                News news = News.parseNews(jsonArray.getJSONObject(i), "lastest_news");
                                if (news != null) {
                                    list.add(news);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        if (callback != null) callback.callback();
                        return null;
                    }
                }.executeOnExecutor(Runnable::run);
            }
        });
    }

    /**
     * Same pattern as ApiLastUpdate on the special feed, but items are tagged "special" while the
     * array key is "special_news".
     */
    public void ApiSpecial(final ArrayList<News> list, final Callback callback) {
        syncHttpClient.get("http://m.paperfeed.example/api/special", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("special_news");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                News news = News.parseNews(jsonArray.getJSONObject(i), "special");
                                if (news != null) {
                                    list.add(news);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        if (callback != null) callback.callback();
                        return null;
                    }
                }.executeOnExecutor(Runnable::run);
            }
        });
    }

    /**
     * Same pattern on the popular feed, with the tag matching the array key.
     */
    public void ApiPopular(final ArrayList<News> list, final Callback callback) {
        syncHttpClient.get("http://m.paperfeed.example/api/popular", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("popular");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                News news = News.parseNews(jsonArray.getJSONObject(i), "popular");
                                if (news != null) {
                                    list.add(news);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        if (callback != null) callback.callback();
                        return null;
                    }
                }.executeOnExecutor(Runnable::run);
            }
        });
    }

    /**
     * Keeps at most the first 25 items: a 40-item array adds items 0 to 24, and the loop walks the
     * rest without adding. The section string is appended to the API base path, for example
     * "category/" plus a nid. Parsing runs on a pool thread, and the callback then gets the filled
     * list on the main thread.
     */
    public void ApiElse(final ArrayList<News> list, String section, final NewsCallback callback) {
        asyncHttpClient.get("http://m.paperfeed.example/api/" + section, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("news");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (i < 25) {
                                    News news = News.parseNews(jsonArray.getJSONObject(i), "else");
                                    if (news != null) {
                                        list.add(news);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (callback != null) callback.callback(list);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * A stored article costs no request, and its callback runs before this method returns.
     * Otherwise the callback fires later, and only after a successful, fully parsed response.
     */
    public void loadContent(final int nid, final CallbackObject callbackObject) {
        NewsContent localNewsContent = InternalStorage.loadNewsContent(context, nid);
        if (localNewsContent != null) {
            if (callbackObject != null) callbackObject.callback(localNewsContent);
        } else {
            asyncHttpClient.get("http://m.paperfeed.example/api/content/" + nid, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    NewsContent content = new NewsContent();
                    try {
                        JSONObject jsonObject = response.getJSONObject("content");
                        // Cover and inline images share one list: the first cover, if present,
                        // goes first, followed by every inline image, each read from its
                        // news_set_03 key. Each block has its own catch, so a missing part is
                        // simply left out and parsing continues.
                        ArrayList<String> arrayListCoverPhoto = new ArrayList<>();
                        ArrayList<String> arrayListVideoNews = new ArrayList<>();
                        try {
                            arrayListCoverPhoto.add(jsonObject.getJSONObject("img_list").getJSONArray("cover").getJSONObject(0).getJSONObject("cover_path").getString("news_set_03"));
                        } catch (JSONException e) {
                            //No Cover
                        }
                        try {
                            JSONArray jsonArray = jsonObject.getJSONObject("img_list").getJSONArray("img");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                arrayListCoverPhoto.add(jsonArray.getJSONObject(i).getJSONObject("img_path").getString("news_set_03"));
                            }
                        } catch (JSONException e) {
                            //No Image
                        }
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("video");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Keeps only the text from index 25 on, so a 30-character code
                                // yields its last 5 characters and a 25-character code yields an
                                // empty string. Shorter codes add null, which keeps positions
                                // aligned with the video array.
                                if (jsonArray.getJSONObject(i).getString("code").length() > 24) {
                                    arrayListVideoNews.add(jsonArray.getJSONObject(i).getString("code").substring(25));
                                } else {
                                    arrayListVideoNews.add(null);
                                }
                            }
                        } catch (JSONException e) {
                            //No Video
                        }
                        // publish is read as seconds and scaled to milliseconds. The long literal
                        // makes the product a long, so 1,000,000,000 s becomes 1,000,000,000,000
                        // ms without int overflow.
                        Date date = new Date(jsonObject.getInt("publish") * 1000L);
                        content = new NewsContent(
                                jsonObject.getInt("nid")
                                , jsonObject.getJSONObject("category").getInt("cat_id")
                                , jsonObject.getString("title")
                                , jsonObject.getString("body")
                                , jsonObject.getString("teaser")
                                , jsonObject.getJSONObject("share").getString("share_img")
                                , jsonObject.getJSONObject("share").getJSONObject("share_msg").getString("title")
                                , jsonObject.getJSONObject("share").getJSONObject("share_msg").getString("description")
                                , jsonObject.getJSONObject("share").getString("share_link")
                                , jsonObject.getJSONObject("category").getString("path")
                                , date
                                , arrayListCoverPhoto
                                , arrayListVideoNews
                        );
                    } catch (JSONException e) {
                        // Content that lacks a field is neither stored nor shown.
                        e.printStackTrace();
                        return;
                    }
                    // Stored before the callback, so the next loadContent for this nid is served
                    // from storage.
                    InternalStorage.saveNewsContent(context, content.getNid(), content);
                    if (callbackObject != null) callbackObject.callback(content);
                }
            });
        }

    }

    /**
     * Builds a plain-text ACTION_SEND with the title, a newline and the article link. If any
     * handler's package starts with "com.facebook" in any letter case, the intent is returned
     * pinned to com.facebook.katana, even when a different package matched. Returns null when
     * nothing matches or any step throws, for instance on a null argument.
     */
    public Intent findFacebookClient(NewsContent newsContent) {
        try {
            String shareBody = newsContent.getTitle() + "\nhttp://www.paperfeed.example/Content/" + newsContent.getCategory_path() + "/" + newsContent.getNid();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareBody);

            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook")) {
                        share.setPackage("com.facebook.katana");
                        return share;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Tries the prefixes in array order, so the first prefix with any installed match wins,
     * whatever order PackageManager lists handlers in. The intent is pinned to that match's full
     * package name, and the text separates title and link with a space.
     */
    public Intent findTwitterClient(NewsContent newsContent) {
        try {
            String shareBody = newsContent.getTitle() + " http://www.paperfeed.example/Content/" + newsContent.getCategory_path() + "/" + newsContent.getNid();

            final String[] twitterApps = {
                    "com.twitter.android",
                    "com.twidroid",
                    "com.handmark.tweetcaster",
                    "com.thedeck.android"
            };
            // The query intent has no action, only the text/plain type, and MATCH_DEFAULT_ONLY
            // limits results to activities in the default category.
            Intent tweetIntent = new Intent();
            tweetIntent.setType("text/plain");
            final PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (int i = 0; i < twitterApps.length; i++) {
                for (ResolveInfo resolveInfo : list) {
                    String p = resolveInfo.activityInfo.packageName;
                    if (p != null && p.startsWith(twitterApps[i])) {
                        tweetIntent.setPackage(p);
                        tweetIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        return tweetIntent;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
