/*
 * Base class for the Robolectric tests. Before each test it starts a stub server on a free port
 * and points the JVM's HTTP proxy properties at it; after the test it stops the server. The
 * helpers drive the UI the way a user would: start and next build activities through their full
 * lifecycle from intents, and type and click act on views found by id. waitFor pumps the main
 * looper in both simulated and real time, so background requests can finish and their callbacks
 * can run. The login helpers go through the real login screen as the seeded teacher; the rest
 * cover toasts, dialogs, refresh pulls and image loading.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sellero.rjwhtea.activity.LoginActivity;
import com.sellero.rjwhtea.activity.MainActivity;

import stubserver.StubServer;

/**
 * Starts the web-service stand-in for each test and points the app's HTTP at it through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port, which port() then reports for the proxy
		// setting.
		server = StubServer.start(0);
		// With http.proxyHost and http.proxyPort set, HTTP clients that honour the JVM proxy
		// properties send every request to the stub server, whatever host the app names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, its clock moving with the waiting, until the condition holds, or fails after twenty seconds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// Real time bounds the wait. Each turn advances the looper clock by 20 ms and sleeps 20
		// ms, so about 1000 turns, and about 20 s of looper time, pass before the test fails.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// The looper is idled before the check, so a condition that pending work already
			// satisfies returns without sleeping.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// A null intent builds the activity with a default intent.
		ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
		// setup runs create, start, post-create, resume and visible, so the returned activity
		// already has its views.
		return controller.setup().get();
	}

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started or when the intent names another class.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in as the seeded teacher through the login screen and returns the main screen it opens. */
	private MainActivity logIn() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login.getWindow().getDecorView(), R.id.et_login_name, "teacher");
		type(login.getWindow().getDecorView(), R.id.et_login_password, "123456");
		click(login.getWindow().getDecorView(), R.id.tv_login);
		waitFor("login", login::isFinishing);
		// The main screen is built from the intent LoginActivity fired when it finished.
		return next(login, MainActivity.class);
	}

	/** Logs in as the seeded teacher and returns the main screen once it has loaded the address book. */
	protected MainActivity loginAsTeacher() {
		MainActivity main = logIn();
		// MainActivity fills the local database after login; both students and teachers must be
		// present before tests use the address book.
		waitFor("the address book", () -> !MyApplication.db.findAll(Student.class).isEmpty()
				&& !MyApplication.db.findAll(Teacher.class).isEmpty());
		return main;
	}

	/** Takes the seeded teacher's classes away in the stand-in, logs in and returns the main screen. */
	protected MainActivity loginAsTeacherWithoutAClass() {
		// Changes the server's seeded row in place, so it must run before the login reads it;
		// unlike loginAsTeacher, it does not wait for the address book.
		server.rows("users").getJSONObject(0).getJSONArray("classids").clear();
		return logIn();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void waitForToast(final String text) {
		// Polls, because toasts raised from request callbacks appear only after the looper runs.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	protected void click(View root, int id) {
		View v = root.findViewById(id);
		if (v == null) {
			fail("no view " + id);
		}
		v.performClick();
	}

	/** True when a shown TextView under root has exactly or contains this text. */
	protected static boolean showsText(View root, String text) {
		// A hidden subtree never counts, even when its text matches.
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		// Uses containment, not equality, so "3'" also matches a view that shows 3''.
		if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (showsText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Logs in, opens the Cloud-OA tab and taps the entry; returns the screen it starts. */
	protected <T extends Activity> T openCloudOaEntry(int entry, Class<T> type) {
		MainActivity main = loginAsTeacher();
		click(main.getWindow().getDecorView(), R.id.main_tab_cloud_oa);
		// Idling lets the tab switch finish, so the entry view exists before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(main.getWindow().getDecorView(), entry);
		return next(main, type);
	}

	/** Hands the finished child's result back to the activity that started it. */
	protected void deliverResult(Activity from, Activity child) {
		// The child's own intent serves as the request intent; idling afterwards runs whatever
		// onActivityResult posted.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Advances the main looper's clock, running what falls due. */
	protected void idleMillis(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Drags a finger across the refresh layout as a user pulls it: down for TOP; for BOTTOM, up from the list's last row. */
	protected static void pull(View layout, SwipyRefreshLayoutDirection direction) {
		// The layout's first child must be an AbsListView. A BOTTOM pull first selects the last
		// row, so the list sits at its end before the drag.
		AbsListView list = (AbsListView) ((ViewGroup) layout).getChildAt(0);
		if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// The touch starts at the centre. For a 400×800 layout, a TOP pull moves through y 400,
		// 600, 800, 800 and a BOTTOM pull through 400, 200, 0, 0, with event times 0 to 3 ms.
		float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		float dy = direction == SwipyRefreshLayoutDirection.TOP ? y : -y;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], x, y + dy * Math.min(i, 2) / 2, 0));
		}
	}

	/** True while the view shows a loaded picture, not a drawable resource such as a placeholder. */
	protected static boolean showsLoadedPicture(ImageView v) {
		// A drawable created from a resource reports a positive resource id; one built from a
		// download reports none.
		return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() <= 0;
	}

	/** Binds row to into the view of row from once its picture has loaded, as a list reuses a row; true when from's picture stays. */
	protected boolean keepsPicture(Adapter adapter, int from, int to, ViewGroup parent, int imageId) {
		// Binds row from with no convertView and waits for its picture. It then rebinds the same
		// view to row to and lets 500 ms of looper time pass before checking whether a loaded
		// picture is still shown.
		View row = adapter.getView(from, null, parent);
		ImageView image = (ImageView) row.findViewById(imageId);
		waitFor("the picture of row " + from, () -> showsLoadedPicture(image));
		adapter.getView(to, row, parent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return showsLoadedPicture(image);
	}

	protected void pullUpToAnEmptyPage(View layout) {
		pull(layout, SwipyRefreshLayoutDirection.BOTTOM);
		// Reads the refresh layout's private direction field by reflection; the wait ends once
		// that field reads TOP after the bottom pull.
		waitFor("an empty page", () -> SwipyRefreshLayoutDirection.TOP == org.robolectric.util.ReflectionHelpers.getField(layout, "direction"));
	}

	protected void clickInLatestDialog(int id) {
		// Acts on the most recently created dialog, so it must follow the tap that opened it.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}
}
