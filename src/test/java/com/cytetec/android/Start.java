package com.cytetec.android;

import android.widget.ListView;

import com.gallatra.sdk.android.objects.News;

import org.junit.Test;

/**
 * Starts the app as Android's launcher does, under Robolectric and against the stand-in server, and
 * prints what the screen shows. Run it with: mvn test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		NewsActivity news = startApp().get();
		System.out.println("Action bar: " + news.getSupportActionBar().getTitle());
		ListView drawer = (ListView) news.findViewById(R.id.navigation_drawer);
		for (int i = 0; i < drawer.getCount(); i++) {
			System.out.println("Drawer row " + i + ": " + drawer.getItemAtPosition(i));
		}
		ListView list = listView(news);
		for (int i = 0; i < list.getCount(); i++) {
			// The adapter's view types: 0 the ad, 1 a news row, 2 the header.
			int type = list.getAdapter().getItemViewType(i);
			System.out.println("List row " + i + ": " + new String[] { "ad (ad.html)", "news", "header" }[type]
					+ (type == 0 ? "" : " - " + ((News) list.getItemAtPosition(i)).getTitle()));
		}
	}
}
