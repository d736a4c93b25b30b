/*
 * Shows a dialog where the user types one or more case entries for a given project and, on
 * confirmation, stores each word as a separate case. After saving it reloads every project of
 * group where, together with each project's cases. It then hands both lists to the adapter of
 * Fragment_Case when where is 0, or of Fragment_Inspiration when where is 1. Cancel closes the
 * dialog without writing anything.
 */
package com.Normevik.done.dialog;

import android.app.AlertDialog;
import android.content.Context;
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
import com.Normevik.done.uitils.SetSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dialog_AddCase {

	private Context context;
	private AlertDialog dialog;
	private EditText edit;
	private List<Map<String, String>> pojectbox;
	private List<List<Map<String, String>>> casebox;
	/**
	 * Serves both as the project group passed to getpoject and as the choice of which fragment
	 * adapter to refresh; values other than 0 and 1 still store the cases but refresh no list.
	 */
	private int where;

	public Dialog_AddCase(final Context context, final String pojectid,
			int fromwhere)

	{
		where = fromwhere;
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		View view = View.inflate(context, R.layout.dialog_addtext, null);
		view.findFocus();
		dialog.setView(view);
		dialog.show();// show时加载dialog的layout布局
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 设置输入法显示模式
		// The content view is set on the window after show, so the buttons and the text field are
		// looked up through the window rather than through the inflated view.
		window.setContentView(R.layout.dialog_addtext);

		// 获得窗口对象在此设置显示内容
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

				// Spaces and line breaks are trimmed for this check, so blank input is rejected.
				if (edit.getText().toString().trim().equals("")) {
					Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
				}

				else {
					// Every line and every space-separated word becomes its own case; runs of
					// blanks add none. Example: "a  b\n\nc" adds the three cases "a", "b" and "c".
					String[] box = edit.getText().toString().replace("\n", " ")
							.trim().split(" +");
					Newsqlite add = new Newsqlite(context);
					if (box.length > 0)

					{
						for (int i = 0; i < box.length; i++)

							add.newcase(box[i], pojectid);
					}
					// The reload and re-bind run before the helper is closed and before the dialog
					// is dismissed.
					initsql();
					relist();
					add.close();

					dialog.cancel();
				}

			}
		});

	}

	void relist() {
		if (where == 0) {
			Fragment_Case.ad.setlist(pojectbox, casebox);
			Fragment_Case.ad.notifyDataSetChanged();
		}
		if (where == 1) {
			Fragment_Inspiration.ad.setlist(pojectbox, casebox);
			Fragment_Inspiration.ad.notifyDataSetChanged();
		}
	}

	/**
	 * The group id is where turned into a string, so 1 becomes "1"; index i of casebox holds the
	 * cases of project i.
	 */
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
