/*
 * Builds the navigation drawer's list from the R.array.title strings and reports each chosen
 * position to the host activity through NavigationDrawerCallbacks. The host must implement that
 * interface, because onAttach casts it. The host must also call setUp before onActivityCreated,
 * because selectItem(0) there and every tap use mDrawerLayout and mFragmentContainerView, which
 * only setUp fills in. setUp also ties an ActionBarDrawerToggle to the action bar so the home
 * button toggles the drawer, and onOptionsItemSelected offers menu taps to that toggle first.
 */
package com.Normevik.done.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Normevik.done.R;
import com.Normevik.done.adapter.Adapter_NavigationDrawerList;

/**
 * The drawer: one entry per R.array.title item. Tapping an entry closes the drawer and hands its
 * position to the activity; entry 0 is chosen once the activity is created.
 */
public class Fragment_NavigationDrawer extends Fragment {

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// NavigationDrawerCallbacks.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new Adapter_NavigationDrawerList(getResources()
				.getStringArray(R.array.title), getActivity()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is the index into R.array.title, so the activity must read
				// positions in that array's order.
				selectItem(position);
			}
		});
		return list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this the fragment gets no onOptionsItemSelected calls, and the home button would
		// not reach the toggle.
		setHasOptionsMenu(true);
		// This runs on every activity creation, recreation included, so the activity is always
		// handed entry 0 again.
		selectItem(0);
	}

	public boolean isDrawerOpen() {
		// Throws NullPointerException if called before setUp, since both fields are still null.
		return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Lets the action bar's home button open and close the drawer; the menu is rebuilt each time
	 * the drawer opens or closes.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// syncState makes the toggle's icon match whether the drawer is open or closed right now.
		mDrawerToggle.syncState();
	}

	/**
	 * Closes the drawer at once (no slide), so onDrawerClosed rebuilds the menu and the title now.
	 */
	void selectItem(int position) {
		mDrawerLayout.closeDrawer(mFragmentContainerView, false);
		mCallbacks.onNavigationDrawerItemSelected(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes a home button press by opening or closing the drawer and returning
		// true; any other item falls through to the default handling.
		return mDrawerToggle.onOptionsItemSelected(item)
				|| super.onOptionsItemSelected(item);
	}
}
