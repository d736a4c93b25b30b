/*
 * Shows long-text projects as a list whose rows have a green title and a collapsible body holding
 * the project's first long-text entry. Tapping a title flips that row's flag in gonearray and
 * shows or hides the body. Long-pressing a title deletes the project, reloads group "2" from the
 * database and pushes the fresh lists into the adapter held by Fragment_Longtext.ad. The lists are
 * parallel: index i of casebox belongs to index i of pojectbox, and gonearray holds one flag per
 * row, 1 for expanded and 0 for collapsed.
 */
package com.Normevik.done.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Normevik.done.R;
import com.Normevik.done.dialog.Dialog_AddPoject;
import com.Normevik.done.sqluitils.Delsqlite;
import com.Normevik.done.sqluitils.Getsqlite;
import com.Normevik.done.sqluitils.Updatesqlite;
import com.Normevik.done.ui.Activity_Editlongtext;
import com.Normevik.done.ui.Fragment_Longtext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Adapter_Longtext extends BaseAdapter {

	private List<Map<String, String>> pojectbox;
	private List<List<Map<String, String>>> casebox;

	private Context context;
	private int[] gonearray;

	public Adapter_Longtext(Context context, List<Map<String, String>> pojectbox,
			List<List<Map<String, String>>> casebox)

	{
		this.context = context;
		this.pojectbox = pojectbox;
		this.casebox = casebox;
		// 判断工程收起展开标签数组
		gonearray = new int[pojectbox.size()];
		for (int i = 0; i < gonearray.length; i++) {
			gonearray[i] = 0;// 默认收起
		}
	}

	/**
	 * Replaces both parallel lists without touching gonearray; when rows are added,
	 * Dialog_AddPoject follows this with setnewgonearray so the flag array matches the new row
	 * count.
	 */
	public void setlist(List<Map<String, String>> pojectbox,
			List<List<Map<String, String>>> casebox) {
		this.pojectbox = pojectbox;
		this.casebox = casebox;
	}

	/**
	 * Rebuilds gonearray for the current pojectbox size after num rows were appended: the first
	 * size-num flags are copied over and the new rows start collapsed. Example: old flags [1,0,1]
	 * and two projects added give size 5 and flags [1,0,1,0,0]. It must run after setlist, since
	 * the new length is taken from pojectbox.
	 */
	public void setnewgonearray(int num)

	{
		int[] huan = gonearray;
		gonearray = new int[pojectbox.size()];
		for (int i = 0; i < gonearray.length; i++) {
			gonearray[i] = 0;// 默认收起
		}
		for (int i = 0; i < gonearray.length - num; i++) {
			gonearray[i] = huan[i];
		}

	}

	@Override
	public int getCount() {

		return pojectbox.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the listeners below capture this row's own views
		// and position directly.
		View view = View.inflate(context, R.layout.adapter_longtextlist, null);
		final LinearLayout all = (LinearLayout) view.findViewById(R.id.all);
		final RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.btn);
		final TextView ok = (TextView) view.findViewById(R.id.ok);
		final TextView cal = (TextView) view.findViewById(R.id.cal);
		TextView text = (TextView) view.findViewById(R.id.title);
		final TextView edit = (TextView) view.findViewById(R.id.text);

		text.setText(pojectbox.get(position).get("name"));
		text.setBackgroundColor(context.getResources().getColor(
				R.color.textbg_green));
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles between 1 (expanded) and 0 (collapsed), then applies the flag to the
				// body at once without a list refresh.
				if (gonearray[position] == 1)

				{
					gonearray[position] = 0;
				} else {
					gonearray[position] = 1;
				}

				setGone(all, position);

			}
		});
		text.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Deletes the project by its id column, then reloads and re-binds the list; the
				// database helper is closed only after the reload.
				Delsqlite del = new Delsqlite(context);
				del.delpoject(pojectbox.get(position).get("id"));
				// The rows below move up one, so their expand flags move with them.
				System.arraycopy(gonearray, position + 1, gonearray, position,
						gonearray.length - position - 1);
				initsql();
				relist();
				del.close();
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				// When the last project is gone, message 1 goes to Dialog_AddPoject.callrefresh,
				// which has to be assigned before a long press reaches this point.
				if (pojectbox.size() == 0) {
					Message msg = new Message();
					msg.what = 1;
					Dialog_AddPoject.callrefresh.sendMessage(msg);
				}
				return true;
				
			}
		});

		// Each project needs at least one long-text entry, because the first entry of its list is
		// read; Dialog_AddPoject creates one for every new group-2 project.
		edit.setText(casebox.get(position).get(0).get("text"));
		btn.setVisibility(View.GONE);
		ok.setVisibility(View.GONE);
		cal.setVisibility(View.GONE);
		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Editing happens in Activity_Editlongtext, which receives the project id and the
				// current text; the cast below requires the context to be an Activity.
				Intent i = new Intent(context, Activity_Editlongtext.class);
				i.putExtra("id", pojectbox.get(position).get("id"));
				i.putExtra("text", edit.getText().toString());
				context.startActivity(i);
				//去除原切换效果
				((Activity) context).overridePendingTransition(0, 0);
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the edited text under the project id and reloads from the database, then
				// locks the field and hides the buttons again.
				Updatesqlite up = new Updatesqlite(context);
				up.updatelongtext(pojectbox.get(position).get("id"), edit
						.getText().toString());
				up.close();
				initsql();
				relist();
				edit.setFocusable(false);
				edit.setFocusableInTouchMode(false);
				btn.setVisibility(View.GONE);
				ok.setVisibility(View.GONE);
				cal.setVisibility(View.GONE);
			}
		});

		cal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				edit.setFocusable(false);
				edit.setFocusableInTouchMode(false);
				btn.setVisibility(View.GONE);
				ok.setVisibility(View.GONE);
				cal.setVisibility(View.GONE);

			}
		});

		// Applies the stored flag, so a row that the list re-creates keeps its expanded or
		// collapsed state.
		setGone(all, position);

		return view;

	}

	void setGone(View v, int i) {
		if (gonearray[i] == 1) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the projects of group "2" and then each project's long-text list in the same order,
	 * keeping casebox parallel to pojectbox.
	 */
	void initsql() {

		Getsqlite get = new Getsqlite(context);
		pojectbox = get.getpoject("2");
		casebox = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getlongtext(pojectbox.get(i).get("id")));
		}
		get.close();

	}

	void relist() {
		//刷新列表
		Fragment_Longtext.ad.setlist(pojectbox, casebox);
		Fragment_Longtext.ad.notifyDataSetChanged();
	}
}
