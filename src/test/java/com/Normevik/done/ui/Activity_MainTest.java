/*
 * Robolectric tests that start Activity_Main, drive it through the menu, the drawer, dialogs and
 * list rows, and then check both the screen and the database as read back through Getsqlite. The
 * helpers share the field main, so start must run first in each test. Calling start again builds a
 * new activity over the same database, which is how seeding is checked to happen only once. idle
 * drains the main looper after each action so queued UI updates land before the assertions; row
 * and drawer call it themselves.
 */
package com.Normevik.done.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Normevik.done.R;
import com.Normevik.done.sqluitils.Getsqlite;
import com.Normevik.done.sqluitils.Newsqlite;
import com.Normevik.done.uitils.PhoneSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, driven from Activity_Main as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {
	Activity_Main main;

	void start() {
		main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		idle();
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	ListView list() {
		return (ListView) main.findViewById(R.id.list);
	}

	View row(int i) {
		idle();
		// getChildAt indexes laid-out child views from the first visible row, not adapter
		// positions; the tests only read rows near the top, where the two match.
		return list().getChildAt(i);
	}

	List<Map<String, String>> projects(String type) {
		Getsqlite get = new Getsqlite(RuntimeEnvironment.getApplication());
		List<Map<String, String>> box = get.getpoject(type);
		get.close();
		return box;
	}

	void drawer(int position) {
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The drawer opens without animation, and the click goes through the list's item click
		// listener, as a user's tap does.
		drawer.openDrawer(GravityCompat.START, false);
		idle();
		ListView entries = (ListView) main.findViewById(R.id.navigation_drawer);
		entries.performItemClick(entries.getChildAt(position), position, 0);
		idle();
	}

	List<Map<String, String>> cases(String pojectid) {
		Getsqlite get = new Getsqlite(RuntimeEnvironment.getApplication());
		List<Map<String, String>> box = get.getcase(pojectid);
		get.close();
		return box;
	}

	/** The TextView below view that shows text, or null. */
	static TextView find(View view, String text) {
		// The search is depth-first, so the first match in child order wins, and the text must
		// match exactly, whitespace included.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	void add(String text) {
		// Taps the add item in the options menu; type then fills the dialog that this opens.
		shadowOf(main).clickMenuItem(R.id.add);
		type(text);
	}

	void type(String text) {
		// The most recent dialog is the one typed into, so the dialog meant for the input must be
		// the last one shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(text);
		dialog.findViewById(R.id.ok).performClick();
		idle();
	}

	@Test
	public void startShowsSeededCaseListOnce() {
		// Zeroing this lets the later check prove that start measures the screen and sets
		// PhoneSize.width.
		PhoneSize.width = 0;
		start();
		assertEquals("待办", main.getSupportActionBar().getTitle());
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("点击查看", ((TextView) row(0).findViewById(R.id.text)).getText());
		assertTrue(PhoneSize.width > 0);
		// A second start over the same database must not seed again: there are still two projects,
		// and project 1 keeps its three cases.
		start();
		assertEquals(2, projects("0").size());
		assertEquals(3, cases("1").size());
	}

	@Test
	public void drawerSwapsListAndTitle() {
		start();
		drawer(1);
		assertEquals("灵感", main.getSupportActionBar().getTitle());
		assertEquals(View.VISIBLE, main.findViewById(R.id.none).getVisibility());
		// Entry 3 shows a dialog, and the title stays that of entry 1, so this entry does not
		// switch the list.
		drawer(3);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("灵感", main.getSupportActionBar().getTitle());
	}

	@Test
	public void addProjectsToEachList() {
		start();
		// Input is split on whitespace into one project per word: 甲 乙 turns the two seeded rows
		// into four, and the last row shows 乙.
		add("甲 乙");
		assertEquals(4, list().getAdapter().getCount());
		assertEquals("乙", ((TextView) row(3).findViewById(R.id.text)).getText());
		// Leading and repeated spaces create no empty projects: the input adds exactly two, giving
		// six.
		add(" 丙  丁");
		assertEquals(6, projects("0").size());
		drawer(1);
		add("灵");
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals(1, list().getAdapter().getCount());
		drawer(2);
		// In list 2, each project row shows its word as the title and an empty text.
		add("甲 乙");
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("乙", ((TextView) row(1).findViewById(R.id.title)).getText());
		assertEquals("", ((TextView) row(1).findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void tapProjectTitleExpandsAndCollapses() {
		start();
		assertEquals(View.GONE, row(0).findViewById(R.id.all).getVisibility());
		// Clicking the text view toggles only this row's all view between GONE and VISIBLE.
		row(0).findViewById(R.id.text).performClick();
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.all).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.all).getVisibility());
		row(0).findViewById(R.id.text).performClick();
		assertEquals(View.GONE, row(0).findViewById(R.id.all).getVisibility());
	}

	@Test
	public void plusChipAddsOneCasePerWord() {
		start();
		find(row(1), "+").performClick();
		type("x y");
		// Row 1 is project 2, which starts with one case; x y adds two to make three, and project
		// 1 stays at three.
		assertEquals(3, cases("2").size());
		assertEquals("y", find(row(1), "y").getText());
		assertEquals(3, cases("1").size());
		find(row(1), "+").performClick();
		// Newlines also split the input, and empty pieces are dropped, so z and w are added,
		// giving five.
		type(" z\n\nw");
		assertEquals(5, cases("2").size());
	}

	@Test
	public void tapCaseMarksItDoneAndBack() {
		start();
		TextView chip = find(row(0), "点击标记");
		chip.performClick();
		assertEquals(main.getResources().getColor(R.color.textbg_green),
				((ColorDrawable) chip.getBackground()).getColor());
		// Case 1 of project 1 is this chip; its state goes from 0 to 1 and back, while its
		// background goes green and then gray.
		assertEquals("1", cases("1").get(1).get("state"));
		chip.performClick();
		assertEquals(main.getResources().getColor(R.color.textbg_gray),
				((ColorDrawable) chip.getBackground()).getColor());
		assertEquals("0", cases("1").get(1).get("state"));
	}

	@Test
	public void longPressCaseDeletesIt() {
		start();
		find(row(0), "长按删除").performLongClick();
		// Project 1 drops from three cases to two, and the chip disappears from row 0.
		assertEquals(2, cases("1").size());
		assertEquals(null, find(row(0), "长按删除"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressProjectDeletesItWithItsCases() {
		start();
		row(0).findViewById(R.id.text).performLongClick();
		// Deleting a project removes its cases too, while project 2 keeps its one case.
		assertEquals(0, cases("1").size());
		assertEquals(1, cases("2").size());
		assertEquals(1, list().getAdapter().getCount());
		// Deleting the last project in list 0 finishes the activity and starts a new
		// Activity_Main.
		row(0).findViewById(R.id.text).performLongClick();
		assertTrue(main.isFinishing());
		assertEquals(Activity_Main.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// In list 1, deleting the only project instead shows the none view and hides the list.
		start();
		drawer(1);
		add("灵");
		row(0).findViewById(R.id.text).performLongClick();
		idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.none).getVisibility());
		assertEquals(View.GONE, list().getVisibility());
	}

	Activity_Editlongtext editFirstLongtext(String text) {
		row(0).findViewById(R.id.text).performClick();
		// The started intent is taken from the shadow and used to build Activity_Editlongtext by
		// hand, because Robolectric does not launch it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		Activity_Editlongtext edit = Robolectric
				.buildActivity(Activity_Editlongtext.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.edit)).setText(text);
		return edit;
	}

	@Test
	public void editLongTextSavesOnOkOnly() {
		start();
		drawer(2);
		add("文");
		row(0).findViewById(R.id.title).performClick();
		Activity_Editlongtext edit = editFirstLongtext("新的长文");
		edit.findViewById(R.id.ok).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("新的长文", ((TextView) row(0).findViewById(R.id.text)).getText().toString());

		edit = editFirstLongtext("别的");
		// Back finishes the editor without saving, so both the row and the stored longtext keep
		// the text saved with ok.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
		assertEquals("新的长文", ((TextView) row(0).findViewById(R.id.text)).getText().toString());
		Getsqlite get = new Getsqlite(main);
		assertEquals("新的长文", get.getlongtext(projects("2").get(0).get("id")).get(0).get("text"));
		get.close();
	}

	@Test
	public void backTwiceWithinTwoSecondsFinishes() {
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次就退出啦~", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After three seconds, the next back counts as a first press again and does not finish the
		// activity.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		// Keys other than back are not consumed, so dispatchKeyEvent returns false.
		assertFalse(main.dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// This back comes right after the previous one, so it finishes the activity.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void blankInputIsRefusedInBothDialogs() {
		start();
		add("   ");
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(2, projects("0").size());
		// The reset makes the next assertion see only a toast raised by the case dialog.
		ShadowToast.reset();
		find(row(0), "+").performClick();
		type(" ");
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(3, cases("1").size());
	}

	@Test
	public void upgradeFromVersionOneCreatesLongtextTable() {
		Context context = RuntimeEnvironment.getApplication();
		// A version-1 done.db3 holding only the poject table is written first, so that longtext
		// must work after opening an older database.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				context.getDatabasePath("done.db3"), null);
		old.execSQL("CREATE TABLE poject(id integer primary key autoincrement,name,type,time,state)");
		old.setVersion(1);
		old.close();
		Newsqlite add = new Newsqlite(context);
		add.newlongtext("7");
		add.close();
		Getsqlite get = new Getsqlite(context);
		// A new longtext row starts with empty text.
		assertEquals("", get.getlongtext("7").get(0).get("text"));
		get.close();
	}
}
