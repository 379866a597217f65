/*
 * These tests cover the article screen, NewsContentActivity, and the photo screen it opens, run
 * against the local NewsServer. Each test taps views or menu items and reads the results from
 * shadows: the HTML last loaded into a WebView, the next started intent, or the latest dialog.
 * Request counts per server path show whether content came from the network or from storage.
 * openArticle taps a home row, takes the intent that the tap starts and passes it to open. open
 * builds the activity and waits until the date text is filled.
 */
package com.cytetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatra.sdk.android.tools.InternalStorage;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import paperfeed.NewsServer;

public class ArticleTest extends AppTestBase {

	/** Taps the home list's row and opens the article that the tap starts, its content shown. */
	static NewsContentActivity openArticle(NewsActivity news, int position) throws Exception {
		ListView list = listView(news);
		// getView with a null convertView builds a fresh row, so the tap works whether or not that
		// row is on screen; the position is also passed as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return open(nextStarted(news));
	}

	static NewsContentActivity open(Intent intent) throws Exception {
		NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		// textView2 holds the date, which is filled only from the fetched content, so non-empty
		// text means the reply has been handled.
		waitUntil(() -> text(article, R.id.textView2).length() > 0);
		return article;
	}

	static String text(NewsContentActivity article, int id) {
		return ((TextView) article.findViewById(id)).getText().toString();
	}

	static WebView webView(NewsContentActivity article, int id) {
		return (WebView) article.findViewById(id);
	}

	static int resourceOf(Drawable drawable) {
		// Works only for a BitmapDrawable made from a resource; it returns that resource id so
		// icons can be compared with R.drawable ids.
		return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
	}

	static int fontIcon(NewsContentActivity article) {
		return resourceOf(((MenuView.ItemView) article.findViewById(R.id.action_font)).getItemData().getIcon());
	}

