/*
 * Robolectric tests of the account screens. Each test starts at the login screen or the main
 * screen, clicks through to a settings, password, help or feedback screen, and then checks two
 * things: the toast the app shows and the row the stub server stored. The server's tables are read
 * through server.rows, so the assertions see what the app actually sent rather than local state.
 * The tests that change the password or the push flag use the seeded first user, whose password is
 * 123456.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.sellero.rjwhtea.activity.AboutUsActivity;
import com.sellero.rjwhtea.activity.FeedBackActivity;
import com.sellero.rjwhtea.activity.LoginActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.ModifyPwdActivity;
import com.sellero.rjwhtea.activity.NotifySettingActivity;
import com.sellero.rjwhtea.activity.ReGetPwdActivity;
import com.sellero.rjwhtea.activity.SystemSettingActivity;
import com.sellero.rjwhtea.activity.UseHelpActivity;

public class AccountTest extends AppTestBase {

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/**
	 * The seeded teacher is the first row of the server's users table; tests read its pwd and push
	 * fields to confirm that a change reached the server.
	 */
	private JSONObject teacher() {
		return server.rows("users").getJSONObject(0);
	}

	/**
	 * Opens the More tab, taps the given entry and returns the screen it started; next fails the
	 * test if some other screen starts instead.
	 */
	private <T extends Activity> T moreEntry(MainActivity main, int entry, Class<T> screen) {
		click(root(main), R.id.main_tab_more);
		click(root(main), entry);
		return next(main, screen);
	}

	/**
	 * Succeeds only once LoginActivity finishes, which is how the test knows the login with this
	 * password was accepted.
	 */
	private void loginWith(String password) {
		LoginActivity login = start(LoginActivity.class, null);
		type(root(login), R.id.et_login_name, "teacher");
		type(root(login), R.id.et_login_password, password);
		click(root(login), R.id.tv_login);
		waitFor("login", login::isFinishing);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(root(login), R.id.tv_login_forget);
		ReGetPwdActivity reset = next(login, ReGetPwdActivity.class);
		View screen = root(reset);
		// The server prints the SMS code to standard output, so output is captured in a buffer
		// while the code is requested and restored in the finally block even when the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			type(screen, R.id.et_phone_no, "13800000001");
			click(screen, R.id.btn_get_code);
			waitFor("the SMS code", () -> printed.toString().contains("验证码"));
		} finally {
			System.setOut(out);
		}
		// A seven-character code can never match, so the error toast must appear before the real
		// code is tried.
		type(screen, R.id.et_code_input, "000000x");
		click(screen, R.id.btn_next);
		waitForToast("验证码错误");
		// Reads the six digits after the marker from the captured output, decoded as UTF-8 to
		// match the PrintStream created above.
		Matcher code = Pattern.compile("验证码 (\\d{6})").matcher(printed.toString("UTF-8"));
		assertTrue(code.find());
		type(screen, R.id.et_code_input, code.group(1));
		click(screen, R.id.btn_next);
		// The same screen switches to its second step instead of starting a new activity, so the
		// wait checks whether step_2 is shown.
		waitFor("step 2", () -> screen.findViewById(R.id.step_2).isShown());
		type(screen, R.id.et_new_pwd_first, "654321");
		type(screen, R.id.et_confirm_new_pwd_second, "654321");
		click(screen, R.id.btn_save);
		waitFor("the reset", reset::isFinishing);
		// Logging in with the new password proves that the server stored it.
		loginWith("654321");
	}

	@Test
	public void passwordIsChangedFromTheSettings() {
		MainActivity main = loginAsTeacher();
		SystemSettingActivity settings = moreEntry(main, R.id.more_entry_setting, SystemSettingActivity.class);
		click(root(settings), R.id.llM_modify_pwd);
		ModifyPwdActivity modify = next(settings, ModifyPwdActivity.class);
		View screen = root(modify);
		// The wrong old password goes first and must be refused with a toast; then the seeded
		// 123456 is accepted, and the server row must hold the new password.
		type(screen, R.id.et_setting_password_old, "nope");
		type(screen, R.id.et_setting_password_new, "abcdef");
		type(screen, R.id.et_setting_password_confirm, "abcdef");
		click(screen, R.id.right_text);
		waitForToast("原密码错误!");
		type(screen, R.id.et_setting_password_old, "123456");
		click(screen, R.id.right_text);
		waitForToast("修改成功！");
		assertEquals("abcdef", teacher().getString("pwd"));
	}

	@Test
	public void pushRemindersAreTurnedOffAndOn() {
		MainActivity main = loginAsTeacher();
		SystemSettingActivity settings = moreEntry(main, R.id.more_entry_setting, SystemSettingActivity.class);
		click(root(settings), R.id.llM_setting_msg);
		NotifySettingActivity notify = next(settings, NotifySettingActivity.class);
		CheckBox box = (CheckBox) notify.findViewById(R.id.cb);
		// Each toggle saves at once; the wait polls the server until its push field reads "1" or
		// "0" to match the box, and the same is then done for the opposite state.
		box.setChecked(!box.isChecked());
		waitFor("saved", () -> String.valueOf(box.isChecked() ? 1 : 0).equals(teacher().getString("push")));
		box.setChecked(!box.isChecked());
		waitFor("saved again", () -> String.valueOf(box.isChecked() ? 1 : 0).equals(teacher().getString("push")));
		assertEquals("修改成功！", toast());
	}

	@Test
	public void aboutShowsTheVersionAndTheUsageHelp() {
		MainActivity main = loginAsTeacher();
		AboutUsActivity about = moreEntry(main, R.id.more_entry_about, AboutUsActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		click(root(about), R.id.use_help);
		UseHelpActivity help = next(about, UseHelpActivity.class);
		ListView list = (ListView) help.findViewById(R.id.use_help_lv);
		// Waits until the help list has as many rows as the server's helps table; the next
		// assertion makes sure that count is not zero, so the match is not trivially zero equals
		// zero.
		waitFor("the help list", () -> list.getAdapter().getCount() == server.rows("helps").size());
		assertFalse(server.rows("helps").isEmpty());
	}

	@Test
	public void feedbackIsSent() {
		MainActivity main = loginAsTeacher();
		AboutUsActivity about = moreEntry(main, R.id.more_entry_about, AboutUsActivity.class);
		click(root(about), R.id.feed_back);
		FeedBackActivity feedback = next(about, FeedBackActivity.class);
		// Sending with an empty field must be refused at once with a toast, before any request is
		// made.
		click(root(feedback), R.id.feed_back_send_bt);
		assertEquals("请输入反馈内容！", toast());
		type(root(feedback), R.id.feed_back_et, "相册很好用");
		click(root(feedback), R.id.feed_back_send_bt);
		waitFor("sent", feedback::isFinishing);
		assertEquals("感谢反馈！", toast());
		// The server's feedback table starts empty in this test, so row 0 is the text just sent.
		assertEquals("相册很好用", server.rows("feedback").getJSONObject(0).getString("content"));
	}
}
