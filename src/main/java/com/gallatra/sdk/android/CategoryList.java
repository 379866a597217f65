/*
 * Loads the news categories from the server and keeps them in one process-wide instance. with()
 * creates that instance on first use. loadCategory() fetches the JSON and builds a new list on a
 * pool thread. Then, on the main thread, it copies the result into the shared list that
 * getCategoryList() returns and hands that list to the callback. Before the first load finishes,
 * the shared list is empty.
 */
package com.gallatra.sdk.android;

import android.content.Context;
import android.os.AsyncTask;

import com.gallatra.sdk.android.objects.Category;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryList {
    private static CategoryList instance = null;
    private static Context context;
    private AsyncHttpClient asyncHttpClient;
    private static ArrayList<Category> categoryArrayList;

    public interface CategoryCallback{
        public abstract void callback(ArrayList<Category> categoryArrayList);
    }

    private CategoryList(Context context){
        this.context = context.getApplicationContext();
        asyncHttpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so each request gives up after 40 seconds.
        asyncHttpClient.setTimeout(40000);
        categoryArrayList = new ArrayList<>();
    }

    /**
     * Synchronized, so callers on two threads cannot build two instances. Only the first caller's
     * context is kept; later calls get the existing instance.
     */
    public static synchronized CategoryList with(Context context) {
        if (instance == null){
            instance = new CategoryList(context);
        }
        return instance;
    }

    /**
     * Returns the shared list itself. loadCategory refills this same object in place, so anyone
     * holding it sees the new contents after each load.
     */
    public ArrayList<Category> getCategoryList(){
        return categoryArrayList;
    }

    public void loadCategory(final CategoryCallback categoryCallback){
        asyncHttpClient.get("http://m.paperfeed.example/api/list_category", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                new AsyncTask<Void,Void,ArrayList<Category>>(){
                    @Override
                    protected ArrayList<Category> doInBackground(Void... params) {
                        // Built apart and put in place on the main thread, where the list is read
                        // and the callback updates views.
                        ArrayList<Category> categories = new ArrayList<>();
                        try {
                            JSONArray jsonArray = response.getJSONArray("category");
                            // A synthetic id-0 entry always comes first and id 999 last, so three
                            // server categories give five entries. If "category" is missing, the
                            // exception fires before either entry is added, leaving an empty list.
                            // A bad item partway through keeps the entries parsed so far but drops
                            // the 999 entry.
                            categories.add(new Category("0", context.getString(R.string.title_section1)));
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject data = jsonArray.getJSONObject(i);
                                Category category = new Gson().fromJson(data.toString(), Category.class);
                                categories.add(category);
                            }
                            categories.add(new Category("999", context.getString(R.string.title_section14)));
                        } catch (JSONException e) {
                        }
                        return categories;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<Category> categories) {
                        categoryArrayList.clear();
                        categoryArrayList.addAll(categories);
                        if (categoryCallback!=null)categoryCallback.callback(categoryArrayList);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }
}
