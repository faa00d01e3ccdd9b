/*
 * Walks the study path from the main screen through categories, groups, words and one word,
 * checking each screen's header, its colour and the text and picture of grid cells. It also checks
 * that back empties each grid screen's adapter, and how OrgniseAdapter reads and looks up the
 * asset word lists.
 */
package com.misaza.learnspanishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.learnspanishwords.tools.OrgniseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {

	private static ListMotsActivity categories(int button) {
		// Each call starts a fresh main screen and clicks the given button.
		return Screens.click(Screens.start(), button, ListMotsActivity.class);
	}

	private static MosWallActivity groups() {
		return Screens.tap(categories(R.id.imageView1), R.id.gridView1, 0, MosWallActivity.class);
	}

	private static MotsShowActivity words() {
		return Screens.tap(groups(), R.id.gridView12, 0, MotsShowActivity.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of cell position of the grid with this id, after checking that it has a picture. */
	private static String cell(Activity screen, int grid, int position) {
		GridView gv = (GridView) screen.findViewById(grid);
		// A cell built with no view to reuse, apart from what the grid has laid out; it is
		// expected to hold the picture first and the text second.
		ViewGroup cell = (ViewGroup) gv.getAdapter().getView(position, null, gv);
		assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
		return ((TextView) cell.getChildAt(1)).getText().toString();
	}

	private static int color(Activity screen, int id) {
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void studyListsTheCategoriesUnderASkyblueHeader() {
		ListMotsActivity list = categories(R.id.imageView1);

		assertEquals("aprender palabras en español", text(list, R.id.textViewT90));
		// Opaque ARGB of the named colour skyblue; tomato below is 0xFFFF6347.
		assertEquals(0xFF87CEEB, color(list, R.id.textViewT90));
		assertEquals(2, ((GridView) list.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertEquals("los animales", cell(list, R.id.gridView1, 0));
	}

	@Test
	public void theTestPathHasATomatoHeader() {
		ListMotsActivity list = categories(R.id.imageView3);

		assertEquals("probar su nivel de", text(list, R.id.textViewT90));
		assertEquals(0xFFFF6347, color(list, R.id.textViewT90));
		assertEquals("la comida", cell(list, R.id.gridView1, 1));
	}

	@Test
	public void aCategoryOpensItsGroups() {
		MosWallActivity wall = groups();

		assertEquals("los animales", text(wall, R.id.textViewT1));
		assertEquals(2, ((GridView) wall.findViewById(R.id.gridView12)).getAdapter().getCount());
		assertEquals("la granja", cell(wall, R.id.gridView12, 1));
	}

	@Test
	public void aGroupOpensItsWords() {
		MotsShowActivity show = words();

		// The first animal group carries indexMot 11, the list nmots/txt/11.txt that the adapter
		// test reads.
		assertEquals("11", show.getIntent().getStringExtra("indexMot"));
		// The count in the header matches the four lines of that list.
		assertEquals("las mascotas (4 mots)", text(show, R.id.textViewT2));
		assertEquals("el perro", cell(show, R.id.gridView13, 0));
		assertEquals("el pájaro", cell(show, R.id.gridView13, 3));
	}

	@Test
	public void aWordShowsItsPictureAndMeaning() {
		MotsActivity mot = Screens.tap(words(), R.id.gridView13, 3, MotsActivity.class);

		assertEquals("las mascotas", text(mot, R.id.textView3));
		assertNotNull(((ImageView) mot.findViewById(R.id.imageViewMot)).getDrawable());
		assertEquals("el pájaro", text(mot, R.id.textViewMot));
		// bird is also the middle field that getNameByMot returns for el pájaro in 11.txt.
		assertEquals("bird", text(mot, R.id.textViewMott));
	}

	@Test
	public void backOnEachGridScreenCleansAndEmptiesItEvenWithAMissingPicture() {
		List<Activity> screens = new ArrayList<Activity>();
		screens.add(categories(R.id.imageView1));
		screens.add(groups());
		screens.add(words());
		int[] grids = { R.id.gridView1, R.id.gridView12, R.id.gridView13 };
		for (int i = 0; i < grids.length; i++) {
			Activity screen = screens.get(i);
			GridView gv = (GridView) screen.findViewById(grids[i]);
			// Idling lets the grid lay out its cells, so a first child exists to clear.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(gv.getChildCount() > 0);
			// A picture that failed to load leaves its cell without a drawable.
			((ImageView) ((ViewGroup) gv.getChildAt(0)).getChildAt(0)).setImageDrawable(null);

			// Back must finish the screen and empty its adapter even with a cell whose picture is
			// null.
			screen.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();

			assertTrue(screen.isFinishing());
			assertEquals(0, gv.getAdapter().getCount());
		}
	}

	@Test
	public void theAdapterReadsTheLinesInOrderAndLooksThemUp() {
		OrgniseAdapter org = new OrgniseAdapter();
		android.content.Context context = RuntimeEnvironment.getApplication();
		String file = "nmots/txt/11.txt";

		List<Map<String, Object>> items = org.getAdapter(file, context);
		assertEquals(4, items.size());
		assertEquals("el gato", items.get(1).get("textItem"));
		// imageItem is a line's first field and textItem its third; the middle field is left out
		// of the maps.
		assertEquals("cat", items.get(1).get("imageItem"));
		assertEquals("cat", org.getNOByIndex(1, file, context));
		// getNameByIndex returns the middle field, here from another list.
		assertEquals("group12@farm", org.getNameByIndex(1, "nmots/txt/ma1.txt", context));
		// getNameByMot compares the third field exactly and returns the middle one, or null when
		// no line matches.
		assertEquals("bird", org.getNameByMot("el pájaro", file, context));
		assertNull(org.getNameByMot("la casa", file, context));
	}
}
