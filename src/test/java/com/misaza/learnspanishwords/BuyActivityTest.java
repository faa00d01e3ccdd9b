/*
 * Robolectric tests of the buy screen opened from the main screen. IabHelper's static switches
 * choose whether billing setup fails and whether the inventory holds the premium purchase. Each
 * check reads the HTML last loaded into the screen's WebView, or the message of the newest alert
 * dialog after a tap.
 */
package com.misaza.learnspanishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.hero.yd.tools.util.IabHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

	/**
	 * IabHelper keeps these switches in static fields, which outlive a test, so each test ends
	 * back at setup succeeding and nothing owned.
	 */
	@After
	public void unpaidAgain() {
		IabHelper.setSetupFails(false);
		IabHelper.setOwnedSku(null);
	}

	/** The buy screen as the main screen opens it, once setup and the inventory have answered. */
	private static BuyActivity buy() {
		BuyActivity buy = Screens.click(Screens.start(), R.id.imageView2, BuyActivity.class);
		// IabHelper posts its setup and inventory answers to the main looper; idling runs them so
		// the page shows the answered status.
		shadowOf(Looper.getMainLooper()).idle();
		return buy;
	}

	private static String page(BuyActivity buy) {
		return shadowOf((WebView) buy.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	private static String raw(int id) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps the buy text and returns the message of the dialog that the answer shows. */
	private static String tapBuy(BuyActivity buy) {
		long now = SystemClock.uptimeMillis();
		TextView textViewBuy = (TextView) buy.findViewById(R.id.textViewBuy);
		// A down then an up at the same point make one full tap on the buy text.
		textViewBuy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		textViewBuy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// The purchase result is posted to the main looper too, so it must run before the dialog
		// is read; null means no dialog came at all.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void thePageIsHeadBuyInfoStatusAndTail() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit()
				.putString("buy_info", "<p>All the word groups, for ever.</p>").commit();

		// The page is the points1_cn resource, then buy_info from the online config, then the
		// status block, then points2_cn.
		assertEquals(raw(R.raw.points1_cn) + "<p>All the word groups, for ever.</p>"
				+ "<div class=\"title\">Status of purchase</div>"
				+ "<div class=\"content\">You need purchase, click the below button!</div>" + raw(R.raw.points2_cn),
				page(buy()));
	}

	@Test
	public void aTapRunsThePurchaseWhichAnswersUnpaid() {
		BuyActivity buy = buy();

		// launchPurchaseFlow answers with code 4 and no purchase, so the premium flag stays false
		// and the page keeps its unpaid status.
		assertTrue(tapBuy(buy).contains("Error purchasing"));
		assertFalse(buy.mIsPremium);
		assertTrue(page(buy).contains("You need purchase"));
	}

	@Test
	public void withoutBillingATapSaysTheFunctionIsNotFree() {
		IabHelper.setSetupFails(true);

		assertTrue(tapBuy(buy()).contains("This function is not free"));
	}

	@Test
	public void anOwnedPurchaseShowsAsPurchased() {
		IabHelper.setOwnedSku(BuyActivity.SKU_PREMIUM);
		BuyActivity buy = buy();

		assertTrue(page(buy).contains("You have purchased!"));
		TextView textViewBuy = (TextView) buy.findViewById(R.id.textViewBuy);
		assertEquals("", textViewBuy.getText().toString());
		assertFalse(textViewBuy.isEnabled());
		// A disabled view ignores the touch, so no dialog is shown.
		assertEquals(null, tapBuy(buy));
	}
}
