package com.cytetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallatra.sdk.android.CategoryList;
import com.gallatra.sdk.android.objects.Category;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void initLoadsCategoriesThenOpensNewsAndFinishes() throws Exception {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertFalse(init.getSupportActionBar().isShowing());

		Intent next = nextStarted(init);
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(init.isFinishing());
		ArrayList<String> titles = new ArrayList<>();
		for (Category category : CategoryList.with(init).getCategoryList()) {
			titles.add(category.getNid() + " " + category.getTitle());
		}
		assertEquals("[0 หน้าแรก, 11 การเมือง, 12 กีฬา, 13 บันเทิง, 999 โพสข่าว]", titles.toString());
	}
}
