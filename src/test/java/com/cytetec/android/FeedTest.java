/*
 * These tests cover the feed list on NewsActivity: a category feed's size and dates,
 * pull-to-refresh ignoring a second swipe, a section picked while another still loads, the
 * post-news row's confirm dialog and marking a tapped row as read. Helpers from StartTest read the
 * current feed fragment, the home feed and the section. Server request counts and data-set change
 * counts show how many loads really happened.
 */
package com.cytetec.android;

import static com.cytetec.android.StartTest.feed;
import static com.cytetec.android.StartTest.homeFeed;
import static com.cytetec.android.StartTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.gallatra.sdk.android.DailynewsService;
import com.gallatra.sdk.android.objects.News;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import paperfeed.NewsServer;

public class FeedTest extends AppTestBase {

	@Test
	public void categoryFeedShowsAtMost25ItemsDatedFromPublished() throws Exception {
		NewsActivity news = startApp().get();
		pickDrawerRow(news, 2);
		waitUntil(() -> listView(news).getCount() > 0);

		// Exactly 25 rows, the cap in the test's name.
		assertEquals(25, listView(news).getCount());
		News first = feed(news).newsList.get(0);
		assertEquals(109, first.getNid());
		// The parsed time is the raw published seconds less 8 hours, in milliseconds: (1418000000
		// − 28800) × 1000 = 1417971200000.
		assertEquals((1418000000L - 8 * 3600) * 1000, first.getPublish().getTime());
	}

	@Test
	public void swipeReloadsButNotWhileALoadRuns() throws Exception {
		NewsActivity news = startApp().get();
		NewsActivity.PlaceholderFragment feed = feed(news);
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) news.findViewById(R.id.ptr_layout);
		AtomicInteger shown = new AtomicInteger();
		// Counts data-set change notifications, to prove that the list refreshes once.
		listView(news).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown.incrementAndGet();
			}
		});
		int before = NewsServer.requests("special");

		// What ptr_layout calls on a swipe: once to load, once more while that load runs.
		feed.onRefresh();
		feed.onRefresh();
		assertFalse(spinner.isRefreshing());
		waitUntil(() -> shown.get() > 0);
		// Extra wait and idle, so a second, unwanted reload would have time to show up before the
		// counts are checked.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();

		// One request and one change mean the second onRefresh, made while the first load ran, was
		// ignored.
		assertEquals(before + 1, NewsServer.requests("special"));
		assertEquals(1, shown.get());
		assertEquals("chosen chosen 102 103 104 111 141 105 112 142 106 113 144", homeFeed(news));
	}

	@Test
	public void aSectionPickedWhileAnotherStillLoadsShowsOnlyItsOwnNews() throws Exception {
		NewsActivity news = startApp().get();
		int before = NewsServer.requests("special");
		// What the drawer calls on a pick: sports, then home before the sports reply is handled.
		news.onNavigationDrawerItemSelected(2);
		// Runs the fragment change at once, so the section 2 fragment is in place before it is
		// captured.
		news.getSupportFragmentManager().executePendingTransactions();
		NewsActivity.PlaceholderFragment sports = feed(news);
		news.onNavigationDrawerItemSelected(0);
		news.getSupportFragmentManager().executePendingTransactions();
		// The first settle waits for a request and runs what has been posted; after the wait for
		// the sports list, the second settle returns at once but sleeps and idles again, so the
		// other reply's posts also run.
		settle("special", before);
		waitUntil(() -> !sports.newsList.isEmpty() && listView(news).getCount() > 0);
		settle("special", before);

		// The home list holds only home items, and the service's list equals the current
		// fragment's, so the late sports reply did not overwrite either.
		assertEquals("chosen chosen 102 103 104 111 141 105 112 142 106 113 144", homeFeed(news));
		assertEquals(feed(news).newsList, DailynewsService.with(news).getNewsArrayList());
	}

	@Test
	public void postNewsRowAsksThenOpensThePostPage() throws Exception {
		NewsActivity news = startApp().get();
		pickDrawerRow(news, 4);
		// Drawer row 4 asks first; the negative button closes the dialog and starts nothing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> !dialog.isShowing());
		assertNull(shadowOf(news).getNextStartedActivity());

		pickDrawerRow(news, 4);
		assertEquals(5, section(news));
		// On the second pick the section is 5, and the positive button starts an ACTION_VIEW
		// intent for the post page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent post = nextStarted(news);
		assertEquals(Intent.ACTION_VIEW, post.getAction());
		assertEquals("/news/post", post.getData().getPath());
	}

	@Test
	public void tappingARowMarksItReadAndOpensTheArticle() throws Exception {
		ActivityController<NewsActivity> controller = startApp();
		ListView list = listView(controller.get());
		View row = list.getChildAt(1);
		// view1 is the read marker, invisible while the row is unread.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.view1).getVisibility());
		News item = (News) list.getItemAtPosition(1);

		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("position", -1));
		assertEquals(item.getNid(), open.getIntExtra("nid", -1));
		assertEquals(item.getTitle(), open.getStringExtra("title"));
		assertEquals(item.getContent(), open.getStringExtra("teaser"));
		// Tapping stores "nid_<nid>" with the nid as its value, which marks the item read.
		assertEquals(item.getNid(), PreferenceManager.getDefaultSharedPreferences(controller.get())
				.getInt("nid_" + item.getNid(), 0));

		// Takes the activity through restart and resume, so the list is bound again and the read
		// marker shows.
		controller.pause().stop().restart().start().resume();
		waitUntil(() -> list.getChildAt(1).findViewById(R.id.view1).getVisibility() == View.VISIBLE);
	}
}
