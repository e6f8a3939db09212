/*
 * Robolectric tests for the tab bar and title bar views of the main layout. Each test builds the
 * views from model objects, drives them with clicks and touch events, and checks colours,
 * selection and images. Icons and logos come from a fresh TestServer that setUp starts and
 * tearDown stops. TestServer.waitFor runs the main looper until a downloaded drawable appears.
 * Background colours are read by setting a drawable state and taking the current ColorDrawable.
 */
package com.zentebex.mobilehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentebex.mobilehelper.models.OHAppButton;
import com.zentebex.mobilehelper.models.OHAppInfo;
import com.zentebex.mobilehelper.views.OHTabItem;
import com.zentebex.mobilehelper.views.OHTabbar;
import com.zentebex.mobilehelper.views.OHTitlebar;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private TestServer mServer;
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		mServer = new TestServer();
		// setup() takes the activity through create, start and resume, so setContentView runs on a
		// live activity whose views can be found.
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mActivity.setContentView(R.layout.activity_main);
	}

	@After
	public void tearDown() {
		// Also counts down the server's hold latch, so no handler thread stays blocked after a
		// test.
		mServer.stop();
	}

	private static int color(Drawable background, int... state) {
		// With no states given, the default item is read. A current drawable that is not a
		// ColorDrawable would throw ClassCastException.
		background.setState(state);
		return ((ColorDrawable) background.getCurrent()).getColor();
	}

	private static int titleColor(OHTabItem item) {
		return ((TextView) item.findViewById(R.id.item_title)).getCurrentTextColor();
	}

	@Test
	public void tabbarBuildsItemsAndSelectsTheClickedOne() throws Exception {
		OHAppButton plain = OHAppButton.instanceFromParserJsonString(MainActivityTest.button("甲", "/a"), mServer.url());
		// Only the second button gets a selected image, a path on the server, so the test can
		// compare a tab with one and a tab without one.
		OHAppButton withIcons = OHAppButton.instanceFromParserJsonString(MainActivityTest.button("乙", "/b")
				.replace("\"SelectedImageUrl\":\"\"", "\"SelectedImageUrl\":\"/img/sel.png\""), mServer.url());
		OHTabbar tabbar = mActivity.findViewById(R.id.tabbar);
		// With held selection, a clicked tab is expected to stay highlighted after release, as the
		// later asserts check.
		tabbar.setHoldSelectedState(true);
		// A one-element array lets the lambda record the index, since a captured local must be
		// effectively final.
		final int[] clicked = { -1 };
		tabbar.setOnTabItemClickListener((index, btnInfo) -> clicked[0] = index);
		// Setting the list is expected to build one OHTabItem child per button, in order, so index
		// 1 is the 乙 button.
		tabbar.setBtnInfoArray(Arrays.asList(plain, withIcons));

		assertEquals(2, tabbar.getChildCount());
		final OHTabItem first = (OHTabItem) tabbar.getChildAt(0);
		final OHTabItem second = (OHTabItem) tabbar.getChildAt(1);
		assertEquals("乙", ((TextView) second.findViewById(R.id.item_title)).getText().toString());
		assertEquals(Color.BLACK, titleColor(first));
		// 背景：按下时是选中色，平时 "null" 用默认色
		int pressed = android.R.attr.state_pressed, enabled = android.R.attr.state_enabled;
		// A pressed, enabled state is expected to give the selected colour green, and an empty
		// state the default colour from resources.
		assertEquals(Color.GREEN, color(first.getBackground(), pressed, enabled));
		assertEquals(mActivity.getResources().getColor(R.color.tabitem_bgcolor_default), color(first.getBackground()));

		// 有选中图标的按钮，按下换选中图标，松开换回
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// For a tab with a selected image, highlight follows the finger while the tab is
		// unselected: down sets it, up clears it.
		assertTrue(second.itemHighlighted());
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(second.itemHighlighted());

		// performClick is expected to report index 1 to the listener, make that tab the selected
		// one and take the highlight off the first tab.
		second.performClick();
		assertEquals(1, clicked[0]);
		assertEquals(1, tabbar.getSelectedIndex());
		assertTrue(second.itemHighlighted());
		assertFalse(first.itemHighlighted());
		assertEquals(Color.GREEN, color(second.getBackground()));
		assertEquals(Color.RED, titleColor(second));
		// The selected icon loads asynchronously from the server, so the test waits on the looper
		// before checking the logged request. The trailing space in that entry is the empty GET
		// body.
		TestServer.waitFor(() -> ((ImageView) second.findViewById(R.id.item_icon)).getDrawable() != null);
		assertTrue(mServer.requests.contains("/img/sel.png "));
		// 选中的按钮被按下松开，仍是选中图标
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Once the tab is selected, a press and release leaves the highlight on.
		assertTrue(second.itemHighlighted());

		// 没有选中图标的按钮，按下只换文字颜色
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The first tab has no selected image, so only the title colour follows the press: red
		// while down, black after up.
		assertEquals(Color.RED, titleColor(first));
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(Color.BLACK, titleColor(first));
	}

	@Test
	public void titlebarShowsAppInfo() throws Exception {
		OHTitlebar titlebar = mActivity.findViewById(R.id.titlebar);
		final ImageView logo = titlebar.findViewById(R.id.logo);
		// Captured before setAppInfo so the wait below can tell the downloaded logo from this
		// placeholder.
		final Drawable placeholder = logo.getDrawable();
		OHAppInfo info = new OHAppInfo();
		info.setTitleFontColorName("#FF0000");
		info.setTitleBarBgColorName("#0000FF");
		// TestServer serves any .png path as the launcher icon, so this name only needs the
		// suffix.
		info.setLogoUrl(mServer.url() + "/logo.png");
		titlebar.setAppInfo(info);
		titlebar.showSearchIcon(false);

		TextView title = titlebar.findViewById(R.id.title);
		assertEquals("移动助手", title.getText().toString());
		// "#FF0000" parses to 0xFFFF0000, which is Color.RED; likewise "#0000FF" gives Color.BLUE
		// below.
		assertEquals(Color.RED, title.getCurrentTextColor());
		assertEquals(Color.BLUE, ((ColorDrawable) titlebar.getBackground()).getColor());
		// showSearchIcon(false) is expected to hide the search view with GONE rather than
		// INVISIBLE.
		assertEquals(View.GONE, titlebar.findViewById(R.id.search).getVisibility());
		// The logo must become a BitmapDrawable other than the placeholder within the 10 seconds
		// that waitFor allows.
		TestServer.waitFor(() -> logo.getDrawable() != placeholder && logo.getDrawable() instanceof BitmapDrawable);
	}
}
