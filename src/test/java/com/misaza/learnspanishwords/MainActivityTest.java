/*
 * Robolectric tests of the main screen: its four buttons and menu, the screens and folder extras
 * its buttons send, the feedback screen's file of sent messages, and a splash image served by a
 * local HTTP server that shows on the next start.
 */
package com.misaza.learnspanishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.umeng.fb.FeedbackActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.hero.yd.tools.CommonTools;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * CommonTools downloads only when this property is set, so clearing it keeps later tests from
	 * reaching the server.
	 */
	@After
	public void forgetTheAddress() {
		System.clearProperty(CommonTools.SPLASH_URL);
	}

	@Test
	public void startShowsTheFourButtonsAndTheMenu() {
		MainActivity main = Screens.start();

		for (int id : new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageViewFacdback }) {
			assertNotNull(((ImageView) main.findViewById(id)).getDrawable());
		}
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void theButtonsOpenTheirScreens() {
		MainActivity main = Screens.start();

		// folder 1 comes from the study button and 2 from the test button; 0 would mean the extra
		// is missing.
		assertEquals(1, Screens.click(main, R.id.imageView1, ListMotsActivity.class).getIntent().getIntExtra("folder", 0));
		assertEquals(2, Screens.click(main, R.id.imageView3, ListMotsActivity.class).getIntent().getIntExtra("folder", 0));
		Screens.click(main, R.id.imageView2, BuyActivity.class);
		Screens.click(main, R.id.imageViewFacdback, FeedbackActivity.class);
	}

	@Test
	public void feedbackKeepsASentMessageAndSendsNoEmptyOne() throws Exception {
		FeedbackActivity feedback = Screens.click(Screens.start(), R.id.imageViewFacdback, FeedbackActivity.class);
		// The feedback screen's content is a vertical layout holding the message field first and
		// the send button second.
		ViewGroup form = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
		EditText message = (EditText) form.getChildAt(0);
		Button send = (Button) form.getChildAt(1);
		File kept = new File(feedback.getFilesDir(), FeedbackActivity.MESSAGES);

		// The text is trimmed before sending, so blanks count as empty and the file is never
		// opened or created.
		message.setText("  ");
		send.performClick();
		assertFalse(kept.exists());

		message.setText("Más palabras, por favor");
		send.performClick();
		// Each message is appended with a newline in UTF-8, so the accented letter reads back
		// unchanged.
		assertEquals("Más palabras, por favor\n", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aDownloadedImageShowsOnTheNextStart() throws Exception {
		// Width 13 marks the downloaded picture, so the shown bitmap's width tells which image a
		// start used.
		BufferedImage image = new BufferedImage(13, 7, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// Port 0 lets the system choose a free port, read back below to build the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/splash.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			System.setProperty(CommonTools.SPLASH_URL,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/splash.png");
			// AsyncTask work then runs at once on the calling thread, so anything the first start
			// queues has finished when start returns.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

			MainActivity first = Screens.start();
			// The first start stores the download but still shows another image; only the second
			// start shows the 13-pixel one.
			assertNotEquals(13, shownWidth(first));
			assertEquals(13, shownWidth(Screens.start()));
		} finally {
			server.stop(0);
		}
	}

	private static int shownWidth(MainActivity main) {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView3)).getDrawable()).getBitmap().getWidth();
	}
}
