/*
 * start picks a free port by opening and closing a ServerSocket on port 0, runs StubServer on that
 * port and points the JVM's http proxy at it, so the app's plain HTTP requests reach that server.
 * This setup must be done before the first launch. launch builds SplashActivity, advances the main
 * looper 2 seconds and passes the splash to follow. follow builds whatever activity the previous
 * one started, advances 1 second and prints it. print walks the view tree with collect.
 */
package com.sellero.rjwhtea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sellero.rjwhtea.activity.SplashActivity;

import stubserver.StubServer;

/**
 * The app's start on its host: starts the web-service stand-in, launches SplashActivity, advances the
 * clock and prints each screen reached; then starts the app a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ServerSocket free = new ServerSocket(0);
		String port = String.valueOf(free.getLocalPort());
		// The socket is closed again so that StubServer can bind the port it reported.
		free.close();
		StubServer.main(new String[] { port });
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		Activity screen = launch();
		// start_ap_btn is the button StartAndLoginTest clicks on GuideActivity. When it is
		// present, the guide is passed and a second launch shows where a repeat start goes.
		if (screen.findViewById(R.id.start_ap_btn) != null) {
			screen.findViewById(R.id.start_ap_btn).performClick();
			screen = follow(screen);
			System.out.println("-- the app's next start --");
			screen = launch();
		}
	}

	private Activity launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return follow(splash);
	}

	private Activity follow(Activity from) {
		// getNextStartedActivity gives null when the screen started nothing, and the next line
		// then fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print(screen);
		return screen;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Both INVISIBLE and GONE end the walk for this view and all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Uses the text, or else the hint in brackets, or nothing. An empty EditText with hint
			// Name adds " | [Name]", and an empty view with no hint adds nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint() == null ? "" : "[" + text.getHint() + "]");
			if (shown.length() > 0) {
				texts.append(" | ").append(shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
