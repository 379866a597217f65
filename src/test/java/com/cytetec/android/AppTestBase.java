package com.cytetec.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.gallatra.sdk.android.CategoryList;
import com.gallatra.sdk.android.DailynewsService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import paperfeed.NewsServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void freshProcess() throws Exception {
		NewsServer.start();
		// Each test is a new process, so the SDK's singletons start again with its context.
		for (Class<?> singleton : new Class<?>[] { CategoryList.class, DailynewsService.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** Waits until the path has had a request more than before, then runs what its reply posts. */
	static void settle(String path, int before) throws Exception {
		while (NewsServer.requests(path) == before) Thread.sleep(10);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent that the activity starts next, once it has started one. */
	static Intent nextStarted(android.app.Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static ListView listView(NewsActivity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	/** Opens the drawer with the action bar's home button and picks a row, as a user does. */
	static void pickDrawerRow(NewsActivity activity, int position) throws Exception {
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// Robolectric draws no frames, so the test runs the drawer's slide as a frame would.
		waitUntil(() -> {
			drawerLayout.computeScroll();
			return drawerLayout.isDrawerOpen(Gravity.START);
		});
		drawer.performItemClick(drawer.getChildAt(position), position, position);
		String title = CategoryList.with(activity).getCategoryList().get(position).getTitle();
		waitUntil(() -> {
			drawerLayout.computeScroll();
			return !drawerLayout.isDrawerVisible(Gravity.START) && title.equals(activity.getSupportActionBar().getTitle());
		});
	}

	/** Starts the app as the launcher does and opens the NewsActivity that InitActivity starts, its first feed loaded. */
	static ActivityController<NewsActivity> startApp() throws Exception {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, nextStarted(init)).setup();
		waitUntil(() -> listView(news.get()) != null && listView(news.get()).getCount() > 0);
		return news;
	}
}
