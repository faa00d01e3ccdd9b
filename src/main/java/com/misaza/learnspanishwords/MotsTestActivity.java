package com.misaza.learnspanishwords;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.learnspanishwords.tools.OrgniseAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.hero.yd.tools.CommonTools;

/**
 * Quiz on the words of "nmots/txt/" + indexMot + ".txt", asked in the file's order. Each question
 * shows the Spanish word and up to four pictures, one of them the word's; a tap on the word's
 * picture counts a right answer, and any tap moves on. After the last word the score is shown.
 */
public class MotsTestActivity extends Activity {
	String TAG = "MotsTestActivity";
	private OrgniseAdapter orgniseAdapter;
	private Context mContext;
	private List<Map<String, Object>> items;
	private ImageView[] images;
	private TextView textViewLeft;
	private TextView textViewRight;
	private TextView textViewQue;
	private int question;
	private int right;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mots_test);
		mContext = this;

		Bundle bundle = this.getIntent().getExtras();
		String indexMot = bundle.getString("indexMot");
		try {
			((TextView) findViewById(R.id.textView23)).setText(bundle.getString("title"));
			textViewLeft = (TextView) findViewById(R.id.textViewLeft);
			textViewRight = (TextView) findViewById(R.id.textViewRight);
			textViewQue = (TextView) findViewById(R.id.textViewQue);
			images = new ImageView[] { (ImageView) findViewById(R.id.imageViewImg1),
					(ImageView) findViewById(R.id.imageViewImg2),
					(ImageView) findViewById(R.id.imageViewImg3),
					(ImageView) findViewById(R.id.imageViewImg4) };

			orgniseAdapter = new OrgniseAdapter();
			items = orgniseAdapter.getAdapter("nmots/txt/" + indexMot + ".txt", mContext);
			for (int i = 0; i < images.length; i++) {
				final int slot = i;
				images[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						answer(slot);
					}
				});
			}
			show();
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.sendErrorToServer(mContext, e);
		}
	}

	private int slots() {
		return Math.min(images.length, items.size());
	}

	// The asked word stands in slot question % slots, and the slots show the words around it in
	// the file's order, so the answer's slot moves from one question to the next.
	private int answerSlot() {
		return question % slots();
	}

	private void answer(int slot) {
		if (question >= items.size()) {
			return;
		}
		if (slot == answerSlot()) {
			right++;
		}
		question++;
		show();
	}

	private void show() {
		textViewRight.setText(right + "");
		if (question >= items.size()) {
			textViewQue.setText(right + "/" + items.size());
			return;
		}
		textViewLeft.setText((question + 1) + "/" + items.size());
		textViewQue.setText((String) items.get(question).get("textItem"));
		int first = question - answerSlot();
		for (int i = 0; i < images.length; i++) {
			if (i >= slots()) {
				images[i].setVisibility(View.GONE);
				continue;
			}
			try {
				images[i].setImageDrawable(orgniseAdapter.getAssetImage(mContext, (String) items.get(
						(first + i) % items.size()).get("imageItem")));
			} catch (Exception e) {
				e.printStackTrace();
			}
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
