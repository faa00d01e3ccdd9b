/*
 * Stand-in for the feedback service's screen: the user writes a message and sends it. In place
 * of the feedback server, a sent message is added to the file MESSAGES in the app's files.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FeedbackActivity extends Activity {
	public static final String MESSAGES = "feedback.txt";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText message = new EditText(this);
		message.setHint("Your message");
		Button send = new Button(this);
		send.setText("Send");
		layout.addView(message);
		layout.addView(send);
		setContentView(layout);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = message.getText().toString().trim();
				if (text.isEmpty()) {
					return;
				}
				try (OutputStream out = openFileOutput(MESSAGES, MODE_APPEND)) {
					out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
					message.setText("");
					Toast.makeText(FeedbackActivity.this, "Sent", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Toast.makeText(FeedbackActivity.this, "Not sent", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
