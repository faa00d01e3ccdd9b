/*
 * Shows a grid of word groups read from the asset list file named by the "indexMot" extra, and
 * opens a word list or a test for the tapped group depending on the "folder" extra. onCreate loads
 * that list once into items, and both the inner adapter and the click listener read it by grid
 * position, so their indexes line up. Each cell's image comes from OrgniseAdapter using the same
 * file path. On pause and on back, clean detaches drawable callbacks from the visible cells, and
 * back also empties items.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.misaza.learnspanishwords.tools.OrgniseAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.hero.yd.tools.CommonTools;

public class MosWallActivity extends Activity {
	int indexposition;
	private GridView gv;
	private OrgniseAdapter orgniseAdapter;
	private SimpleAdapter adapter;
	private String title;
	private String indexMot;
	private TextView textViewT1;
	Context context;
	private Context mContext;
	/**
	 * Chooses what a tap opens: 1 opens MotsShowActivity, 2 opens MotsTestActivity, and any other
	 * value makes taps do nothing.
	 */
	private int folder;
	/**
	 * Rows from the list file, each with a "textItem" label; row i backs grid cell i.
	 */
	private List<Map<String, Object>> items;
	String TAG="MosWallActivity";

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mos_wall);
		context = this;
		mContext = this;

		// getExtras returns null when the Intent has no extras, so this screen must be started
		// with a bundle holding indexMot, title and folder.
		Bundle bundle = this.getIntent().getExtras();
		this.indexMot = bundle.getString("indexMot");
		title = bundle.getString("title");
		folder = bundle.getInt("folder");
		indexposition = 0;
		gv = (GridView) findViewById(R.id.gridView12);

		try {
			System.gc();
			textViewT1=(TextView)findViewById(R.id.textViewT1);
			textViewT1.setText(title);

			orgniseAdapter = new OrgniseAdapter();
			// For example, indexMot "3" reads "nmots/txt/ma3.txt"; the click handler and getView
			// rebuild this same path.
			items = orgniseAdapter.getAdapter("nmots/txt/ma" + indexMot + ".txt",
					mContext);
			adapter = new SimpleAdapter(this, items, R.layout.grid_items,
					new String[] { "imageItem", "textItem" }, new int[] { R.id.image_item, R.id.text_item });
			// The grid gets its cells from ImageAdapter.getView, not from the SimpleAdapter built
			// above.
			gv.setAdapter(new ImageAdapter(mContext));
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					if (MosWallActivity.this.folder == 1) {
						intent.setClass(MosWallActivity.this,
								MotsShowActivity.class);
						String index = orgniseAdapter.getNameByIndex(position, "nmots/txt/ma"
								+ indexMot + ".txt", mContext);
						// Keeps the characters from index 5 up to the first "@", so "ab12.foo@x"
						// yields "foo"; a name whose first "@" comes before index 5, or that has
						// none, makes substring throw.
						index = index.substring(5, index.indexOf("@"));
						Log.d(TAG, "index=" + index);
						bundle.putString("indexMot", index);
						bundle.putInt("indexposition", position);
						bundle.putString("title", (String) items.get(position).get(
								"textItem"));
						intent.putExtras(bundle);
						MosWallActivity.this.startActivity(intent);
					} else if (MosWallActivity.this.folder == 2) {
						intent.setClass(MosWallActivity.this,
								MotsTestActivity.class);
						String index = orgniseAdapter.getNameByIndex(position, "nmots/txt/ma"
								+ indexMot + ".txt", mContext);
						index = index.substring(5, index.indexOf("@"));
						Log.d(TAG, "index=" + index);
						bundle.putString("indexMot", index);
						bundle.putInt("indexposition", position);
						bundle.putString("title", (String) items.get(position).get(
								"textItem"));
						intent.putExtras(bundle);
						MosWallActivity.this.startActivity(intent);
					}

				}
			});

		} catch (Exception err) {

			err.printStackTrace();
			CommonTools.sendErrorToServer(mContext,err);
		}
	}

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
			// convertView is not used, so each call inflates a new cell; the layout must have an
			// ImageView as child 0 and a TextView as child 1 for the casts below.
			RelativeLayout layout = (RelativeLayout) ((LayoutInflater) MosWallActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.grid_items, null);
			Log.d(TAG, "layout count=" + layout.getChildCount());
			ImageView img = (ImageView) layout.getChildAt(0);
			TextView txt = (TextView) layout.getChildAt(1);
			Drawable b = null;

			// If the image lookup throws, b stays null and the cell shows only its label.
			try {
				b = orgniseAdapter.getAssetImage(mContext,
						orgniseAdapter.getNOByIndex(position, "nmots/txt/ma"
								+ indexMot + ".txt", mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}

			img.setImageDrawable(b);
			txt.setText((String) items.get(position).get("textItem"));

			return layout;

		}

	}

	private int getImageItem(String indexMot) {
		return getResources().getIdentifier(indexMot, "drawable",
				"com.misaza.learnspanishwords");
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause so the drawables of cells still on screen lose their view
		// callbacks.
		clean();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onBackPressed() {
		clean();
		this.items.clear();
		super.onBackPressed(); // 按下返回键
	}

	// Detach drawable callbacks of the grid's image views
	private void clean() {
		// getChildCount counts only the cells currently attached to the grid, not every row in
		// items.
		int count = this.gv.getChildCount();
		for (int i = 0; i < count; i++) {
			if (this.gv.getChildAt(i) == null) {
				continue;
			}
			RelativeLayout layout = (RelativeLayout) this.gv.getChildAt(i);
			if (layout == null)
				continue;
			int c1 = layout.getChildCount();
			for (int j = 0; j < c1; j++) {
				Log.d(TAG, layout.getChildAt(j).getClass().toString());
				// Matches only the exact class name android.widget.ImageView, so subclasses of
				// ImageView are skipped.
				if (layout.getChildAt(j).getClass().toString()
						.equals("class android.widget.ImageView")) {
					Log.d(TAG, "is imageview");
					ImageView img = (ImageView) layout.getChildAt(j);
					if (img != null && img.getDrawable() != null)
						img.getDrawable().setCallback(null);
				}
			}
		}
	}

}
