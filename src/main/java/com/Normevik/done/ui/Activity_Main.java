/*
 * Hosts the navigation drawer and swaps the main content between the case, inspiration and
 * long-text fragments. On creation it starts Umeng update checking and feedback sync, records the
 * screen size in PhoneSize, and seeds sample data on first launch. Drawer selections set both the
 * action bar title and the field where, which the add menu item passes to Dialog_AddPoject.
 * Leaving with the back key needs two presses within two seconds.
 */
package com.Normevik.done.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.Normevik.done.R;
import com.Normevik.done.dialog.Dialog_AddPoject;
import com.Normevik.done.sqluitils.Newsqlite;
import com.Normevik.done.uitils.PhoneSize;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class Activity_Main extends ActionBarActivity implements
		Fragment_NavigationDrawer.NavigationDrawerCallbacks {

	private Fragment_NavigationDrawer mNavigationDrawerFragment;

	private CharSequence mTitle;
	/**
	 * Seconds in which a second back press still counts; OUTFLAG counts the presses made in that
	 * window.
	 */
	private int OUTTIME = 2;
	private int OUTFLAG = 0;
	// The list shown: 0 case, 1 inspiration, 2 long text.
	private int where = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 友盟更新
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 友盟反馈
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		mNavigationDrawerFragment = (Fragment_NavigationDrawer) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		
		
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

		getphonesize();
		firstinit();

	}

	/**
	 * Runs once per install: the preference first reads 0 until the sample rows are written, then
	 * it is set to 1 so later launches skip this block.
	 */
	public void firstinit() {
		SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);

		if (sp.getString("first", "0").equals("0")) {
			Newsqlite newd = new Newsqlite(this);

			newd.newpoject("点击查看", "0");
			newd.newpoject("长按删除", "0");
			// The sample cases point at project ids 1 and 2, which the two inserts above receive
			// when poject starts empty.
			newd.newcase("这里是记录的内容", "1");
			newd.newcase("点击标记", "1");
			newd.newcase("长按删除", "1");
			newd.newcase("这里是记录的内容", "2");
			newd.close();
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("first", "1");
			ed.commit();
		}

	}

	// 获取设备分辨率
	public void getphonesize() {

		// Stores the display size in pixels in the static PhoneSize fields, for other screens to
		// size views against.
		DisplayMetrics getphonesize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(getphonesize);
		PhoneSize.width = getphonesize.widthPixels;
		PhoneSize.height = getphonesize.heightPixels;
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		onSectionAttached(position);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Only the three list positions update where; position 3 opens feedback and keeps the
		// previous list as the add target.
		if (position < 3)
			where = position;
		switch (position) {
		case 0:

			fragmentManager
					.beginTransaction()
					.replace(R.id.container, Fragment_Case.newInstance())
					.commit();
			break;
		case 1:

			
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							Fragment_Inspiration.newInstance()).commit();
			break;
		case 2:

			fragmentManager
					.beginTransaction()
					.replace(R.id.container, Fragment_Longtext.newInstance())
					.commit();

			break;
			
		case 3:

			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
			
			

		default:
			break;
		}

	}

	/**
	 * Position i picks entry i of the title array; any other position, such as feedback, leaves
	 * mTitle unchanged.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 0:
			mTitle = getResources().getStringArray(R.array.title)[0];
			break;
		case 1:
			mTitle = getResources().getStringArray(R.array.title)[1];
			break;
		case 2:
			mTitle = getResources().getStringArray(R.array.title)[2];
			break;

		}
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	// 当侧边菜单打开时隐藏menu
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open the menu is not inflated, so the add item is not shown.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	// 选择菜单
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.add) {
			// where tells the dialog which list is on screen: 0, 1 or 2.
			new Dialog_AddPoject(this, where);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			// The first press sets OUTFLAG to 1, shows a hint and schedules a reset to 0 after
			// OUTTIME * 1000 = 2000 ms; a second press before the reset brings it to 2 and
			// finishes the activity.
			OUTFLAG++;
			if (OUTFLAG == 1) {
				Toast.makeText(this, "再按一次就退出啦~", Toast.LENGTH_SHORT).show();
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (OUTFLAG != 0) {
							OUTFLAG = 0;
						}
					}
				};
				handler.postDelayed(runnable, OUTTIME * 1000);
			}

			if (OUTFLAG == 2)
				finish();

		}
		// Back is consumed here; every other key goes on to the default handling.
		return keycode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keycode, event);
	}
}
