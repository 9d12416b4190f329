/*
 * Checks start-up routing and teacher login. afterSplash starts SplashActivity, advances the main
 * looper 2 seconds and returns the screen the splash started. login types credentials into
 * LoginActivity and expects a toast while that screen stays open. A first start goes through the
 * guide to login and the next start goes to login directly; with a saved teacher login and
 * isFirstLoadApp false, the start goes to MainActivity.
 */
package com.sellero.rjwhtea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.LocalAccountData;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.sellero.rjwhtea.activity.GuideActivity;
import com.sellero.rjwhtea.activity.LoginActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.SplashActivity;

public class StartAndLoginTest extends AppTestBase {

	/**
	 * The 2-second advance gives the splash time to start its next screen; expected is passed to
	 * next as the class the splash must have started.
	 */
	private <T extends android.app.Activity> T afterSplash(Class<T> expected) {
		SplashActivity splash = start(SplashActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(splash, expected);
	}

	@Test
	public void firstStartShowsGuideThenLoginAndLaterStartsSkipTheGuide() {
		GuideActivity guide = afterSplash(GuideActivity.class);
		click(guide.getWindow().getDecorView(), R.id.start_ap_btn);
		LoginActivity login = next(guide, LoginActivity.class);
		assertTrue(login.findViewById(R.id.et_login_name).isShown());
		assertTrue(login.findViewById(R.id.et_login_password).isShown());
		assertTrue(login.findViewById(R.id.tv_login).isShown());
		afterSplash(LoginActivity.class);
	}

	@Test
	public void teacherLoginSavesTheAccountAndNextStartGoesToMain() {
		MainActivity main = loginAsTeacher();
		assertEquals("2001", MyApplication.spUtil.getStrPreferenceByParamName(main, "userid"));
		assertEquals("1001", MyApplication.spUtil.getStrPreferenceByParamName(main, "dwid"));
		assertEquals("101", MyApplication.spUtil.getStrPreferenceByParamName(main, "classid"));
		List<SchoolInfo> school = MyApplication.db.findAllByWhere(SchoolInfo.class, "dwid='1001'");
		assertEquals(1, school.size());
		List<ClassInfoElement> classes = MyApplication.db.findAll(ClassInfoElement.class);
		assertEquals("101", classes.get(0).getClassid());
		// The password is expected to be stored empty both in the preferences and in the saved
		// LocalAccountData row. That row is checked through waitFor rather than read at once.
		assertEquals("", MyApplication.spUtil.getStrPreferenceByParamName(main, "loginPassword"));
		waitFor("the saved login", () -> !MyApplication.db.findAll(LocalAccountData.class).isEmpty());
		assertEquals("", MyApplication.db.findAll(LocalAccountData.class).get(0).getPassWord());
		MyApplication.spUtil.setBoolPreference(main, "isFirstLoadApp", false);
		afterSplash(MainActivity.class);
	}

	private void login(String account, String password, String expectedToast) {
		LoginActivity login = start(LoginActivity.class, null);
		View root = login.getWindow().getDecorView();
		type(root, R.id.et_login_name, account);
		type(root, R.id.et_login_password, password);
		click(root, R.id.tv_login);
		waitForToast(expectedToast);
		assertFalse(login.isFinishing());
		// A refused login must not switch on isAutoLogin_2.
		assertFalse(MyApplication.spUtil.getBoolPreferenceByParamName(login, "isAutoLogin_2"));
	}

	@Test
	public void refusedLogins() {
		// Covers a wrong password, a non-teacher account with a correct password, and each blank
		// field.
		login("teacher", "wrong", "用户名或密码错误");
		login("parent", "123456", "请使用老师帐号登陆");
		login("", "123456", "请输入用户名");
		login("teacher", "", "请输入密码");
	}

	@Test
	public void loginWithoutTheServerSaysTheConnectionFailed() {
		// With the server stopped, the login request gets the connection-failure toast instead of
		// a reply.
		server.stop();
		login("teacher", "123456", "服务器连接失败，请稍后重试");
	}
}
