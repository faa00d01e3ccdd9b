/*
 * Plain stand-in for the in-app billing helper: there is no store here, so it answers unpaid.
 * Setup succeeds and the inventory holds no purchase, each answered later on the main thread;
 * a purchase flow always ends in a failed result. Only a test's own call of setSetupFails or
 * setOwnedSku changes that.
 */
package org.hero.yd.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

	private static boolean setupFails;
	private static String ownedSku;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: makes the next setups fail, as where billing is not supported. */
	public static void setSetupFails(boolean fails) {
		setupFails = fails;
	}

	/** For tests only: the inventory then holds a purchase of sku (null: none). */
	public static void setOwnedSku(String sku) {
		ownedSku = sku;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		final IabResult result = setupFails
				? new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not available.")
				: new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		if (ownedSku != null) {
			inventory.addPurchase(new Purchase(ownedSku));
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(
						new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String payload) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
						"Nothing can be bought here."), null);
			}
		});
	}

	/** No purchase flow starts an activity here, so no result is ever this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}
}
