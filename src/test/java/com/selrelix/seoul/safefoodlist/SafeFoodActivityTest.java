package com.selrelix.seoul.safefoodlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeFoodActivityTest {

	@Test
	public void launcherOpensMainScreen() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("com.selrelix.seoul.safefoodlist");
		Activity activity = Robolectric.buildActivity(SafeFoodActivity.class, launch).setup().get();
		assertEquals("전체", ((Button) activity.findViewById(R.id.main_ctfTypeBtn)).getText().toString());
		assertTrue(activity.findViewById(R.id.main_ctfNameEdit) instanceof EditText);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());
	}
}
