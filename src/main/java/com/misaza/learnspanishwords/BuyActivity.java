/*
 * Shows a purchase page for one premium item and starts the in-app billing purchase when the buy
 * label is tapped. onCreate starts billing setup. Its callback records in maybeBuy whether billing
 * is usable and, on success, queries owned items asynchronously. The inventory callback sets
 * mIsPremium and calls load() again so the page shows the real purchase status. load() builds the
 * page by joining two raw HTML resources around a remotely configured 'buy_info' fragment and a
 * status block. onActivityResult forwards activity results to the helper so it can complete the
 * RC_REQUEST purchase flow.
 */
package com.misaza.learnspanishwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.hero.yd.tools.CommonTools;
import org.hero.yd.tools.PhoneUtils;
import org.hero.yd.tools.util.IabHelper;
import org.hero.yd.tools.util.IabResult;
import org.hero.yd.tools.util.Inventory;
import org.hero.yd.tools.util.Purchase;

public class BuyActivity extends Activity {
	static final String TAG = "buyactivity";
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		mContext = this;
		try {

			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
			mHelper = new IabHelper(this, base64EncodedPublicKey);

			// Setup is asynchronous, so maybeBuy stays false until this callback reports success;
			// a tap before then shows the complaint instead of launching the purchase.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d("detail", "Setup finished.");

					if (!result.isSuccess()) {
						maybeBuy = false;
					} else {
						maybeBuy = true;
						Log.d("detail",
								"Setup successful. Querying inventory.");
						// The inventory query runs only after a successful setup, and its listener
						// re-runs load() with the queried mIsPremium.
						mHelper.queryInventoryAsync(mGotInventoryListener);
					}

				}
			});
			textViewBuy = (TextView) findViewById(R.id.textViewBuy);
			textViewBuy.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_UP acts, so one tap starts at most one purchase; returning true
					// consumes every event of the gesture.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Log.d(TAG, "detailViewArticle is click");

						String payload = "";
						// Users already marked premium get no action; for the rest, the outcome
						// depends on whether billing setup succeeded.
						if (!mIsPremium) {
							if (!maybeBuy) {
								complain(" This function is not free, maybe in-app billing do not be supported in your country, Updae Google Play and try it!");
							} else {
								mHelper.launchPurchaseFlow(BuyActivity.this,
										SKU_PREMIUM, RC_REQUEST,
										mPurchaseFinishedListener, payload);
							}
						}

					}

					return true;
				}
			});
			// This first load() runs with mIsPremium still false, so the page shows the "need
			// purchase" status until the inventory callback reloads it.
			load();
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.sendErrorToServer(mContext,e);
		}
	}

	/**
	 * Builds the HTML in the order html1, buy_info text, status block, html2 and loads it into the
	 * WebView. It is called from onCreate and again after a successful inventory query.
	 */
	private void load() {
		try {

			browser = (WebView) findViewById(R.id.webview);
			int widthPixels = PhoneUtils.getRealWidth(BuyActivity.this);
			float density = getResources().getDisplayMetrics().density;
			Log.d("Download", "widthPixels=" + widthPixels + " density="
					+ density);
			// Example: an 800-pixel-wide screen at density 1.5 gets larger text, while a 720-pixel
			// screen or a density of 2.0 keeps the default size.
			if (widthPixels > 770 && density < 1.6) {
				final WebSettings settings = browser.getSettings();
				settings.setTextSize(WebSettings.TextSize.LARGER);
				Log.d("download", "set large text siZe");

			}
			InputStream inputStream = this.getResources().openRawResource(
					R.raw.points1_cn);
			// available() is taken as the whole resource length, and new String(buffer) decodes
			// the bytes with the platform default charset.
			int num = inputStream.available();

			byte[] buffer = new byte[num];
			inputStream.read(buffer);
			inputStream.close();

			String html1 = new String(buffer);

			inputStream = this.getResources().openRawResource(R.raw.points2_cn);
			num = inputStream.available();

			buffer = new byte[num];
			inputStream.read(buffer);
			inputStream.close();

			String html2 = new String(buffer);
			// The middle fragment is the online configuration parameter "buy_info", which
			// MainActivity refreshes with updateOnlineConfig.
			String html = MobclickAgent.getConfigParams(
					BuyActivity.this, "buy_info");
			String status = "<div class=\"title\">Status of purchase</div>";
		
			
			// For premium users the buy label is emptied and disabled, so it can no longer start a
			// purchase.
			if (mIsPremium) {
				
				
				status += "<div class=\"content\">You have purchased!</div>";
				textViewBuy.setText("");
				textViewBuy.setEnabled(false);

			} else {
				
				status += "<div class=\"content\">You need purchase, click the below button!</div>";
				
			}


			html=html1+html+status+html2;
			browser.loadDataWithBaseURL("x-data://base", html, "text/html",
					"UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.sendErrorToServer(mContext,e);
		}
	}

	private WebView browser;

	void setWaitScreen(boolean set) {
		Log.e("detail", "layout is " + set);
		if (set) {
			Log.d(TAG, "mIsPremium is true,so hide the ad");
		}
	
	}

	/**
	 * Logs the message and shows it in a dialog with the prefix "Attention!" and a single OK
	 * button that dismisses it.
	 */
	void complain(String message) {
		Log.e("detail", "**** TrivialDrive Error: " + message);
		alert("Attention! " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("detail", "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * The only SKU this screen buys or looks for; both the inventory and the purchase callbacks
	 * compare against it.
	 */
	static final String SKU_PREMIUM = "com.misaza.learn.spanish.buy";
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 50011;

	private TextView textViewBuy;
	/**
	 * Set only by the setup callback; it also decides whether onDestroy disposes the helper.
	 */
	private boolean maybeBuy = false;
	IabHelper mHelper;

	// Does the user have the premium upgrade?
	boolean mIsPremium = false;

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			try {
				Log.d(TAG, "Query inventory finished.");
				// On failure mIsPremium stays false and load() is not re-run, so the page keeps
				// the "need purchase" status.
				if (result.isFailure()) {
					complain(" Connect to internet failed, maybe you can reboot your device and be sure that you have been connected the WEB.");
					return;
				}
				Log.d(TAG, "Query inventory was successful.");

				// Do we have the premium upgrade?
				mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
				if (mIsPremium) {

					Log.d(TAG, "mIsPremium is true,so hide the ad");

				}
				// Reloading rebuilds the whole page with the new status and, for premium users,
				// disables the buy label.
				load();
				Log.d(TAG, "mIsPremium is " + (mIsPremium ? "true" : "false"));

				setWaitScreen(mIsPremium);
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			} catch (Exception e) {
				e.printStackTrace();
				CommonTools.sendErrorToServer(mContext,e);
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// A completed purchase of this SKU only sets mIsPremium; the page is not reloaded in
			// this callback.
			if (purchase.getSku().equals(SKU_PREMIUM)) {
				Log.d(TAG, "Purchase is SKU_PREMIUM.");
				mIsPremium = true;
				setWaitScreen(true);
				return;

			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for RC_REQUEST are consumed by the helper; any result it does not handle goes to
		// the default Activity handling.
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The helper is disposed only when setup succeeded, but the field is cleared in every
		// case.
		if (mHelper != null&&maybeBuy)
			mHelper.dispose();
		mHelper = null;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each onResume is paired with the MobclickAgent.onPause call in onPause for analytics
		// session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
