/*
 * Unit tests for three SDK rules. HolaSynTool reports true only on the call that fills its last
 * slot and never when it has none. News.parseNews takes its date from "publish" for "popular" and
 * from "published" for others, and gives null when a key it needs is missing. randomGenerator
 * returns five indexes with no two neighbours equal.
 */
package com.cytetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallatra.sdk.android.DailynewsService;
import com.gallatra.sdk.android.objects.News;
import com.gallatra.sdk.android.tools.HolaSynTool;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	@Test
	public void holaSynToolIsDoneOnceEverySlotIsFilledAndNeverForNoSlots() {
		HolaSynTool three = new HolaSynTool(3);
		assertFalse(three.getSyn());
		assertFalse(three.getSyn());
		// A tool with three slots gives false, false, then true on the third call.
		assertTrue(three.getSyn());
		HolaSynTool none = new HolaSynTool(0);
		assertFalse(none.getSyn());
		assertFalse(none.getSyn());
	}

	@Test
	public void parseNewsDatesElseItemsFromPublishedOthersFromPublishAndGivesNullForAMissingKey() throws Exception {
		JSONObject item = new JSONObject("{\"nid\": 7, \"title\": \"t\", \"teaser\": \"s\","
				+ " \"img_list\": {\"cover\": {\"news_set_03\": \"u\"}}, \"publish\": 1400000000, \"published\": 1500000000}");
		News popular = News.parseNews(item, "popular");
		// For "popular", publish seconds 1400000000 become 1400000000000 milliseconds; other
		// categories read "published" instead.
		assertEquals(1400000000000L, popular.getPublish().getTime());
		assertEquals("7 t s u popular", popular.getNid() + " " + popular.getTitle() + " " + popular.getContent() + " "
				+ popular.getImage() + " " + popular.getNews_category());
		assertEquals(1500000000000L, News.parseNews(item, "else").getPublish().getTime());

		item.remove("published");
		// Without "published", a non-popular item parses to null, and without "title" even a
		// popular item does.
		assertNull(News.parseNews(item, "else"));
		item.remove("title");
		assertNull(News.parseNews(item, "popular"));
	}

	@Test
	public void randomGeneratorGivesFiveIndexesNoneEqualToTheOneBefore() {
		DailynewsService service = DailynewsService.with(RuntimeEnvironment.getApplication());
		// The output is random, so 200 runs give the check many chances to catch two equal
		// neighbours.
		for (int run = 0; run < 200; run++) {
			ArrayList<Integer> indexes = service.randomGenerator();
			assertEquals(5, indexes.size());
			for (int i = 1; i < 5; i++) {
				assertNotEquals(indexes.get(i - 1), indexes.get(i));
			}
		}
	}
}
