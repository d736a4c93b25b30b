/*
 * Shows a dialog that adds one project per entered word to group where and then refreshes the
 * matching list. Before inserting, it reads the group's current projects. If there were none, it
 * only sends message 1 to callrefresh. Otherwise it reloads the projects with their cases, or for
 * group 2 with their long-text entries, and passes them along with the count of added rows to the
 * fragment's adapter. Group 2 projects also get one long-text entry each, which the long-text list
 * reads when it shows them.
 */
package com.Normevik.done.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Normevik.done.R;
import com.Normevik.done.sqluitils.Getsqlite;
import com.Normevik.done.sqluitils.Newsqlite;
import com.Normevik.done.ui.Fragment_Case;
import com.Normevik.done.ui.Fragment_Inspiration;
import com.Normevik.done.ui.Fragment_Longtext;
import com.Normevik.done.uitils.SetSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dialog_AddPoject {

	private Context context;
	private AlertDialog dialog;
	private EditText edit;
	private List<Map<String, String>> pojectbox;
	private List<List<Map<String, String>>> casebox;
	private int where;
	/**
	 * Receives message what=1 when a group was empty before an add here, or becomes empty after a
	 * delete in Adapter_Longtext; it is used without a null check, so it has to be assigned first.
	 */
	public static Handler callrefresh;

	public Dialog_AddPoject(final Context context, int fromwhere) {
		where = fromwhere;
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		View view = View.inflate(context, R.layout.dialog_addtext, null);
		view.findFocus();
		dialog.setView(view);
		dialog.show();
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		window.setContentView(R.layout.dialog_addtext);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		TextView cal = (TextView) window.findViewById(R.id.cal);

		SetSize.ifRelativeLayout(window.findViewById(R.id.logo), 1, 10, 1, 1);

		edit = (EditText) window.findViewById(R.id.edit);

		cal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (edit.getText().toString().trim().equals("")) {
					Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
				}

				else {
					// Splits the input the same way as for cases: line breaks become spaces, and
					// each run of spaces separates two words.
					String[] box = edit.getText().toString()
							.replace("\n", " ")
							.trim().split(" +");
					Newsqlite add = new Newsqlite(context);
					Getsqlite get = new Getsqlite(context);

					// Taken before the inserts, so its size below tells whether the group was
					// empty before this add.
					List<Map<String, String>> listbox = get.getpoject(where
							+ "");
					// Each word becomes a project.
					for (int i = 0; i < box.length; i++)
						add.newpoject(box[i],where+"");
					// In group 2 the last box.length rows re-read after the inserts are the new
					// projects, and each id receives a long-text entry.
					if (where == 2) {
						List<Map<String, String>> listboxlt = get
								.getpoject(where + "");
						for (int i = listboxlt.size() - box.length; i < listboxlt.size(); i++)
							add.newlongtext(listboxlt.get(i).get("id"));
					}
					get.close();
					add.close();

					dialog.cancel();

					// With no rows before the add, the handler is sent a message instead of an
					// adapter being updated here.
					if (listbox.size() == 0) {
						Message msg = new Message();
						msg.what = 1;
						callrefresh.sendMessage(msg);
					} else {
						// Group 2 rows carry long-text entries and the other groups carry cases,
						// so the reload differs.
						if (where == 2) {
							initsqllongtext();
						} else {
							initsql();
						}

						relist(box.length);
					}

				}

			}
		});

	}

	/**
	 * num is the number of projects just appended, and setnewgonearray keeps the flags of the
	 * older rows while adding collapsed ones. Example: with 3 rows before and 2 words added, the
	 * flags of rows 0 to 2 are kept and rows 3 and 4 start collapsed.
	 */
	void relist(int num) {
		if (where == 0) {
			Fragment_Case.ad.setlist(pojectbox, casebox);
			Fragment_Case.ad.setnewgonearray(num);
			Fragment_Case.ad.notifyDataSetChanged();
		}
		if (where == 1) {
			Fragment_Inspiration.ad.setlist(pojectbox, casebox);
			Fragment_Inspiration.ad.setnewgonearray(num);
			Fragment_Inspiration.ad.notifyDataSetChanged();
		}

		if (where == 2) {
			Fragment_Longtext.ad.setlist(pojectbox, casebox);
			Fragment_Longtext.ad.setnewgonearray(num);
			Fragment_Longtext.ad.notifyDataSetChanged();
		}
	}

	/**
	 * Works like initsql but reads each project's long-text list instead of its cases.
	 */
	void initsqllongtext() {

		Getsqlite get = new Getsqlite(context);
		pojectbox = get.getpoject(where + "");
		casebox = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getlongtext(pojectbox.get(i).get("id")));
		}
		get.close();

	}

	void initsql() {

		Getsqlite get = new Getsqlite(context);
		pojectbox = get.getpoject(where + "");
		casebox = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getcase(pojectbox.get(i).get("id")));
		}
		get.close();

	}

}
