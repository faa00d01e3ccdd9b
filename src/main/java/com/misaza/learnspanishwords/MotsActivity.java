/*
 * Shows one word from the extras of the intent that opened it: the title, word and meaning go into
 * text views and the picture is read from assets through OrgniseAdapter. An exception anywhere in
 * that setup is printed and reported through CommonTools, leaving whatever was set before it.
 */
package com.misaza.learnspanishwords;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.learnspanishwords.tools.OrgniseAdapter;
import com.umeng.analytics.MobclickAgent;

import org.hero.yd.tools.CommonTools;

/**
 * Shows one word of MotsShowActivity's grid: its picture (line position of file), the Spanish word
 * (mot) and its meaning (indexMot).
 */
public class MotsActivity extends Activity {
	String TAG = "MotsActivity";
	private OrgniseAdapter orgniseAdapter;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mots);
		mContext = this;

		Bundle bundle = this.getIntent().getExtras();
		try {
			((TextView) findViewById(R.id.textView3)).setText(bundle.getString("title"));
			orgniseAdapter = new OrgniseAdapter();
			ImageView imageViewMot = (ImageView) findViewById(R.id.imageViewMot);
			// getNOByIndex rereads the whole file and takes the first field of line position, then
			// getAssetImage opens nmots/pic/<that>.png; a position past the end, or a missing file
			// or picture, throws and is caught below.
			imageViewMot.setImageDrawable(orgniseAdapter.getAssetImage(mContext, orgniseAdapter.getNOByIndex(
					bundle.getInt("position"), bundle.getString("file"), mContext)));
			((TextView) findViewById(R.id.textViewMot)).setText(bundle.getString("mot"));
			((TextView) findViewById(R.id.textViewMott)).setText(bundle.getString("indexMot"));
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.sendErrorToServer(mContext, e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
