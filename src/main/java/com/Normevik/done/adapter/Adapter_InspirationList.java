/*
 * Lays out the type "1" projects the same way as the case list: each blue header toggles a panel
 * of case chips wrapped by measured width, ending with a "+" chip. pojectbox and casebox are
 * parallel per-row lists, and gonearray keeps one expand flag per row. Edits go to SQLite through
 * Updatesqlite and Delsqlite. initsql then reloads the data, and relist pushes it into
 * Fragment_Inspiration.ad. When the last project is deleted, a message with what 1 goes to
 * Dialog_AddPoject.callrefresh instead of restarting an activity.
 */
package com.Normevik.done.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Normevik.done.R;
import com.Normevik.done.dialog.Dialog_AddCase;
import com.Normevik.done.dialog.Dialog_AddPoject;
import com.Normevik.done.sqluitils.Delsqlite;
import com.Normevik.done.sqluitils.Getsqlite;
import com.Normevik.done.sqluitils.Updatesqlite;
import com.Normevik.done.ui.Fragment_Inspiration;
import com.Normevik.done.uitils.PhoneSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Adapter_InspirationList extends BaseAdapter {
	private Context context;

	/**
	 * Project rows read by "id", "name" and "state"; the row position is the index here.
	 */
	private List<Map<String, String>> pojectbox;

	/**
	 * Cases per project in the same order as pojectbox, each read by "id", "text" and "state".
	 */
	private List<List<Map<String, String>>> casebox;

	/**
	 * One flag per row, where 1 means expanded; its length changes only here and in
	 * setnewgonearray.
	 */
	private int[] gonearray;

	public Adapter_InspirationList(Context context,
			List<Map<String, String>> pojectbox,
			List<List<Map<String, String>>> casebox) {

		this.context = context;
		this.pojectbox = pojectbox;
		this.casebox = casebox;
		gonearray = new int[pojectbox.size()];
		for (int i = 0; i < gonearray.length; i++)
			gonearray[i] = 0;

	}

	// *********数据操作
	public void setlist(List<Map<String, String>> pojectbox,
			List<List<Map<String, String>>> casebox) {
		// Leaves gonearray untouched, so a change in row count needs a matching setnewgonearray
		// call before the next getView.
		this.pojectbox = pojectbox;
		this.casebox = casebox;
	}

	/**
	 * Copies the first length minus num old flags into an array sized to the current pojectbox,
	 * and new slots start at 0. Example: size 5 with num 2 copies indices 0 to 2, so the old array
	 * needs at least three entries.
	 */
	public void setnewgonearray(int num) {
		int[] huan = gonearray;
		gonearray = new int[pojectbox.size()];
		for (int i = 0; i < gonearray.length; i++)
			gonearray[i] = 0;
		for (int i = 0; i < gonearray.length - num; i++) {
			gonearray[i] = huan[i];
		}
	}

	public int getCount() {
		return pojectbox.size();
	}

	/**
	 * Rows are reached only by position in pojectbox; no item or id is exposed.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated fresh every time, with convertView ignored, so each row starts with one empty
		// chip line.
		final View view = View.inflate(context,
				R.layout.adapter_caselist, null);
		final LinearLayout all = (LinearLayout) view
				.findViewById(R.id.all);
		LinearLayout box = (LinearLayout) view.findViewById(R.id.box);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(pojectbox.get(position).get("name"));

		// Both branches pick blue, so the header colour does not depend on state here.
		if (pojectbox.get(position).get("state").equals("1"))
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_blue));
		else
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_blue));
		all.setPadding(0, 5, 5, 5);

		// Grows by text width plus both paddings plus 5 for each chip placed on the current line.
		int onelinewidth = 10;// 每一行宽度，封装用

		if (casebox.get(position).size() != 0) {
			for (int i = 0; i < casebox.get(position).size();) {
				TextView newtext = newTextView(casebox.get(position).get(i)
						.get("text"), position, i);
				box.addView(newtext);
				((LinearLayout.LayoutParams) newtext.getLayoutParams())
						.setMargins(5, 5, 0, 0);
				onelinewidth += getTextViewWidth(newtext)
						+ newtext.getPaddingLeft() + newtext.getPaddingRight()
						+ 5;

				i++;

				// On overflow, the chip just added moves into a new LinearLayout appended to all,
				// and the width restarts from that chip plus 10. Example: text 80 wide with 30 +
				// 30 padding adds 145, and a new line starts at 150.
				if ((onelinewidth > PhoneSize.width || !(i < casebox.get(
						position).size()))) {
					if (onelinewidth > PhoneSize.width
							&& !(i > casebox.get(position).size())) {
						box.removeView(newtext);
						box = new LinearLayout(context);
						all.addView(box);
						box.addView(newtext);
						onelinewidth = (int) (getTextViewWidth(newtext)
								+ newtext.getPaddingLeft()
								+ newtext.getPaddingRight() + 10);
					}
				}
				if (!(i < casebox.get(position).size()))
					break;

			}
		}

		// The trailing "+" chip gets the same overflow test, so it can wrap alone onto a new line.
		TextView newtext = newAddTextView(pojectbox.get(position).get("id"));
		box.addView(newtext);
		((LinearLayout.LayoutParams) newtext.getLayoutParams()).setMargins(5,
				5, 0, 0);
		onelinewidth += getTextViewWidth(newtext) + newtext.getPaddingLeft()
				+ newtext.getPaddingRight() + 5;
		if (onelinewidth > PhoneSize.width) {
			box.removeView(newtext);
			box = new LinearLayout(context);
			all.addView(box);
			box.addView(newtext);
			onelinewidth = (int) (getTextViewWidth(newtext)
					+ newtext.getPaddingLeft() + newtext.getPaddingRight() + 10);
		}

		// Toggles this row's flag and updates the panel visibility in place, without a redraw.
		text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (gonearray[position] == 1)
					gonearray[position] = 0;
				else
					gonearray[position] = 1;
				setGone(all, position);

			}
		});

		// Removes the project, then shifts later rows' flags down one so each stays with its
		// project; the last slot keeps its old value. It then reloads and redraws, and returning
		// true stops the tap handler from running too.
		text.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				Delsqlite del = new Delsqlite(context);
				del.delpoject(pojectbox.get(position).get("id"));
				// The rows below move up one, so their expand flags move with them.
				System.arraycopy(gonearray, position + 1, gonearray, position,
						gonearray.length - position - 1);
				initsql();
				relist();
				del.close();
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				// An empty list triggers a refresh through the handler with what set to 1.
				if (pojectbox.size() == 0) {
					Message msg=new Message();
					msg.what=1;
					Dialog_AddPoject.callrefresh.sendMessage(msg);
				}

				return true;
			}
		});

		setGone(all, position);
		return view;
	}

	/**
	 * A flag of 1 shows the panel; any other value hides it and frees its space.
	 */
	void setGone(View v, int i) {
		if (gonearray[i] == 1)
			v.setVisibility(View.VISIBLE);
		else
			v.setVisibility(View.GONE);
	}

	/**
	 * Returns only the text width from the view's paint; padding is added by callers.
	 */
	float getTextViewWidth(TextView text) {
		TextPaint paint = text.getPaint();
		return paint.measureText(text.getText().toString());
	}

	TextView newAddTextView(final String pojectid) {
		final TextView text = new TextView(context);
		text.setText("+");
		text.setMaxLines(1);
		text.setPadding(40, 20, 40, 20);
		text.setBackgroundColor(context.getResources().getColor(
				R.color.textbg_gray));
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens the add dialog for this project with 1; the case list passes 0.
				new Dialog_AddCase(context, pojectid,1);
			}
		});
		return text;

	}

	TextView newTextView(String content, final int p, final int i) {
		TextView text = new TextView(context);
		text.setText(content);
		text.setMaxLines(1);
		text.setPadding(30, 20, 30, 20);
		// A "1" state makes the chip green; any other value makes it gray.
		if (casebox.get(p).get(i).get("state").equals("1"))
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_green));
		else
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_gray));
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		text.setOnClickListener(new View.OnClickListener() {

			// p and i are looked up when tapped, in the lists held then. The tap flips the state
			// in the database, recolours the chip itself, and reloads data without redrawing the
			// list.
			public void onClick(View v) {
				Updatesqlite update = new Updatesqlite(context);
				if (casebox.get(p).get(i).get("state").equals("0")) {
					update.updatecase(casebox.get(p).get(i).get("id"), "1");
					v.setBackgroundColor(context.getResources().getColor(
							R.color.textbg_green));
				} else {
					update.updatecase(casebox.get(p).get(i).get("id"), "0");
					v.setBackgroundColor(context.getResources().getColor(
							R.color.textbg_gray));
				}
				update.close();
				initsql();
			}
		});
		text.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				Delsqlite del = new Delsqlite(context);
				del.delcase(casebox.get(p).get(i).get("id"));
				System.out.println(casebox.get(p).get(i).get("id"));
				del.close();
				initsql();
				relist();
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				// consume the event so the click handler does not run on the deleted item
				return true;
			}
		});
		return text;

	}

	/**
	 * Reloads type "1" projects and then each project's cases in the same order, keeping both
	 * lists parallel.
	 */
	void initsql() {
		Getsqlite get = new Getsqlite(context);
		pojectbox = get.getpoject("1");
		casebox = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getcase(pojectbox.get(i).get("id")));
		}
		get.close();
	}

	void relist() {
		// Fragment_Inspiration.ad must already be set before any delete reaches this call.
		Fragment_Inspiration.ad
				.setlist(pojectbox, casebox);
		Fragment_Inspiration.ad
				.notifyDataSetChanged();
	}
}
