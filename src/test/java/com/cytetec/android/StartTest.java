/*
 * Runs the app under Robolectric with the test base's helpers and checks its launch, the category
 * list, the navigation drawer and the home feed. The expected strings and counts come from the
 * data the news server returns, so changing that data changes these assertions. The static helpers
 * at the end reach the feed fragment and its list rows, and are package-visible so other tests can
 * use them.
 */
package com.cytetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallatra.sdk.android.CategoryList;
import com.gallatra.sdk.android.DailynewsService;
import com.gallatra.sdk.android.objects.Category;
import com.gallatra.sdk.android.objects.News;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	@Test
	public void initLoadsCategoriesThenOpensNewsAndFinishes() throws Exception {
		// setup() takes the activity through create, start and resume before any assertion runs.
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertFalse(init.getSupportActionBar().isShowing());

		Intent next = nextStarted(init);
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		// The categories are read only once init is finishing, by which point it has already
		// started the next screen.
		waitUntil(init::isFinishing);
		ArrayList<String> categories = new ArrayList<>();
		for (Category category : CategoryList.with(init).getCategoryList()) {
			categories.add(category.getNid() + " " + category.getTitle());
		}
		// Each entry is the nid and then the title, in the order the server lists them.
		assertEquals("[0 หน้าแรก, 11 การเมือง, 12 กีฬา, 13 บันเทิง, 999 โพสข่าว]", categories.toString());

		DailynewsService service = DailynewsService.with(init);
		// Section numbers count from 1 over the category list: section 1 is nid 0, the home page,
		// which reads "lastupdate", and section 3 is the third category, nid 12, which reads
		// "category/12".
		assertEquals("lastupdate", service.getUrlFromSectionNumber(1));
		assertEquals("category/12", service.getUrlFromSectionNumber(3));
	}

	@Test
	public void overlappingCategoryLoadsCallBackOnTheMainThreadAndKeepOneCopyOfEachCategory() throws Exception {
		CategoryList categories = CategoryList.with(RuntimeEnvironment.getApplication());
		ArrayList<Boolean> onMainThread = new ArrayList<>();
		// The callback records whether it ran on the main looper.
		CategoryList.CategoryCallback callback = list -> onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
		categories.loadCategory(callback);
		// The second load starts before the first has answered, so the two overlap.
		categories.loadCategory(callback);
		waitUntil(() -> onMainThread.size() == 2);

		assertEquals("[true, true]", onMainThread.toString());
		// Five entries means the overlapping loads did not add the categories twice, which would
		// give ten.
		assertEquals(5, categories.getCategoryList().size());
	}

	@Test
	public void drawerListsCategoriesAndShowsThePickedSection() throws Exception {
		NewsActivity news = startApp().get();
		ListView drawer = (ListView) news.findViewById(R.id.navigation_drawer);
		ArrayList<Object> titles = new ArrayList<>();
		for (int i = 0; i < drawer.getCount(); i++) {
			titles.add(drawer.getItemAtPosition(i));
		}
		assertEquals("[หน้าแรก, การเมือง, กีฬา, บันเทิง, โพสข่าว]", titles.toString());
		// The first drawer row opens section 1.
		assertEquals(1, section(news));
		assertEquals("หน้าแรก", news.getSupportActionBar().getTitle());

		// Row index 2 opens section 3, so the section is the row position plus one.
		pickDrawerRow(news, 2);
		assertEquals(3, section(news));
	}

	@Test
	public void homeFeedShowsTwoChosenThenLastupdatePopularAndSpecial() throws Exception {
		// The preference is written before launch so that the activity can read it at startup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("nid_104", 104).apply();
		NewsActivity news = startApp().get();

		assertEquals("chosen chosen 102 103 104 111 141 105 112 142 106 113 144", homeFeed(news));
		ListView list = listView(news);
		// The 13 rows are the 11 feed items plus the header and the ad row that the adapter adds.
		assertEquals(13, list.getCount());
		View header = row(list, 0);
		assertNull(header.findViewById(R.id.star));
		assertEquals(View.INVISIBLE, header.findViewById(R.id.view1).getVisibility());
		// Row 2 is the ad, a WebView that loads a bundled asset page.
		assertEquals("file:///android_asset/ad.html", shadowOf((WebView) row(list, 2)).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.star).getVisibility());
		assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.view1).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 5).findViewById(R.id.view1).getVisibility());
		assertEquals(R.drawable.feature_2x, badge(row(list, 7)));
		assertEquals(R.drawable.special_2x, badge(row(list, 12)));
	}

	/** The shown list: "chosen" for a chosen item, else its nid. */
	static String homeFeed(NewsActivity news) {
		StringBuilder feed = new StringBuilder();
		for (News item : feed(news).newsList) {
			// A space goes in front of every entry except the first.
			feed.append(feed.length() == 0 ? "" : " ");
			// Items whose category is "chosen" print that word, so "chosen chosen 102" means two
			// chosen items followed by nid 102.
			feed.append(item.getNews_category().equals("chosen") ? "chosen" : String.valueOf(item.getNid()));
		}
		return feed.toString();
	}

	static NewsActivity.PlaceholderFragment feed(NewsActivity news) {
		return (NewsActivity.PlaceholderFragment) news.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static int section(NewsActivity news) {
		// The section comes from the fragment's arguments, not from the drawer's selection.
		return feed(news).getArguments().getInt("section_number");
	}

	static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh row, independent of what the
		// ListView has on screen.
		return list.getAdapter().getView(position, null, list);
	}

	static int badge(View row) throws Exception {
		ImageView star = (ImageView) row.findViewById(R.id.star);
		assertEquals(View.VISIBLE, star.getVisibility());
		// The star's image may be set after the row is built, so the helper waits for it.
		waitUntil(() -> star.getDrawable() != null);
		// Robolectric's bitmap shadow records the resource a bitmap was decoded from, so the badge
		// is returned as its drawable id.
		return shadowOf(((BitmapDrawable) star.getDrawable()).getBitmap()).getCreatedFromResId();
	}
}
