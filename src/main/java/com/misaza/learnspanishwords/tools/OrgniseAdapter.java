package com.misaza.learnspanishwords.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the word lists in assets. Each line of a list is "image,name,text": the image is the name
 * of nmots/pic/&lt;image&gt;.png, the text is what a cell shows.
 */
public class OrgniseAdapter {

	/** The lines of the file in order, each map with "textItem" and "imageItem". */
	public List<Map<String, Object>> getAdapter(String file, Context context) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String[] line : readLines(file, context)) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("textItem", line[2]);
			item.put("imageItem", line[0]);
			items.add(item);
		}
		return items;
	}

	public String getNOByIndex(int index, String file, Context context) {
		return readLines(file, context).get(index)[0];
	}

	public String getNameByIndex(int index, String file, Context context) {
		return readLines(file, context).get(index)[1];
	}

	/** The name of the line whose text is text, or null when no line holds it. */
	public String getNameByMot(String text, String file, Context context) {
		for (String[] line : readLines(file, context)) {
			if (line[2].equals(text)) {
				return line[1];
			}
		}
		return null;
	}

	public Drawable getAssetImage(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open("nmots/pic/" + name + ".png");
		try {
			return Drawable.createFromStream(in, name);
		} finally {
			in.close();
		}
	}

	private List<String[]> readLines(String file, Context context) {
		List<String[]> lines = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(file), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0) {
						lines.add(line.split(",", 3));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return lines;
	}
}
