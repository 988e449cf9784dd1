package com.selrelix.seoul.safefoodlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelix.seoul.safefoodlist.communication.RequestData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeFoodListActivityTest {
	private Intent listIntent;

	/** The intent that the main screen's 목록조회 starts. */
	@Before
	public void searchFromMainScreen() throws Exception {
		OpenApi.start("stubs/openapi/shops.tsv");
		SafeFoodActivity main = Robolectric.buildActivity(SafeFoodActivity.class).setup().get();
		main.findViewById(R.id.goBtn).performClick();
		OpenApi.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		listIntent = shadowOf(main).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		OpenApi.stop();
	}

	@Test
	public void listShowsShopNamesAndBackArrowCloses() {
		SafeFoodListActivity list = Robolectric.buildActivity(SafeFoodListActivity.class, listIntent).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.content_list);
		assertEquals(8, listView.getAdapter().getCount());
		TextView row = (TextView) listView.getAdapter().getView(1, null, listView).findViewById(R.id.list_title);
		assertEquals("마포 두부마을", row.getText().toString());
		list.findViewById(R.id.back_list).performClick();
		assertTrue(list.isFinishing());

		listIntent.putExtra(RequestData.IntentKey.findJob.name(), "SearchGoodFoodInfoService");
		list = Robolectric.buildActivity(SafeFoodListActivity.class, listIntent).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.content_list)).getAdapter().getCount());
	}

	@Test
	public void rowTapOpensDetailWithTheShop() {
		SafeFoodListActivity list = Robolectric.buildActivity(SafeFoodListActivity.class, listIntent).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.content_list);
		listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(SafeFoodListDetailActivity.class.getName(), detail.getComponent().getClassName());
		String[] expected = {"CTF_CODE", "2", "CTF_TYPE", "1", "CTF_TYPE_NAME", "원산지표시 우수음식점",
				"CTF_GU", "13", "CTF_NAME", "마포 두부마을", "CTF_X", "126.9087", "CTF_Y", "37.5571",
				"CTF_ADDR", "서울특별시 마포구 성미산로 44", "CTF_TEL", "02-333-1002"};
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i + 1], detail.getStringExtra(expected[i]));
		}
	}
}
