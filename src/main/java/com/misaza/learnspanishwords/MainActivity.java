/*
 * Home screen with four asset-image buttons: two open ListMotsActivity with folder 1 or 2, one
 * opens BuyActivity, and one opens the feedback screen. onCreate also refreshes analytics online
 * config, syncs feedback and runs the update check. It may then replace the folder-2 button image
 * with a splash bitmap found on external storage. A DownloadFileFromNet task afterwards fetches
 * the splash from the server in the background. The storage check runs before that task starts, so
 * a file the task writes is not used during this onCreate.
 */
package com.misaza.learnspanishwords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.misaza.learnspanishwords.tools.OrgniseAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import org.hero.yd.tools.CommonTools;

public class MainActivity extends Activity

{
	String TAG = "MainActivity";

	private ImageView etudier;
	private ImageView imageView2;
	private ImageView imageView3;
	FeedbackAgent agent;

	private OrgniseAdapter orgniseAdapter;
	private ImageView imageViewFacdback;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		try {

			MobclickAgent.setDebugMode(true);
			MobclickAgent.updateOnlineConfig(this);

			agent = new FeedbackAgent(mContext);
			agent.sync();

			UmengUpdateAgent.update(this);

			etudier = (ImageView) findViewById(R.id.imageView1);
			imageView3 = (ImageView) findViewById(R.id.imageView3);
			imageView2 = (ImageView) findViewById(R.id.imageView2);
			imageViewFacdback = (ImageView) findViewById(R.id.imageViewFacdback);
			String s=CommonTools.checkSplashInSD(mContext);//判断外部存储是否有最新图片，如果有，返回最新图片的路径，否则，返回空串
			Log.d(TAG,"s="+s);

			orgniseAdapter = new OrgniseAdapter();
			// Asset names map to buttons in order: m11 to imageView1, m12 to imageView3, m13 to
			// imageView2, and m14 to the feedback button.
			Drawable b = orgniseAdapter.getAssetImage(mContext, "m11");
			etudier.setImageDrawable(b);
			b = orgniseAdapter.getAssetImage(mContext, "m12");
			imageView3.setImageDrawable(b);

			b = orgniseAdapter.getAssetImage(mContext, "m13");
			imageView2.setImageDrawable(b);
			b = orgniseAdapter.getAssetImage(mContext, "m14");
			imageViewFacdback.setImageDrawable(b);

			// A null or empty path means no stored splash; otherwise the decoded bitmap replaces
			// the m12 asset image on imageView3.
			if (s!=null&&!s.equals("")){
				Bitmap bitmap=BitmapFactory.decodeFile(s);
				imageView3.setImageBitmap(bitmap);
			}
			
			DownloadFileFromNet df=new DownloadFileFromNet();
			// The empty-string argument is ignored, because doInBackground does not read its
			// parameters.
			df.execute("");

			etudier.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					intent.setClass(MainActivity.this, ListMotsActivity.class);
					// folder 1 gives ListMotsActivity its sky-blue study header; imageView3 passes
					// 2 for the tomato header.
					bundle.putInt("folder", 1);
					intent.putExtras(bundle);
					startActivity(intent);
					Log.v("MainActivity", "MotsActivity start");

				}

			});

			imageView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Starts timing of the analytics event "clickbuy" before BuyActivity opens.
					MobclickAgent.onEventBegin(mContext, "clickbuy");
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, BuyActivity.class);

					startActivity(intent);
					Log.v("MainActivity", "MotsActivity start");

				}

			});
			imageView3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					intent.setClass(MainActivity.this, ListMotsActivity.class);
					bundle.putInt("folder", 2);
					intent.putExtras(bundle);
					startActivity(intent);
					Log.v("MainActivity", "MotsActivity start");

				}

			});

			imageViewFacdback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The feedback screen is opened through the same agent that was synced in
					// onCreate.
					agent.startFeedbackActivity();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.sendErrorToServer(mContext, e);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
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

	
	/**
	 * AsyncTask whose only work is the server download in doInBackground. It returns null, and its
	 * UI-thread callbacks do nothing.
	 */
	class DownloadFileFromNet extends AsyncTask<String, String, String> {

		/**
		 * download file from net
		 */

		public DownloadFileFromNet() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			// Runs off the main thread and uses the activity's context captured in onCreate.
			CommonTools.downSplash02FromServer(mContext);
			

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onPostExecute(String file_url) {

		}

	}

}
