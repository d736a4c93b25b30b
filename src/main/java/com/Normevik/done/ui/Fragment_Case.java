/*
 * Shows the type-0 projects with their cases in a list, or a none message when there are none.
 * initsql loads the projects and, for each one, its cases into lists kept in step. onCreateView
 * and the callrefresh handler both rebuild the adapter from those lists. Storing callrefresh in
 * Dialog_AddPoject's static field lets the dialog make this fragment reload by sending message 1.
 */
package com.Normevik.done.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Normevik.done.R;
import com.Normevik.done.adapter.Adapter_CaseList;
import com.Normevik.done.dialog.Dialog_AddPoject;
import com.Normevik.done.sqluitils.Getsqlite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Fragment_Case extends Fragment {
	private View root;

	private List<Map<String, String>> pojectbox;
	private List<List<Map<String, String>>> casebox;
	/**
	 * Static so other classes can reach the current adapter; it is replaced on every rebuild and
	 * is not set here while the list is empty.
	 */
	public static Adapter_CaseList ad;
	private ListView list;
	private TextView none;

	@Override
	public void onResume() {
		super.onResume();
		// Reports this page to Umeng analytics under the name SplashScreen; onPause ends the same
		// page.
		MobclickAgent.onPageStart("SplashScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
	}

	public static Fragment newInstance() {
		return new Fragment_Case();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		root = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_case, null);
		findview();
		initsql();
		// This replaces any handler registered earlier, so only the most recently created list
		// fragment is refreshed.
		Dialog_AddPoject.callrefresh = callrefresh;
		if (pojectbox.size() == 0) {
			none.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		} else {
			list.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);
			ad = new Adapter_CaseList(getActivity(), pojectbox, casebox);
			list.setAdapter(ad);
		}

		return root;

	}

	void findview() {
		list = (ListView) root.findViewById(R.id.list);
		none = (TextView) root.findViewById(R.id.none);

	}

	void initsql() {
		Getsqlite get = new Getsqlite(getActivity());
		pojectbox = get.getpoject("0");
		casebox = new ArrayList<List<Map<String, String>>>();
		// Entry i of casebox holds the cases of project i, which is the pairing the adapter
		// receives.
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getcase(pojectbox.get(i).get("id")));
		}
		get.close();
	}

	/**
	 * Only what == 1 triggers a reload; returning false lets the Handler go on to its own
	 * handleMessage.
	 */
	Handler callrefresh = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				initsql();
				if (pojectbox.size() == 0) {
					none.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
				} else {
					list.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					// A new adapter is built instead of updating the old one, so ad always refers
					// to the lists just loaded.
					ad = new Adapter_CaseList(getActivity(), pojectbox, casebox);
					list.setAdapter(ad);
				}

			}
			return false;
		}

	});

}
