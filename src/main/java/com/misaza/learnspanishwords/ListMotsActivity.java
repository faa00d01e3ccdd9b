/*
 * Shows a grid of word categories read from the asset list nmots/txt/mainpic.txt, each cell with
 * an asset image and a title, and opens MosWallActivity for the tapped category. The integer
 * "folder" extra set by MainActivity (1 or 2) picks the header colour and text and is passed on
 * unchanged. ImageAdapter reads the items list built in onCreate. clean() clears the drawable
 * callbacks of the visible cells on pause and on back press.
 */
package com.misaza.learnspanishwords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misaza.learnspanishwords.tools.OrgniseAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.hero.yd.tools.CommonTools;

public class ListMotsActivity extends Activity

{
	String TAG = "ListMotsActivity";
	private List<Map<String, Object>> items;
	private int folder;
	private OrgniseAdapter orgniseAdapter;
	private TextView textViewT90;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_mots);
		mContext = this;

		textViewT90 = (TextView) findViewById(R.id.textViewT90);
		Bundle extras = getIntent().getExtras();
		// getInt returns 0 for a missing key, and a value other than 1 or 2 leaves the header as
		// laid out.
		folder = extras.getInt("folder");
		try {

			System.gc();

			if (folder == 1) {
				textViewT90.setBackgroundColor(getResources().getColor(
						R.color.skyblue));
				textViewT90.setText("aprender palabras en espa\u00f1ol");
			} else if (folder == 2) {
				textViewT90.setBackgroundColor(getResources().getColor(
						R.color.tomato));
				textViewT90.setText("probar su nivel de");
			}
			gv = (GridView) findViewById(R.id.gridView1);

			orgniseAdapter = new OrgniseAdapter();
			// Each item map must hold a "textItem" title, which both the grid cells and the click
			// handler read.
			items = orgniseAdapter.getAdapter("nmots/txt/mainpic.txt", mContext);
			gv.setAdapter(new ImageAdapter(this));
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Handle item click

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					intent.setClass(ListMotsActivity.this, MosWallActivity.class);

					// Categories are numbered from 1: the first cell, at position 0, sends
					// indexMot "1" together with its title and the same folder.
					bundle.putString("indexMot", (position + 1) + "");
					bundle.putString("title", (String) items.get(position)
							.get("textItem"));
					bundle.putInt("folder", folder);
					intent.putExtras(bundle);
					startActivity(intent);

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.sendErrorToServer(mContext,e);
		}

	}

	private GridView gv;

	@Override
	public void onBackPressed() {

		clean();
		// clean() runs first, while the grid cells still exist; after the clear, the adapter's
		// getCount returns 0.
		items.clear();
		super.onBackPressed();
	}

	/**
	 * Positions serve as both item and id. Each cell is inflated fresh, and convertView is not
	 * reused.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout;

			layout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.grid_items, null);
			Log.d(TAG, "layout count=" + layout.getChildCount());
			// Children are taken by index, so grid_items must have the ImageView at 0 and the
			// TextView at 1.
			ImageView img = (ImageView) layout.getChildAt(0);
			TextView txt = ((TextView) layout.getChildAt(1));

			Drawable b = null;
			try {
				// The image name comes from this position's entry in the same list file; if the
				// lookup throws, the cell shows a null drawable.
				b = orgniseAdapter.getAssetImage(mContext, orgniseAdapter.getNOByIndex(position,
						"nmots/txt/mainpic.txt", mContext));
			} catch (Exception e) {
				e.printStackTrace();

			}
			img.setImageDrawable(b);

			txt.setText((String) items.get(position).get("textItem"));

			return layout;
		}
	}

	// 由于画面跳转时候，回收资源
	private void clean() {
		// Only cells currently attached to the grid are visited, not every item in the list.
		int count = gv.getChildCount();
		for (int i = 0; i < count; i++) {
			if (gv.getChildAt(i) != null) {

				RelativeLayout layout = (RelativeLayout) gv.getChildAt(i);
				if (layout != null) {

					int c1 = layout.getChildCount();
					for (int j = 0; j < c1; j++) {

						Log.d(TAG, layout.getChildAt(j).getClass().toString());
						// Matching the class name string selects exact ImageView instances only,
						// not subclasses.
						if (layout.getChildAt(j).getClass().toString()
								.equals("class android.widget.ImageView")) {
							Log.d(TAG, "is imageview");
							ImageView img;
							img = (ImageView) layout.getChildAt(j);

							if (img != null && img.getDrawable() != null) {

								// Clearing the callback stops the drawable from calling back into
								// its view.
								img.getDrawable().setCallback(null);
							}

						}

					}
				}
			}
		}

	}

	@Override
	protected void onPause() {
		// Cells are cleaned on every pause, including when MosWallActivity is opened over this
		// screen.
		clean();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

	}
}
