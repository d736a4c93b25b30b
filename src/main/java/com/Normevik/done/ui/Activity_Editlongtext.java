/*
 * Full-screen editor for the text of one long-text project. It receives the project id and current
 * text as intent extras and shows the text in an EditText. On confirm it saves the text and
 * reloads every type-2 project together with its long-text rows. It then hands those lists to the
 * adapter kept in Fragment_Longtext's static field and closes without a transition animation.
 */
package com.Normevik.done.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.Normevik.done.R;
import com.Normevik.done.sqluitils.Getsqlite;
import com.Normevik.done.sqluitils.Updatesqlite;
import com.Normevik.done.uitils.SetSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity_Editlongtext extends Activity {
	private List<Map<String, String>> pojectbox;
	private List<List<Map<String, String>>> casebox;
	private String id, text;
	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivity_editlongtext);
		Intent intent = getIntent();
		Bundle box = intent.getExtras();
		// id is the project id; the update uses it as the pojectid key.
		id = box.getString("id");
		text = box.getString("text");

		TextView ok = (TextView) findViewById(R.id.ok);

		SetSize.ifRelativeLayout(findViewById(R.id.logo), 1,
				10, 1, 1);

		edit = (EditText) findViewById(R.id.edit);
		edit.setText(text);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Updatesqlite up = new Updatesqlite(Activity_Editlongtext.this);
				up.updatelongtext(id, edit.getText().toString());
				up.close();

				// The reload must run before relist, because relist reads the pojectbox and
				// casebox fields that initsql fills.
				initsql();
				relist();
				finish();
				overridePendingTransition(0, 0);
			}
		});

	}

	void relist() {

		Fragment_Longtext.ad.setlist(pojectbox, casebox);
		Fragment_Longtext.ad.notifyDataSetChanged();
	}

	/**
	 * casebox is built in step with pojectbox: entry i holds the long-text rows of project i.
	 */
	void initsql() {
		Getsqlite get = new Getsqlite(this);
		pojectbox = get.getpoject("2");
		casebox = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < pojectbox.size(); i++) {
			casebox.add(get.getlongtext(pojectbox.get(i).get("id")));
		}
		get.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also closes without animation before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
