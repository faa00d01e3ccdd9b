/*
 * Shows the words of one group as a grid of image cells, read from the asset file "nmots/txt/"
 * plus the "indexMot" extra, and titles the screen with the group name and its word count. Tapping
 * a word opens MotsActivity with that word, its position, the source file path and a name looked
 * up by the word's text. onCreate fills items once, and the inner adapter and the click listener
 * read it by grid position. On pause and on back, clean detaches drawable callbacks from the
 * visible cells; back also empties items.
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

public class MotsShowActivity extends Activity {
	int indexposition;
	private GridView gv;
	private OrgniseAdapter orgniseAdapter;
	private SimpleAdapter adapter;
	private String motCount;
	private String indexMot;
	private TextView textViewT2;
	private String title;
	Context context;
	private Context mContext;
	/**
	 * Word rows from the group file, each with a "textItem" label; row i backs grid cell i.
	 */
	List<Map<String,Object>> items;
	String TAG="MotsShowActivity";
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mots_show);
		context = this;
		mContext=this;

		
		Bundle bundle = this.getIntent().getExtras();
		this.indexMot = bundle.getString("indexMot");
		this.motCount = bundle.getString("MotCount");
		// Position of this group in the previous grid; it is only passed on to MotsActivity
		// unchanged.
		this.indexposition = bundle.getInt("indexposition");
		this.title=bundle.getString("title");
		
		Log.d(TAG, "title=" + title);
		
		gv = (GridView) findViewById(R.id.gridView13);
		
		try { 
			
			textViewT2=(TextView)findViewById(R.id.textViewT2);

			orgniseAdapter=new OrgniseAdapter();
			items = orgniseAdapter.getAdapter("nmots/txt/"+indexMot+".txt", mContext);
			
			Log.d(TAG, "after org indexMot="+indexMot);			
			
			adapter = new SimpleAdapter(this, items, R.layout.grid_items_mots,
					new String[] { "imageItem", "textItem"}, new int[] {R.id.image_item, R.id.text_item});
			Log.d(TAG, "before adapter");
			gv.setAdapter(new ImageAdapter(mContext));	
			Log.d(TAG, "after adapter");
			// Reached only if loading and adapter setup succeeded; a title "T" with 12 rows shows
			// "T (12 mots)".
			textViewT2.setText(title+" ("+items.size()+" mots)");
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					intent.setClass(MotsShowActivity.this, MotsActivity.class);
					String m1=(String)items.get(position).get("textItem");
					// Looks the name up by the tapped word's text, not by its position, reading
					// the same file again.
					String m2=orgniseAdapter.getNameByMot((String)items.get(position).get("textItem"), "nmots/txt/"+indexMot+".txt", mContext);
					
					Log.d(TAG, "m1="+m1);
					Log.d(TAG, "m2="+m2);
					
					bundle.putString("title",MotsShowActivity.this.title);
					bundle.putString("file","nmots/txt/"+indexMot+".txt");
					// Forwards the group position received from the previous screen; the tapped
					// word's own index goes under "position".
					bundle.putInt("indexposition", indexposition);
					bundle.putString("mot",m1);
					bundle.putInt("position", position);
					bundle.putString("indexMot",m2);	
					intent.putExtras(bundle);
					MotsShowActivity.this.startActivity(intent);
				}
			});
		} catch (Exception err) { 
			Log.e(TAG, "there is error");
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
			// A new grid_items cell is inflated on each call; child 0 must be an ImageView and
			// child 1 a TextView for the casts.
			RelativeLayout layout=(RelativeLayout) ((LayoutInflater)MotsShowActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.grid_items, null);
			Log.d(TAG, "layout count="+layout.getChildCount());
			ImageView img = (ImageView)layout.getChildAt(0);
			TextView txt=(TextView)layout.getChildAt(1);
			
			Drawable b=null;
			
			// The value getNOByIndex returns for this position selects the asset image; on any
			// failure b stays null and the cell shows only its label.
			try {
				b = orgniseAdapter.getAssetImage(mContext,
						orgniseAdapter.getNOByIndex(position, "nmots/txt/"+indexMot+".txt", mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}

			img.setImageDrawable(b);
			txt.setText((String)items.get(position).get("textItem"));
			
			return layout;
			
		}
		

	}
	private int getImageItem(String indexMot){
		return getResources().getIdentifier(indexMot, "drawable","com.misaza.learnspanishwords");
	}
	@Override
	protected void onPause() {
		// Detaches drawable callbacks before the activity's own pause handling runs.
		clean();
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public void onBackPressed() {
		clean();
		// Clearing the shared list makes getCount return 0 from here on.
		this.items.clear();
		super.onBackPressed(); //按下返回键
	}
	// Detach drawable callbacks of the grid's image views
	private void clean(){
		int count=this.gv.getChildCount();
		// Visits only the children attached to the grid, which are the cells currently laid out.
		for(int i=0;i<count;i++)
		{
			if(this.gv.getChildAt(i)==null)
			{
				continue;
			}
			RelativeLayout layout=(RelativeLayout) this.gv.getChildAt(i);
			if(layout==null) continue;
			int c1=layout.getChildCount();
			for(int j=0;j<c1;j++)
			{
				Log.d(TAG, layout.getChildAt(j).getClass().toString());
				// Matches the class name exactly, so subclasses of ImageView are not handled.
				if(layout.getChildAt(j).getClass().toString().equals("class android.widget.ImageView"))
				{
					Log.d(TAG, "is imageview");
					ImageView img=(ImageView) layout.getChildAt(j);
					if(img!=null && img.getDrawable()!=null)
						img.getDrawable().setCallback(null);
				}
			}
		}
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}
}
