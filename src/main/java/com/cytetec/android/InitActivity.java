/*
 * Shows a start screen with the action bar hidden and asks CategoryList to load categories; when
 * its callback fires, it opens NewsActivity and closes itself. The inner FirstLoad task offers a
 * second path: on a background thread it fetches a category array, wraps it between two fixed
 * entries, saves the list under "category_list", then opens NewsActivity the same way.
 */
package com.cytetec.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.gallatra.sdk.android.CategoryList;
import com.gallatra.sdk.android.objects.Category;
import com.gallatra.sdk.android.tools.InternalStorage;
import com.cytetec.android.tools.JSONParser;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitActivity extends ActionBarActivity {

	private ArrayList<Category> catList;

	private class FirstLoad extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			JSONParser jParser = new JSONParser();
			JSONObject json;
			// The list is recreated on each run, so a null response leaves it empty and a parse
			// error leaves it partly filled.
			catList = new ArrayList<>();
				json = jParser.getJSONFromUrl("http://m.newsfeed.example/api/list_category");
				if (json != null) {
					try {
						JSONArray jsonArray = json.getJSONArray("category");
						// The fixed entry "0" goes first; two server categories and no parse error
						// give four entries in all.
						catList.add(new Category("0", getString(R.string.title_activity_photo_swipe)));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);
							Category category = new Category(c.getString("nid"),
									c.getString("title"));
							catList.add(category);
						}
						catList.add(new Category("9999", getString(R.string.title_section11)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// Write failures are swallowed so the launch below still happens.
				InternalStorage.writeObject(InitActivity.this, "category_list", catList);
			} catch (IOException e) {
			} catch (NullPointerException e) {
			}
			startActivity(new Intent(InitActivity.this, NewsActivity.class));
			// Finishing removes this screen from the back stack, so Back in NewsActivity does not
			// return here.
			InitActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		getSupportActionBar().hide();
		CategoryList.with(this).loadCategory(new CategoryList.CategoryCallback() {
			@Override
			public void callback(ArrayList<Category> results) {
				startActivity(new Intent(InitActivity.this, NewsActivity.class));
				InitActivity.this.finish();
			}
		});
	}

}
