/*
 * Shows each project as a row whose header toggles a hidden panel of case chips. The chips are
 * laid out in wrapped lines by measured width, followed by a "+" chip that opens Dialog_AddCase.
 * pojectbox and casebox are parallel lists indexed by row position, and gonearray holds one expand
 * flag per row. Taps and long taps write to SQLite through Updatesqlite or Delsqlite. initsql then
 * reloads the type "0" projects and their cases, and relist hands them to Fragment_Case.ad and
 * redraws it. Deleting the last project restarts Activity_Main.
 */
package com.Normevik.done.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Normevik.done.R;
import com.Normevik.done.dialog.Dialog_AddCase;
import com.Normevik.done.sqluitils.Delsqlite;
import com.Normevik.done.sqluitils.Getsqlite;
import com.Normevik.done.sqluitils.Updatesqlite;
import com.Normevik.done.ui.Activity_Main;
import com.Normevik.done.ui.Fragment_Case;
import com.Normevik.done.uitils.PhoneSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Adapter_CaseList extends BaseAdapter {
	private Context context;

	/**
	 * Project rows, each map read by the keys "id", "name" and "state"; the index in this list is
	 * the row position.
	 */
	private List<Map<String, String>> pojectbox;

	/**
	 * casebox.get(n) holds the cases of pojectbox.get(n), read by "id", "text" and "state", so
	 * both lists must keep the same length and order.
	 */
	private List<List<Map<String, String>>> casebox;

	/**
	 * Expand flag per row: 1 shows the chip panel and any other value hides it. Its length is set
	 * here or by setnewgonearray, never by setlist.
	 */
	private int[] gonearray;

	public Adapter_CaseList(Context context,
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
		// Only swaps the data and leaves gonearray as it is, so a caller that changes the row
		// count must also call setnewgonearray before the next getView.
		this.pojectbox = pojectbox;
		this.casebox = casebox;
	}

	/**
	 * Resizes the flags to the current pojectbox size, keeps the first length minus num old flags
	 * and starts the rest at 0. For example, old length 3, new size 4 and num 1 copy indices 0 to
	 * 2. The old array must hold at least that many entries.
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
	 * No item objects or ids are exposed; rows are read straight from pojectbox by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so chip lines built
		// below never carry over from a recycled row.
		final View view = View.inflate(context,
				R.layout.adapter_caselist, null);
		final LinearLayout all = (LinearLayout) view
				.findViewById(R.id.all);
		LinearLayout box = (LinearLayout) view.findViewById(R.id.box);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(pojectbox.get(position).get("name"));

		// State "1" paints the header green and any other value paints it red.
		if (pojectbox.get(position).get("state").equals("1"))
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_green));
		else
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_red));
		all.setPadding(0, 5, 5, 5);

		// Each chip adds its text width, both paddings and its 5 px left margin to this running
		// total.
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

				// Once the total passes PhoneSize.width, the chip just added moves to a new
				// LinearLayout appended to all, and the count restarts from that chip. Example:
				// text 100 wide with 30 + 30 padding adds 165, and if that overflows, the next
				// line starts at 170.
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

		// The "+" chip always comes last and goes through the same wrap test, so it may start a
		// line of its own.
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

		// Flips this row's flag and shows or hides the panel at once, without redrawing the list.
		text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (gonearray[position] == 1)
					gonearray[position] = 0;
				else
					gonearray[position] = 1;
				setGone(all, position);

			}
		});

		// Deletes the project and shifts the flags of later rows down one so they stay with their
		// projects; the last slot keeps its old value. It then reloads and redraws, and returning
		// true keeps the tap handler from firing too.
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
				// With no projects left, this activity finishes and Activity_Main starts with no
				// transition animation.
				if (pojectbox.size() == 0) {
					((Activity) context).finish();
					context.startActivity(new Intent(context,Activity_Main.class));
					((Activity) context).overridePendingTransition(0,0);
				}

				return true;
			}
		});

		setGone(all, position);
		return view;
	}

	/**
	 * Any flag other than 1 gives GONE, which also frees the panel's space in the row.
	 */
	void setGone(View v, int i) {
		if (gonearray[i] == 1)
			v.setVisibility(View.VISIBLE);
		else
			v.setVisibility(View.GONE);
	}

	/**
	 * Measures only the text, with the view's own paint; callers add the padding themselves.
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
				// Passes the project id and 0; the inspiration list passes 1 here.
				new Dialog_AddCase(context, pojectid,0);
			}
		});
		return text;

	}

	TextView newTextView(String content, final int p, final int i) {
		TextView text = new TextView(context);
		text.setText(content);
		text.setMaxLines(1);
		text.setPadding(30, 20, 30, 20);
		// The chip colour follows the case state: "1" is green and anything else is gray.
		if (casebox.get(p).get(i).get("state").equals("1"))
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_green));
		else
			text.setBackgroundColor(context.getResources().getColor(
					R.color.textbg_gray));
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		text.setOnClickListener(new View.OnClickListener() {

			// p and i are read at tap time against whatever lists are held then. The tap flips the
			// stored state, recolours this chip directly and reloads the lists so the next tap
			// reads the new state, but the list is not redrawn.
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
	 * Rebuilds both lists from the database: type "0" projects first, then one case list per
	 * project in the same order, which keeps the two lists parallel.
	 */
	void initsql() {
		Getsqlite get = new Getsqlite(context);
		pojectbox = get.getpoject("0");
		casebox = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getcase(pojectbox.get(i).get("id")));
		}
		get.close();
	}

	void relist() {
		// Pushes the data to the static adapter held by Fragment_Case, which must already be set
		// when any delete runs.
		Fragment_Case.ad.setlist(pojectbox, casebox);
		Fragment_Case.ad.notifyDataSetChanged();
	}
}
