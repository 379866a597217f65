/*
 * Shows one news article: the activity hosts a fragment that fills the title and teaser from the
 * launching intent, asks DailynewsService to load the full content by nid, and on the reply
 * renders the body in a WebView, a cover image or video marker, the date and a Facebook comments
 * page. The list position from the intent is advanced by one to preview the next item from the
 * service's news list, and tapping that preview replaces this screen with a new one for that item.
 * A shared "font_size" preference, toggled from the menu, sets the body text size. Toggling
 * replaces the fragment so the body is rebuilt at the new size.
 */
package com.cytetec.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallatra.sdk.android.DailynewsService;
import com.gallatra.sdk.android.objects.News;
import com.gallatra.sdk.android.objects.NewsContent;
import com.gallatra.sdk.android.tools.DateTH;
import com.gallatra.sdk.android.tools.InternalStorage;
import com.cytetec.android.tools.JSONParser;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentActivity extends ActionBarActivity {
	/**
	 * Intent extra keys; the fragment reads nid, title, teaser and position from the extras this
	 * activity was started with.
	 */
	public static final String ARG_NID = "nid";
	public static final String ARG_TITLE = "title";
	public static final String ARG_TEASER = "teaser";
	public static final String ARG_POSITION = "position";
	public static final String ARG_NEWSLIST = "newsList";

	/**
	 * Kept from onCreateOptionsMenu so changeFontSize can swap the font icon; it is set only once
	 * the options menu has been created.
	 */
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slide-in animation for entering; onBackPressed plays the matching reverse pair.
		overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_scale_down);
		setContentView(R.layout.activity_news_content);
		getSupportActionBar().setTitle("เนื้อหาข่าว");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// On recreation the fragment manager restores the existing fragment, so adding one only on
		// first creation avoids two stacked copies.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_scale_up,R.anim.push_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.menu = menu;
		getMenuInflater().inflate(R.menu.news_content, menu);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The icon shows what the next tap will do: at the default 18 it offers to enlarge, at any
		// other value (22 after a toggle) it offers to shrink.
		int font_size = sharedPreferences.getInt("font_size", 18);
		if(font_size == 18)
			menu.findItem(R.id.action_font).setIcon(R.drawable.ic_increase_font);
		else
			menu.findItem(R.id.action_font).setIcon(R.drawable.ic_decrease_font);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_share) {
			share();
			return true;
		}else if(id == R.id.action_font){
			changeFontSize();
			return true;
		}else if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Toggles between exactly two sizes: 18 becomes 22 and anything else becomes 18, with the icon
	 * flipped to match. apply() updates the in-memory preferences at once, so the new fragment
	 * below already reads the new size.
	 */
	public void changeFontSize(){
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		int font_size = sharedPreferences.getInt("font_size", 18);
		if(font_size == 18){
			menu.findItem(R.id.action_font).setIcon(R.drawable.ic_decrease_font);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("font_size", 22);
			editor.apply();
		}else{
			menu.findItem(R.id.action_font).setIcon(R.drawable.ic_increase_font);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("font_size", 18);
			editor.apply();
		}
		// Replacing the fragment reruns onCreateView, which rereads font_size and reloads the
		// content, so the body HTML is rebuilt; after a toggle to 22 it carries font-size: 22px.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new PlaceholderFragment()).commit();
	}
	/**
	 * Shares the article title plus a web link built from its category path and nid through the
	 * system chooser, reading the article back from InternalStorage by the nid in the intent
	 * extras; any exception on the way ends the method without showing the chooser.
	 */
	public void share() {
		Bundle bundle = getIntent().getExtras();
		try {
			NewsContent newsContent = InternalStorage.loadNewsContent(this,
					bundle.getInt(ARG_NID));
			String shareBody = newsContent.getTitle() + "\n"
					+ "http://www.newsportal.example/Content/"
					+ newsContent.getCategory_path() + "/"
					+ newsContent.getNid();

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
					.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		} catch (Exception e) {

		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * Taken from the activity's intent; position is advanced by one in findNextNews so it
		 * points at the following list item.
		 */
		private int nid;
		private int position;
		private TextView textView1;
		private TextView textView2;
		private TextView textView3;
		private TextView textView4;
		private TextView textView5;
		private ImageView imageView1;
		private ImageView imageView2;
		private ImageView imageView3;
		private WebView webView1;
		private WebView webView2;
		private LinearLayout linearLayout1;
		private String title;
		private String teaser;

		/**
		 * Stays null when the service list has no item after this one, which keeps the next-item
		 * preview from being shown.
		 */
		private News nextNews;

		/**
		 * Set when the service reply arrives; the share buttons and click handlers read it, so
		 * before then it is null.
		 */
		private NewsContent newsContent;
		/**
		 * Recreated in onCreate and onStart and cleared in onStop; loadContent hands over
		 * whichever instance is current when onCreateView runs.
		 */
		private NewsContentCallback newsCallback = new NewsContentCallback();

		/**
		 * Read from preferences in each onCreateView and used by WebviewHtml for the body text
		 * size.
		 */
		private int font_size;

		public PlaceholderFragment() {
		}

		@Override
		public void onStart(){
			super.onStart();
			newsCallback = new NewsContentCallback();
		}

		@Override
		public void onStop(){
			super.onStop();
			newsCallback = null;
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			newsCallback = new NewsContentCallback();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_news_content, container, false);
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			font_size = sharedPreferences.getInt("font_size", 18);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;

			Bundle bundle = getActivity().getIntent().getExtras();
			nid = bundle.getInt(ARG_NID);
			position = bundle.getInt(ARG_POSITION);
			title = bundle.getString(ARG_TITLE);
			teaser = bundle.getString(ARG_TEASER);
			textView1 = (TextView) rootView.findViewById(R.id.textView1);
			textView2 = (TextView) rootView.findViewById(R.id.textView2);
			textView3 = (TextView) rootView.findViewById(R.id.textView3);
			textView4 = (TextView) rootView.findViewById(R.id.textView4);
			textView5 = (TextView) rootView.findViewById(R.id.textView5);
			imageView1 = (ImageView) rootView.findViewById(R.id.imageView1);
			// The cover image takes 40% of the screen height, for example 768 px on a display 1920
			// px tall.
			imageView1.getLayoutParams().height =(int) (height * 0.4);
			imageView2 = (ImageView) rootView.findViewById(R.id.imageView2);
			imageView3 = (ImageView) rootView.findViewById(R.id.imageView3);
			webView1 = (WebView) rootView.findViewById(R.id.webView1);
			webView1.setScrollbarFadingEnabled(true);
			webView1.setHorizontalScrollBarEnabled(false);
			webView1.setVerticalScrollBarEnabled(false);
			// Returning true consumes every touch, so the article body WebView never scrolls or
			// follows links on its own.
			webView1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			webView2 = (WebView) rootView.findViewById(R.id.webView2);
			// JavaScript is needed for the Facebook comments plugin that facebookComment loads
			// into this view.
			webView2.getSettings().setJavaScriptEnabled(true);

			rootView.findViewById(R.id.imageButton1).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							try{
								// Any exception from building or starting the sharing intent shows
								// the dialog instead.
								startActivity(DailynewsService.with(getActivity()).findFacebookClient(newsContent));
							}catch (Exception e){
								new AlertDialog.Builder(getActivity())
										.setTitle("You did not have Facebook app installed")
										.setPositiveButton("OK", null).show();
							}

						}
					});
			rootView.findViewById(R.id.imageButton2).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							try{
								startActivity(DailynewsService.with(getActivity()).findTwitterClient(newsContent));
							}catch (Exception e){
								new AlertDialog.Builder(getActivity())
										.setTitle("You did not have Twitter app installed")
										.setPositiveButton("OK", null).show();
							}
						}
					});
			linearLayout1 = (LinearLayout) rootView
					.findViewById(R.id.linearLayout1);

			textView1.setText(title);
			// The teaser may arrive as the literal text "null"; in that case the field keeps
			// whatever the layout gives it.
			if(!teaser.equals("null"))
				textView3.setText(teaser);

			// The next-item preview comes from the news list the service already holds,
			// independent of the content load that follows.
			findNextNews();
			loadContent();
			return rootView;
		}

		/**
		 * Advances position by one and looks up that index in the service's news list; an article
		 * opened at position 3 previews item 4. An out-of-range index or any other exception is
		 * swallowed, leaving nextNews null and the preview not made visible.
		 */
		public void findNextNews(){
			position += 1;
			try{
				nextNews = DailynewsService.with(getActivity()).getNewsArrayList().get(position);
				Picasso.with(getActivity()).load(nextNews.getImage()).into(imageView2);
			}catch (Exception e){

			}
			if (nextNews != null) {
				textView4.setText(nextNews.getTitle());
				textView5.setText(nextNews.getContent());
				linearLayout1.setVisibility(View.VISIBLE);
			}
		}
		public void loadContent(){
			// The reply goes to newsCallback, which fills the views only while the fragment is
			// still added.
			DailynewsService.with(getActivity()).loadContent(nid, newsCallback);
		}

		private class NewsContentCallback implements DailynewsService.CallbackObject {

			@Override
			public void callback(NewsContent object) {
				// A reply that comes after the screen is gone has no views to fill.
				if (!isAdded()) return;
				// Stored first because setupView, setupImage and the click handlers all read the
				// field.
				newsContent = object;
				setupView();
				setupImage();
				facebookComment(newsContent.getCategory_path(),newsContent.getNid());
			}

		}

		private class Load extends AsyncTask<Void, Void, Boolean> {
			protected Boolean doInBackground(Void... params) {
				JSONParser jParser = new JSONParser();
				String url = "http://m.newsportal.example/api/content/" + nid;
				JSONObject json = jParser.getJSONFromUrl(url);
				if (json != null) {
					try {
						JSONObject jsonObject = json.getJSONObject("content");
						ArrayList<String> arrayListImg = new ArrayList<String>();
						ArrayList<String> arrayListVideo = new ArrayList<String>();
						try {
							arrayListImg.add(jsonObject
									.getJSONObject("img_list")
									.getJSONArray("cover").getJSONObject(0)
									.getJSONObject("cover_path")
									.getString("news_set_03"));
						} catch (NullPointerException e) {
						} catch(JSONException f){
						}
						try {
							JSONArray img = jsonObject
									.getJSONObject("img_list")
									.getJSONArray("img");
							for (int i = 0; i < img.length(); i++) {
								arrayListImg.add(img.getJSONObject(i)
										.getJSONObject("img_path")
										.getString("news_set_03"));
							}
						} catch (NullPointerException e) {
						} catch (JSONException f){
						}
						try {
							JSONArray video = jsonObject.getJSONArray("video");
							for (int i = 0; i < video.length(); i++) {
								if (video.getJSONObject(i).getString("code")
										.length() > 24) {
									arrayListVideo
											.add(video.getJSONObject(i).getString(
													"code").substring(25));
								} else {
									arrayListVideo.add(null);
								}
							}
						} catch (NullPointerException e) {
						} catch (JSONException f){
						}
						Date date = new Date(jsonObject
								.getInt("publish") * 1000L);
						newsContent = new NewsContent(jsonObject
								.getInt("nid"),jsonObject
								.getJSONObject("category")
								.getInt("cat_id"), jsonObject
								.getString("title"), jsonObject
								.getString("body"), jsonObject
								.getString("teaser"), jsonObject
								.getJSONObject("share")
								.getString("share_img"), jsonObject
								.getJSONObject("share")
								.getJSONObject("share_msg")
								.getString("title"), jsonObject
								.getJSONObject("share")
								.getJSONObject("share_msg")
								.getString("description"),
								jsonObject.getJSONObject("share")
										.getString("share_link"),
								jsonObject.getJSONObject("category")
										.getString("path"), date,
								arrayListImg, arrayListVideo);
						return true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}

			protected void onPostExecute(Boolean result) {
				if (result) {
					try {
						InternalStorage.writeObject(getActivity(),
								String.valueOf(nid), newsContent);
						setupView();
						setupImage();
					} catch (IOException e) {

					} catch (NullPointerException e) {
					}
					facebookComment(newsContent.getCategory_path(),newsContent.getNid());
				}
			}
		}

		/**
		 * Fills body, title, date and teaser from the loaded content and wires the two click
		 * targets; it requires newsContent to be set.
		 */
		private void setupView() {
			webView1.loadDataWithBaseURL("", WebviewHtml(newsContent.getBody()),"text/html","utf-8", "");
			textView1.setText(newsContent.getTitle());
			textView2.setText(DateTH.getTime(getActivity(),
					newsContent.getPublish()));
			if (!newsContent.getTeaser().equals("null"))
				textView3.setText(newsContent.getTeaser());
			// The gallery hint imageView3 shows only when there is no video and more than one
			// image: 3 images and no video shows it, 1 image does not.
			if (newsContent.getVideo_list().get(0) == null
					&& newsContent.getImg_list().size() > 1)
				imageView3.setVisibility(View.VISIBLE);

			// Opens the full-screen gallery with the same image and video lists; it places a video
			// first, as setupImage does here.
			imageView1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(getActivity(),PhotoSwipeActivity.class);
					i.putExtra(PhotoSwipeActivity.ARG_IMG, newsContent.getImg_list());
					i.putExtra(PhotoSwipeActivity.ARG_VIDEO, newsContent.getVideo_list());
					i.putExtra(PhotoSwipeActivity.ARG_NID, newsContent.getNid());
					startActivity(i);
				}
			});
			linearLayout1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), NewsContentActivity.class);
					// position already holds the next item's index, so the new screen previews the
					// item after that one.
					i.putExtra(NewsContentActivity.ARG_NID, nextNews.getNid());
					i.putExtra(NewsContentActivity.ARG_POSITION, position);
					i.putExtra(NewsContentActivity.ARG_TITLE,
							nextNews.getTitle());
					i.putExtra(NewsContentActivity.ARG_TEASER,
							nextNews.getContent());

					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Records the opened item under the key nid_ followed by its nid, e.g.
					// nid_1234 with value 1234.
					editor.putInt("nid_"+nextNews.getNid(), nextNews.getNid());
					editor.apply();

					startActivity(i);
					// Finishing this screen makes the next article replace it instead of stacking
					// on top, so Back returns to the screen before this article.
					getActivity().finish();
				}
			});
		}

		/**
		 * A non-null first video entry makes the cover a centred play icon on black instead of the
		 * first image; any exception, such as from an empty list, leaves the cover unchanged.
		 */
		private void setupImage() {
			try {
				if (newsContent.getVideo_list().get(0) != null) {
					Picasso.with(getActivity())
							.load(R.drawable.ic_action_play_over_video)
							.into(imageView1);
					imageView1.setBackgroundColor(getResources().getColor(R.color.Black));
					imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				} else {
					Picasso.with(getActivity())
							.load(newsContent.getImg_list().get(0))
							.into(imageView1);
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Loads an HTML page that pulls in the Facebook JavaScript SDK and a comments box keyed to
		 * the article's web address from its category path and nid; the path is HTML-encoded
		 * because it goes inside an attribute value.
		 */
		private void facebookComment(String path,int id){
			webView2.loadDataWithBaseURL("http://www.newsportal.example", "<html>\n" +
					"<head>\n" +
					"</head>\n" +
					"<body>\n" +
					"<div id=\"fb-root\"></div>\n" +
					"<script>(function(d, s, id) {\n" +
					"  var js, fjs = d.getElementsByTagName(s)[0];\n" +
					"  if (d.getElementById(id)) return;\n" +
					"  js = d.createElement(s); js.id = id;\n" +
					"  js.src = \"https://connect.facebook.net/en_US/all.js#xfbml=1&appId=YOUR_FACEBOOK_APP_ID\";\n" +
					"  fjs.parentNode.insertBefore(js, fjs);\n" +
					"}(document, 'script', 'facebook-jssdk'));</script>\n" +
					"<div class=\"fb-comments\" data-href=\"http://www.newsportal.example/Content/" + TextUtils.htmlEncode(String.valueOf(path)) + "/" + id + "/\"" +
					"data-width=\"470\" data-mobile=\"true\" data-numposts=\"5\" data-colorscheme=\"light\"></div>\n" +
					"</body>\n" +
					"</html>", "text/html", null, null);
			webView2.getSettings().setJavaScriptEnabled(true);
			webView2.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean override = false;
					String host = Uri.parse(url).getHost();
					// Links without a host or on the mobile Facebook host stay inside this
					// WebView, since returning false lets it load them; every other link is handed
					// to an outside app via ACTION_VIEW.
					if (host == null || host.equals("m.facebook.com")) {
						override = false;
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						override = true;
					}
					return override;
				}
			});
		}

		/**
		 * Wraps the body HTML in a page that links the bundled font stylesheet and sets the body
		 * size; font_size 18 gives the style font-size: 18px. The content is inserted as it is.
		 */
		private String WebviewHtml(String content){
			return "<html>\n" +
					"<head><link href=\"file:///android_asset/fonts/ThaiSansNeue.css\" type=\"text/css\" rel=\"stylesheet\"></head>\n" +
					"<body style=\"font-size: "+font_size+"px;\">"+ content +" </body>\n" +
					"</html>";
		}
	}
}