	static String dialogTitle() {
		// Reads the most recent alert dialog, so each call sees whatever the last click showed.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Installs an app whose activity takes the filter's intents. */
	static void install(String packageName, IntentFilter filter) {
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName activity = new ComponentName(packageName, packageName + ".Main");
		packageManager.addActivityIfNotPresent(activity);
		// Implicit activity intents carry CATEGORY_DEFAULT, so a filter without it would not match
		// and the app would look uninstalled.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager.addIntentFilterForActivity(activity, filter);
	}

	@Test
	public void articleShowsContentNextItemAndCommentsAndStoresTheContent() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The expected date text is in Bangkok local time, and DateTH uses the default zone; the
		// finally block restores the zone for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
		try {
			NewsActivity news = startApp().get();
			// Baseline count, so the test can show that opening the article once fetches it once
			// and opening it again fetches nothing.
			int requests = NewsServer.requests("content/105");
			// The home feed reads chosen, chosen, 102, 103, 104, 111, 141, 105, so row 7 is nid
			// 105.
			NewsContentActivity article = openArticle(news, 7);
			assertEquals(requests + 1, NewsServer.requests("content/105"));
			assertEquals("การเมือง ข่าวที่ 5", text(article, R.id.textView1));
			assertEquals("เรื่องย่อของข่าว 105", text(article, R.id.textView3));
			assertEquals("8 ธันวาคม 2014 03:53 น.", text(article, R.id.textView2));
			String body = shadowOf(webView(article, R.id.webView1)).getLastLoadDataWithBaseURL().data;
			// The body is wrapped in HTML carrying the 18px default font size right before the
			// content.
			assertTrue(body.contains("font-size: 18px;\"><p>เนื้อหาข่าว 105</p>"));
			assertEquals(View.VISIBLE, article.findViewById(R.id.imageView3).getVisibility());
			// An article with images shows imageView3 and crops its cover; the video article below
			// shows neither.
			assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) article.findViewById(R.id.imageView1)).getScaleType());
			WebView comments = webView(article, R.id.webView2);
			// The comments view gets its HTML with the site as the base URL, and that HTML names
			// the article's category path and loads the comments script.
			assertEquals("http://www.newsportal.example", shadowOf(comments).getLastLoadDataWithBaseURL().baseUrl);
			assertTrue(shadowOf(comments).getLastLoadDataWithBaseURL().data.contains("Content/politics/105/"));
			assertTrue(shadowOf(comments).getLastLoadDataWithBaseURL().data.contains("js.src = \"https://connect.facebook.net/"));

			// The next-item box shows the following feed row, row 8 with nid 112. Tapping it
			// starts that article with position 8, stores "nid_112" with the nid as its value,
			// which marks it read, and finishes this article.
			assertEquals(View.VISIBLE, article.findViewById(R.id.linearLayout1).getVisibility());
			assertEquals("กีฬา ข่าวที่ 4", text(article, R.id.textView4));
			article.findViewById(R.id.linearLayout1).performClick();
			Intent next = shadowOf(article).getNextStartedActivity();
			assertEquals(112, next.getIntExtra("nid", 0));
			assertEquals(8, next.getIntExtra("position", 0));
			assertEquals(112, PreferenceManager.getDefaultSharedPreferences(article).getInt("nid_112", 0));
			assertTrue(article.isFinishing());

			// The request count does not change, so this open reads nid 105 from InternalStorage,
			// and the same date text shows that the stored Date survived serialization.
			NewsContentActivity again = openArticle(news, 7);
			assertEquals("8 ธันวาคม 2014 03:53 น.", text(again, R.id.textView2));
			assertEquals(requests + 1, NewsServer.requests("content/105"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void contentMissingAFieldIsNeitherShownNorStored() throws Exception {
		// The title and teaser come from the intent extras, so they can show even though the
		// content reply cannot be used.
		int requests = NewsServer.requests("content/145");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("nid", 145)
				.putExtra("title", "บันเทิง ข่าวที่ 7").putExtra("teaser", "เรื่องย่อของข่าว 145");
		NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		// Waits until the content request has been made, then runs what the reply posts, so the
		// checks below see the handled reply.
		settle("content/145", requests);

		assertEquals("บันเทิง ข่าวที่ 7", text(article, R.id.textView1));
		// The date stays empty, so nothing from this reply was shown.
		assertEquals("", text(article, R.id.textView2));
		// Storage is checked under key 0, the value an unset int nid holds.
		assertNull(InternalStorage.loadNewsContent(article, 0));
	}

	@Test
	public void fontActionSwitchesSizeAndIconAndRedrawsTheBody() throws Exception {
		NewsContentActivity article = openArticle(startApp().get(), 7);
		// At the default size of 18 the action shows the increase icon. One tap switches to 22,
		// stores it as "font_size" and shows the decrease icon, and a second tap goes back to 18.
		assertEquals(R.drawable.ic_increase_font, fontIcon(article));

		shadowOf(article).clickMenuItem(R.id.action_font);
		// Waits because the body is reloaded after the tap rather than inside it.
		waitUntil(() -> shadowOf(webView(article, R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("font-size: 22px"));
		assertEquals(22, PreferenceManager.getDefaultSharedPreferences(article).getInt("font_size", 0));
		assertEquals(R.drawable.ic_decrease_font, fontIcon(article));

		shadowOf(article).clickMenuItem(R.id.action_font);
		waitUntil(() -> shadowOf(webView(article, R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("font-size: 18px"));
		assertEquals(R.drawable.ic_increase_font, fontIcon(article));
	}

	@Test
	public void shareSendsTitleAndLinkThroughAChooser() throws Exception {
		NewsContentActivity article = openArticle(startApp().get(), 7);
		shadowOf(article).clickMenuItem(R.id.action_share);

		Intent chooser = shadowOf(article).getNextStartedActivity();
		// Sharing wraps an ACTION_SEND intent in a chooser; the text is the title, a newline and
		// the article link.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("การเมือง ข่าวที่ 5\nhttp://www.newsportal.example/Content/politics/105",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookAndTwitterButtonsStartTheirAppOrSayItIsMissing() throws Exception {
		NewsContentActivity article = openArticle(startApp().get(), 7);
		// With neither app installed, each button shows a dialog naming the missing app and starts
		// nothing.
		article.findViewById(R.id.imageButton1).performClick();
		assertEquals("You did not have Facebook app installed", dialogTitle());
		article.findViewById(R.id.imageButton2).performClick();
		assertEquals("You did not have Twitter app installed", dialogTitle());
		assertNull(shadowOf(article).getNextStartedActivity());

		// Once both packages take SEND with text/plain, each button starts an intent aimed at its
		// own package; the first joins title and link with a newline, the second with a space.
		install("com.facebook.katana", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		install("com.twitter.android", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		article.findViewById(R.id.imageButton1).performClick();
		Intent facebook = shadowOf(article).getNextStartedActivity();
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals("การเมือง ข่าวที่ 5\nhttp://www.paperfeed.example/Content/politics/105",
				facebook.getStringExtra(Intent.EXTRA_TEXT));
		article.findViewById(R.id.imageButton2).performClick();
		Intent twitter = shadowOf(article).getNextStartedActivity();
		assertEquals("com.twitter.android", twitter.getPackage());
		assertEquals("การเมือง ข่าวที่ 5 http://www.paperfeed.example/Content/politics/105",
				twitter.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The view on the pager's page, once the pager has made it. */
	static View page(PhotoSwipeActivity photos, int position) throws Exception {
		ViewPager pager = (ViewPager) photos.findViewById(R.id.pager);
		pager.setCurrentItem(position, false);
		// The tag that FragmentPagerAdapter gives the fragment of each page; the test waits
		// because the pager makes that fragment only after the page is set.
		String tag = "android:switcher:" + R.id.pager + ":" + position;
		waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag(tag) != null);
		View frame = photos.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.imageFrame);
		// The page's content is the first child of imageFrame: an ImageViewTouch for a photo or a
		// play view for a video.
		return ((ViewGroup) frame).getChildAt(0);
	}

	static PhotoSwipeActivity openPhotos(NewsContentActivity article, int nid, int pages) throws Exception {
		// Tapping the cover starts the photo screen for this nid, and the pager's count gives the
		// number of pages.
		article.findViewById(R.id.imageView1).performClick();
		Intent intent = shadowOf(article).getNextStartedActivity();
		assertEquals(nid, intent.getIntExtra("nid", 0));
		PhotoSwipeActivity photos = Robolectric.buildActivity(PhotoSwipeActivity.class, intent).setup().get();
		assertEquals(pages, ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
		return photos;
	}

	@Test
	public void photosHaveAZoomablePageEachAfterThePlayPageOfAVideo() throws Exception {
		NewsActivity news = startApp().get();
		// Article 105 has three photo pages, and every one is zoomable.
		PhotoSwipeActivity photos = openPhotos(openArticle(news, 7), 105, 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(page(photos, i) instanceof ImageViewTouch);
		}

		// Row 3 is nid 103, a video article: imageView3 is gone and the cover is scaled inside on
		// an opaque black background with a play icon.
		NewsContentActivity video = openArticle(news, 3);
		ImageView cover = (ImageView) video.findViewById(R.id.imageView1);
		assertEquals(View.GONE, video.findViewById(R.id.imageView3).getVisibility());
		assertEquals(ImageView.ScaleType.CENTER_INSIDE, cover.getScaleType());
		assertEquals(0xFF000000, ((ColorDrawable) cover.getBackground()).getColor());
		waitUntil(() -> cover.getDrawable() != null);
		assertEquals(R.drawable.ic_action_play_over_video, resourceOf(cover.getDrawable()));

		// Two pages: page 0 plays the video and page 1 is a zoomable photo.
		photos = openPhotos(video, 103, 2);
		assertTrue(page(photos, 1) instanceof ImageViewTouch);
		View play = page(photos, 0);
		play.performClick();
		// The play page first tries an app URI built from the video id.
		assertEquals("vnd.youtube:vid103", shadowOf(photos).getNextStartedActivity().getDataString());

		// With no app for vnd.youtube, the watch page opens in a browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("http");
		install("org.example.browser", web);
		play.performClick();
		assertEquals("http://www.youtube.com/watch?v=vid103", shadowOf(photos).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAndUpCloseTheArticleWithItsAnimations() throws Exception {
		NewsActivity news = startApp().get();
		NewsContentActivity article = openArticle(news, 7);
		// The article is closed first with back and then with the home button; both must finish it
		// with the same animations.
		article.onBackPressed();
		NewsContentActivity upArticle = openArticle(news, 7);
		shadowOf(upArticle).clickMenuItem(android.R.id.home);
		// Back before the content arrives: the reply then finds the screen gone.
		ListView list = listView(news);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		// The baseline is read and replies are held, and the screen is destroyed before release,
		// so the content reply reaches a finished activity; settle then runs that reply, and the
		// test fails if handling it throws.
		int requests = NewsServer.requests("content/103");
		NewsServer.hold();
		ActivityController<NewsContentActivity> early = Robolectric.buildActivity(NewsContentActivity.class, nextStarted(news)).setup();
		early.get().onBackPressed();
		early.pause().stop().destroy();
		NewsServer.release();
		settle("content/103", requests);

		for (NewsContentActivity closed : new NewsContentActivity[] { article, upArticle }) {
			assertTrue(closed.isFinishing());
			assertEquals(R.anim.pull_in_scale_up, shadowOf(closed).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.push_out_right, shadowOf(closed).getPendingTransitionExitAnimationResourceId());
		}
	}
}
