/*
 * Shows news in sections chosen from a navigation drawer, one fragment per section. The activity
 * hosts the drawer; each drawer selection replaces the content container with a
 * PlaceholderFragment for that section, which reports its section number back in onAttach so the
 * activity can set the action-bar title. Inside a news section the fragment binds one ArrayList to
 * a three-type list adapter, asks the service to load that section, and replaces the list contents
 * when the callback fires. Opened stories are written to default shared preferences as
 * "nid_<nid>", and the adapter reads those keys back to mark read rows. A section number at or
 * beyond the category count shows a dialog offering the news-posting page in a browser instead.
 */
package com.cytetec.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallatra.sdk.android.CategoryList;
import com.gallatra.sdk.android.DailynewsService;
import com.gallatra.sdk.android.objects.News;
import com.gallatra.sdk.android.tools.InternalStorage;
import com.cytetec.android.tools.JSONParser;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives drawer selections through NavigationDrawerCallbacks and keeps the title of the section
 * currently shown.
 */
public class NewsActivity extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	/**
	 * The layout must be set first because the drawer fragment is declared inside it and
	 * findFragmentById would return null before inflation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		// Starts as the activity title and is replaced by a category title once the first section
		// fragment attaches.
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

	}

	/**
	 * Drawer positions are zero-based while section numbers are one-based, so position 0 becomes
	 * section 1; replace discards the previous section fragment.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		// commit schedules the transaction, so the new fragment's onAttach, and therefore
		// onSectionAttached, runs later rather than inside this call.
		fragmentManager.beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(position + 1)).commit();
	}

	/**
	 * Maps the one-based section number back to a zero-based category index, so section 1 takes
	 * the title of the first category; the title is only shown when restoreActionBar runs.
	 */
	public void onSectionAttached(int number) {
		mTitle = CategoryList.with(this).getCategoryList().get(number - 1).getTitle();
	}

	/**
	 * Pushes the stored section title into the support action bar; it is called from
	 * onCreateOptionsMenu, so the title updates whenever the options menu is rebuilt.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	/**
	 * The drawer field is looked up again here in case the menu is built while it is still unset.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mNavigationDrawerFragment == null) {
			mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
		}
		// With the drawer closed this screen's menu and title are used and true is returned so the
		// menu shows; with it open the default handling is left to run.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.news, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */

	public static class PlaceholderFragment extends Fragment implements
			SwipeRefreshLayout.OnRefreshListener {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Guards against overlapping loads: set when a load starts in onRefresh and cleared by the
		 * callback.
		 */
		private boolean refreshing = false;

		private boolean loadOk;

		private int startIndex, newsCount;

		/**
		 * Only assigned for news sections; in the posting-page branch this and the adapter stay
		 * null.
		 */
		private ListView listView;

		/**
		 * Each fragment's own list, bound to its adapter; the click listener reads this field
		 * rather than the adapter.
		 */
		public ArrayList<News> newsList;
		/**
		 * Bound to this fragment as its refresh listener; a swipe calls onRefresh.
		 */
		private SwipeRefreshLayout mPullToRefreshLayout;
		private NewsAdapter newsAdapter;
		private ProgressBar progressBar;
		/**
		 * The object handed to the service in loadNews; it is recreated in onCreate and onStart
		 * and set to null in onStop.
		 */
		private NewsCallback newsCallback = new NewsCallback();

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// Storing the section number in the arguments bundle lets the framework restore it
			// when it recreates the fragment, which a constructor parameter would not survive.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Fragments need a public no-argument constructor so the framework can re-instantiate them
		 * from saved state.
		 */
		public PlaceholderFragment() {
		}

		/**
		 * The host must be a NewsActivity; the cast fails for any other activity.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((NewsActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
		}

		@Override
		public void onStart() {
			super.onStart();
			newsCallback = new NewsCallback();
		}

		@Override
		public void onStop() {
			super.onStop();
			newsCallback = null;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			newsCallback = new NewsCallback();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_news, container, false);

			/*
			 * Sections past the category list send the user to the page
			 * where news can be posted
			 */

			if (getArguments().getInt(ARG_SECTION_NUMBER) < CategoryList.with(getActivity()).getCategoryList().size()) {

				// Section numbers from 1 up to one less than the category count take this branch;
				// for example, with 6 categories, sections 1 to 5 show a list and section 6 shows
				// the posting dialog.
				listView = (ListView) rootView.findViewById(R.id.listView);
				progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

				/*
				 * Setup the array adapter for the News item
				 */
				newsList = new ArrayList<News>();
				// The adapter wraps this same list instance, so later clear and addAll calls on
				// newsList show up after notifyDataSetChanged without building a new adapter.
				newsAdapter = new NewsAdapter(getActivity(), newsList);

				listView.setAdapter(newsAdapter);

				/*
				 * Setup the pull to refresh, and also load news from server.
				 */
				mPullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);

				// Takes four color resource ids that the refresh spinner cycles through.
				mPullToRefreshLayout.setColorScheme(R.color.Pink, R.color.DeepPink, R.color.Pink,
						R.color.DeepPink);

				mPullToRefreshLayout.setOnRefreshListener(this);
				// Calling onRefresh directly starts the first load with the same guard and spinner
				// state as a user swipe.
				onRefresh();

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent i = new Intent(getActivity(), NewsContentActivity.class);
						i.putExtra("position", position);
						// Positions index newsList directly, which works because the adapter is
						// backed by this list.
						i.putExtra("nid", newsList.get(position).getNid());
						i.putExtra("title", newsList.get(position).getTitle());
						i.putExtra("teaser", newsList.get(position).getContent());
						/*
						 * Save Nid that has been pressed to mark the news as
						 * read
						 */
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(getActivity());
						SharedPreferences.Editor editor = prefs.edit();
						// The nid is written as both key suffix and value; getView treats any
						// non-zero value as read, so an item with nid 0 is never marked read.
						editor.putInt("nid_" + newsList.get(position).getNid(), newsList.get(position)
								.getNid());
						// apply writes asynchronously, so the detail activity can start without
						// waiting for the disk write.
						editor.apply();

						startActivity(i);
					}
				});

			} else {
				// Only the progress bar is looked up here; the list, adapter and refresh layout
				// stay unset in this branch.
				progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
				progressBar.setVisibility(View.GONE);
				// The dialog is shown each time this view is created, so returning to this section
				// shows it again.
				alertPostNews();
			}
			return rootView;
		}

		/**
		 * Offers to leave the app for the posting page; the negative button has no listener and
		 * only dismisses the dialog.
		 */
		public void alertPostNews() {
			new AlertDialog.Builder(getActivity())
					.setTitle("เราจะพาคุณไปยังหน้าโพสข่าว")
					.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String url = "http://203.0.113.52:2195/news/post";
							// ACTION_VIEW with a web URI lets the system pick a handler such as a
							// browser.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}
					}).setNegativeButton("ไม่ตกลง", null).show();
		}

		@Override
		public void onResume() {
			super.onResume();
			// The adapter is null in the posting-page branch, hence the check; redrawing here
			// refreshes the read markers after the user returns from a story.
			if (newsAdapter != null) {
				// Refresh the adapter
				newsAdapter.notifyDataSetChanged();
			}
		}

		private class FirstLoad extends AsyncTask<Void, Void, Boolean> {

			@Override
			protected void onPreExecute() {
				/*
				 * Clear all news list to prepare to add new one
				 */
				refreshing = true;
				newsList.clear();
				newsAdapter.notifyDataSetChanged();
				startIndex = 0;
				newsCount = 0;
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Boolean doInBackground(Void... arg0) {

				JSONParser jParser = new JSONParser();
				ArrayList<Integer> randomIndexes = DailynewsService.with(getActivity()).randomGenerator();
				if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
					JSONObject json = jParser
							.getJSONFromUrl("http://m.dailynews.co.th/api/chosen");
					JSONObject json1 = jParser
							.getJSONFromUrl("http://m.dailynews.co.th/api/lastupdate");
					JSONObject json2 = jParser
							.getJSONFromUrl("http://m.dailynews.co.th/api/popular");
					JSONObject json3 = jParser
							.getJSONFromUrl("http://m.dailynews.co.th/api/special");

					if (json != null) {
						try {
							JSONArray jsonArray = json.getJSONArray("chosen");
							for (int i = startIndex; i < 2; i++) {
								JSONObject c = jsonArray.getJSONObject(randomIndexes.get(i));
								System.out.println("news_" + newsCount);
								News news = new News(
										c.getInt("nid"), c.getString("title"),
										c.getString("teaser"), c.getJSONObject("img_list")
												.getJSONObject("cover").getString("news_set_03"),
										"chosen", new Date(c.getInt("publish") * 1000L));
								newsList.add(news);
								try {
									InternalStorage.writeObject(getActivity(), "news_" + newsCount,
											news);
								} catch (IOException | NullPointerException e) {

								}

								newsCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (json1.length() < 10)
								loadOk = false;
							// The API did not return valid json
						}
					}
					newsList.add(new News(0, "", "", "", "", new Date()));
					if (json1 != null) {
						try {
							JSONArray jsonArray = json1.getJSONArray("lastest_news");
							for (int i = startIndex; i < jsonArray.length(); i++) {
								JSONObject c = jsonArray.getJSONObject(i);
								System.out.println("news_" + newsCount);
								News news = new News(
										c.getInt("nid"), c.getString("title"),
										c.getString("teaser"), c.getJSONObject("img_list")
												.getJSONObject("cover").getString("news_set_03"),
										"lastest_news", new Date(c.getInt("publish") * 1000L));
								newsList.add(news);
								try {
									InternalStorage.writeObject(getActivity(), "news_" + newsCount,
											news);
								} catch (IOException | NullPointerException e) {

								}

								newsCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (json1.length() < 10)
								loadOk = false;

							// The API did not return valid json, which means
							// "{}"
						}
					}
					if (json2 != null) {

						try {
							JSONArray jsonArray = json2.getJSONArray("popular");
							for (int i = startIndex; i < jsonArray.length(); i++) {
								JSONObject c = jsonArray.getJSONObject(i);
								System.out.println("news_" + newsCount);
								News news = new News(
										c.getInt("nid"), c.getString("title"),
										c.getString("teaser"), c.getJSONObject("img_list")
												.getJSONObject("cover").getString("news_set_03"),
										"popular", new Date(c.getInt("publish") * 1000L));
								newsList.add(news);
								try {
									InternalStorage.writeObject(getActivity(), "news_" + newsCount,
											news);
								} catch (IOException | NullPointerException e) {

								}

								newsCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (json2.length() < 10)
								loadOk = false;
							// The API did not return valid json, which means
							// "{}"
						}
					}
					if (json3 != null) {
						try {
							JSONArray jsonArray = json3.getJSONArray("special_news");
							for (int i = startIndex; i < jsonArray.length(); i++) {
								System.out.println("news_" + newsCount);
								JSONObject c = jsonArray.getJSONObject(i);
								News news = new News(
										c.getInt("nid"), c.getString("title"),
										c.getString("teaser"), c.getJSONObject("img_list")
												.getJSONObject("cover").getString("news_set_03"),
										"special", new Date(c.getInt("publish") * 1000L));
								newsList.add(news);
								try {
									InternalStorage.writeObject(getActivity(), "news_" + newsCount,
											news);
								} catch (IOException | NullPointerException e) {

								}

								newsCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (json3.length() < 10)
								loadOk = false;
							// The API did not return valid json, which means
							// "{}"
						}
					}
					return true;
				} else {
					String url = "http://m.dailynews.co.th/api/"
							+ DailynewsService.with(getActivity()).getUrlFromSectionNumber(getArguments().getInt(ARG_SECTION_NUMBER));
					JSONObject json = jParser.getJSONFromUrl(url);
					if (json != null) {
						try {
							JSONArray jsonArray = json.getJSONArray("news");
							for (int i = startIndex; (i < jsonArray.length() && i < 25); i++) {
								JSONObject c = jsonArray.getJSONObject(i);
								System.out.println("news_" + newsCount);
								News news = new News(
										c.getInt("nid"), c.getString("title"),
										c.getString("teaser"), c.getJSONObject("img_list")
												.getJSONObject("cover").getString("news_set_03"),
										"else", new Date(c.getInt("published") * 1000L));
								newsList.add(news);
								try {
									InternalStorage.writeObject(getActivity(), "news_" + newsCount,
											news);
								} catch (IOException | NullPointerException e) {

								}

								newsCount++;
							}
							return true;
						} catch (JSONException e) {
							e.printStackTrace();
							if (json.length() < 10)
								return false;
							// The API did not return valid json, which means
							// "{}"
						}
					}
					return true;
				}

			}

			@Override
			protected void onPostExecute(Boolean result) {
				progressBar.setVisibility(View.INVISIBLE);
				if (result) {
					newsAdapter.notifyDataSetChanged();
				} else {
					new AlertDialog.Builder(getActivity())
							.setIcon(android.R.drawable.ic_dialog_info).setTitle("No Connection")
							.show();
					System.out.println("api return {} fuq you");
				}
				refreshing = false;
				mPullToRefreshLayout.setRefreshing(false);
				progressBar.setVisibility(View.INVISIBLE);
			}

		}

		/**
		 * A swipe while a load is running only hides the spinner that the swipe itself turned on,
		 * and the running load goes on.
		 */
		@Override
		public void onRefresh() {
			if (!refreshing) {
				mPullToRefreshLayout.setRefreshing(true);
				refreshing = true;
				loadNews();
			} else
				mPullToRefreshLayout.setRefreshing(false);
		}

		/**
		 * The section number tells the service which feed to fetch; results arrive asynchronously
		 * through newsCallback rather than as a return value.
		 */
		public void loadNews() {

			DailynewsService.with(getActivity()).loadChosen(
					getArguments().getInt(ARG_SECTION_NUMBER), newsCallback);

		}

		/**
		 * Handles a finished load by replacing the whole list, so a refresh never appends
		 * duplicates of earlier items.
		 */
		private class NewsCallback implements DailynewsService.NewsCallback {

			@Override
			public void callback(ArrayList<News> arrayList) {
				// GONE hides the first-load progress bar and frees its space, while the swipe
				// spinner is stopped separately below.
				progressBar.setVisibility(View.GONE);
				newsList.clear();
				newsList.addAll(arrayList);
				refreshing = false;
				mPullToRefreshLayout.setRefreshing(false);
				// Must follow the list changes; ListView requires the adapter to be notified after
				// its backing data changes.
				newsAdapter.notifyDataSetChanged();
			}

		}

		/**
		 * Builds three row layouts, a header, an ad web view and ordinary news rows, chosen by
		 * position alone.
		 */
		public class NewsAdapter extends ArrayAdapter<News> {

			private Context context;

			/*
			 * Constructor
			 */
			public NewsAdapter(Context context, ArrayList<News> items) {
				super(context, R.layout.row_news, items);
				this.context = context;
			}

			/*
			 * Method getView is the most important method of the ArrayAdapter,
			 * since it creates and views the elements of the ListView. This
			 * method pass data that exist in the ArrayAdapter, a int position
			 * to represent the position in the parameter to get the element of
			 * the array.
			 */

			/*
			 * POSITION 0: Header
			 * POSITION 2: Advertise
			 * Any other position: News
			 */

			@Override
			public int getItemViewType(int position) {
				// Position 0 gives type 2 (header), position 2 gives type 0 (ad), and every other
				// position gives type 1 (news); the item at index 2 is never displayed because the
				// ad row takes its place.
				return position == 2 ? 0 : (position == 0 ? 2 : 1);
			}

			@Override
			public int getViewTypeCount() {
				// Must match the three distinct values returned by getItemViewType, because
				// ListView keeps one recycle pool per type and each value must lie below this
				// count.
				return 3;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// convertView - the view that gets recycled
				final int viewType = getItemViewType(position);
				final ViewHolder holder;
				final ViewHolderAd holderAd;
				final ViewHolderHeader holderHeader;

				switch (viewType) {
					case 0:
						// ad item holder
						if (convertView == null) {
							convertView = LayoutInflater.from(context).inflate(R.layout.row_ads,
									parent, false);
							holderAd = new ViewHolderAd();
							holderAd.webview = (WebView) convertView.findViewById(R.id.webView1);
							convertView.setTag(holderAd);
						} else {
							holderAd = (ViewHolderAd) convertView.getTag();
						}
						// These settings and the load run on every bind, recycled or not, so the
						// ad page reloads each time the row is shown.
						holderAd.webview.setWebChromeClient(new WebChromeClient());
						holderAd.webview.getSettings().setJavaScriptEnabled(true);
						holderAd.webview.setScrollbarFadingEnabled(true);
						holderAd.webview.setHorizontalScrollBarEnabled(false);
						holderAd.webview.setVerticalScrollBarEnabled(false);
						// Loads a page bundled in the app's assets folder rather than from the
						// network.
						holderAd.webview.loadUrl("file:///android_asset/ad.html");

						break;
					case 1:
						if (convertView == null) {
							convertView = LayoutInflater.from(context).inflate(R.layout.row_news,
									parent, false);
							holder = new ViewHolder();
							holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
							holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
							holder.star1 = (ImageView) convertView.findViewById(R.id.star);
							holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
							holder.view1 = convertView.findViewById(R.id.view1);
							convertView.setTag(holder);
						} else {
							// Get the holder from the View
							holder = (ViewHolder) convertView.getTag();
						}
						final News news = getItem(position);
						// Title and teaser go through Html.fromHtml so markup in the feed text is
						// rendered rather than shown as tags.
						holder.textView1.setText(Html.fromHtml(news.getTitle()));
						holder.textView2.setText(Html.fromHtml(news.getContent()));

						//to Check is that news has been pressed or not
						//if press : change to grey color
						SharedPreferences pref = PreferenceManager
								.getDefaultSharedPreferences(getActivity());
						// The default of 0 means no record exists, so only stories opened through
						// the click listener are marked.
						int readNid = pref.getInt("nid_" + news.getNid(), 0);
						if (readNid != 0) {
							// view1 is the read marker, made visible for opened stories and hidden
							// otherwise; both branches set it because a recycled row may still
							// carry the previous item's state.
							holder.view1.setVisibility(View.VISIBLE);
						} else {
							holder.view1.setVisibility(View.INVISIBLE);
						}
						// Category strings pick the badge: "popular" and "special" each get their
						// own drawable and any other value hides the star.
						if (news.getNews_category().equals("popular")) {
							Picasso.with(context).load(R.drawable.feature_2x).into(holder.star1);
							holder.star1.setVisibility(View.VISIBLE);
						} else if (news.getNews_category().equals("special")) {
							Picasso.with(context).load(R.drawable.special_2x).into(holder.star1);
							holder.star1.setVisibility(View.VISIBLE);
						} else {
							holder.star1.setVisibility(View.INVISIBLE);
						}
						// An empty image URL skips the Picasso load.
						if (!TextUtils.isEmpty(news.getImage())) {
							Picasso.with(context).load(news.getImage()).into(holder.image);
						}

						break;

					// The header row repeats the news binding without the category badge, using
					// its own layout.
					case 2:
						if (convertView == null) {
							convertView = LayoutInflater.from(context).inflate(
									R.layout.row_news_header, parent, false);
							holderHeader = new ViewHolderHeader();
							holderHeader.textView1 = (TextView) convertView.findViewById(R.id.textView1);
							holderHeader.textView2 = (TextView) convertView.findViewById(R.id.textView2);
							holderHeader.image = (ImageView) convertView.findViewById(R.id.imageView1);
							holderHeader.view1 = convertView.findViewById(R.id.view1);
							convertView.setTag(holderHeader);
						} else {
							// Get the holder from the View
							holderHeader = (ViewHolderHeader) convertView.getTag();
						}
						final News headerNews = getItem(position);
						holderHeader.textView1.setText(Html.fromHtml(headerNews.getTitle()));
						holderHeader.textView2.setText(Html.fromHtml(headerNews.getContent()));

						//to Check is that news has been pressed or not
						//if press : change to grey color
						SharedPreferences headerPref = PreferenceManager
								.getDefaultSharedPreferences(getActivity());
						int headerReadNid = headerPref.getInt("nid_" + headerNews.getNid(), 0);
						if (headerReadNid != 0) {
							holderHeader.view1.setVisibility(View.VISIBLE);
						} else {
							holderHeader.view1.setVisibility(View.INVISIBLE);
						}
						if (!TextUtils.isEmpty(headerNews.getImage())) {
							Picasso.with(context).load(headerNews.getImage()).into(holderHeader.image);
						}

						break;
				}
				// Return the completed view to render on screen
				return convertView;
			}

			/**
			 * Caches the child views of a news row so recycled rows skip findViewById.
			 */
			class ViewHolder {
				ImageView image, star1;
				TextView textView1;
				TextView textView2;
				View view1;
			}

			/**
			 * Same fields as ViewHolder minus the badge, since header rows show none.
			 */
			class ViewHolderHeader {
				ImageView image;
				TextView textView1;
				TextView textView2;
				View view1;
			}

			/**
			 * Ad rows hold only the web view that displays the bundled ad page.
			 */
			class ViewHolderAd {
				WebView webview;
			}
		}

	}

}
