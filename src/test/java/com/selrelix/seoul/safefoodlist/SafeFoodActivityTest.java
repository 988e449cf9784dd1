package com.selrelix.seoul.safefoodlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selrelix.seoul.safefoodlist.communication.RequestData;
import com.selrelix.seoul.safefoodlist.data.IndexList;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SafeFoodActivityTest {
	private SafeFoodActivity activity;

	@Before
	public void setUp() throws Exception {
		OpenApi.start("stubs/openapi/shops.tsv");
		activity = Robolectric.buildActivity(SafeFoodActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		OpenApi.stop();
	}

	private void setField(String name, int value) throws Exception {
		java.lang.reflect.Field field = SafeFoodActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		field.setInt(activity, value);
	}

	private Button button(int id) {
		return (Button) activity.findViewById(id);
	}

	/** Opens the picker behind the button, clicks the item and presses the dialog's button. */
	private void pick(int buttonId, int item, int dialogButton) {
		button(buttonId).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		dialog.getButton(dialogButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private Intent awaitStartedActivity() throws InterruptedException {
		OpenApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherOpensMainScreen() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("com.selrelix.seoul.safefoodlist");
		Activity launched = Robolectric.buildActivity(SafeFoodActivity.class, launch).setup().get();
		assertEquals("전체", ((Button) launched.findViewById(R.id.main_ctfTypeBtn)).getText().toString());
		assertEquals("전체", ((Button) launched.findViewById(R.id.main_newAddrBtn)).getText().toString());
		assertEquals("50", ((Button) launched.findViewById(R.id.main_listCountBtn)).getText().toString());
		assertTrue(launched.findViewById(R.id.main_ctfNameEdit) instanceof EditText);
		assertEquals("목록조회", ((Button) launched.findViewById(R.id.goBtn)).getText().toString());
		assertEquals("상세조회", ((Button) launched.findViewById(R.id.goDetailBtn)).getText().toString());
		assertEquals(View.VISIBLE, launched.findViewById(R.id.adview).getVisibility());
	}

	private void assertLabels(String ctfType, String newAddr, String listCount) {
		assertEquals(ctfType, button(R.id.main_ctfTypeBtn).getText().toString());
		assertEquals(newAddr, button(R.id.main_newAddrBtn).getText().toString());
		assertEquals(listCount, button(R.id.main_listCountBtn).getText().toString());
	}

	@Test
	public void pickersSetTheirLabelOnChooseAndKeepItOnCancel() {
		pick(R.id.main_ctfTypeBtn, 3, DialogInterface.BUTTON_POSITIVE);
		pick(R.id.main_newAddrBtn, 13, DialogInterface.BUTTON_POSITIVE);
		pick(R.id.main_listCountBtn, 2, DialogInterface.BUTTON_POSITIVE);
		assertLabels("안심 참기름", "마포구", "150");

		pick(R.id.main_ctfTypeBtn, 1, DialogInterface.BUTTON_NEGATIVE);
		pick(R.id.main_newAddrBtn, 1, DialogInterface.BUTTON_NEGATIVE);
		pick(R.id.main_listCountBtn, 5, DialogInterface.BUTTON_NEGATIVE);
		assertLabels("안심 참기름", "마포구", "150");
	}

	@Test
	public void backKeyAsksOnceThenFinishes() {
		pressBack();
		assertEquals("한번더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		pressBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listSearchOpensListWithRowsUpToTheCount() throws Exception {
		setField("REQ_END_COUNT", 3);
		button(R.id.goBtn).performClick();
		Intent intent = awaitStartedActivity();
		assertEquals(SafeFoodListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ListGoodFoodService", intent.getStringExtra(RequestData.IntentKey.findJob.name()));
		assertEquals(8, intent.getIntExtra(RequestData.IntentKey.totalCount.name(), 0));
		ArrayList<IndexList> items = intent.getParcelableArrayListExtra(RequestData.IntentKey.items.name());
		assertEquals(3, items.size());
		assertEquals("마포 한우촌", items.get(0).CTF_NAME);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static boolean requestThreadsEnded() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(RequestData.class.getName())) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	public void searchesThroughOneRequestSendOnlyTheirRowsAndEndTheirThreads() throws Exception {
		RequestData req = new RequestData(activity);
		req.listSearch(0, 3);
		awaitStartedActivity();
		req.listSearch(0, 2);
		ArrayList<IndexList> items = awaitStartedActivity().getParcelableArrayListExtra(RequestData.IntentKey.items.name());
		assertEquals(2, items.size());
		OpenApi.waitFor(SafeFoodActivityTest::requestThreadsEnded);
	}

	@Test
	public void answerLackingAFieldClosesDialogAndOpensNothing() throws Exception {
		OpenApi.stop();
		OpenApi.start("src/test/resources/shops-without-tel.tsv");
		button(R.id.goBtn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		OpenApi.waitFor(() -> !progress.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void detailSearchNeedsCategoryAndDistrict() {
		button(R.id.goDetailBtn).performClick();
		assertEquals("상세검색은 [인증분야] [새주소]를 검색하셔야 조회가 됩니다.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pick(R.id.main_newAddrBtn, 13, DialogInterface.BUTTON_POSITIVE);
		button(R.id.goDetailBtn).performClick();
		assertEquals("인증분야선택", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		pick(R.id.main_newAddrBtn, 0, DialogInterface.BUTTON_POSITIVE);
		pick(R.id.main_ctfTypeBtn, 1, DialogInterface.BUTTON_POSITIVE);
		button(R.id.goDetailBtn).performClick();
		assertEquals("새주소선택", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void detailSearchSendsTrimmedNameAndOpensMatches() throws Exception {
		pick(R.id.main_ctfTypeBtn, 1, DialogInterface.BUTTON_POSITIVE);
		pick(R.id.main_newAddrBtn, 13, DialogInterface.BUTTON_POSITIVE);
		((EditText) activity.findViewById(R.id.main_ctfNameEdit)).setText(" 두부 ");
		button(R.id.goDetailBtn).performClick();
		Intent intent = awaitStartedActivity();
		ArrayList<IndexList> items = intent.getParcelableArrayListExtra(RequestData.IntentKey.items.name());
		assertEquals(1, items.size());
		assertEquals("마포 두부마을", items.get(0).CTF_NAME);
		assertEquals(1, intent.getIntExtra(RequestData.IntentKey.totalCount.name(), 0));
	}
}
