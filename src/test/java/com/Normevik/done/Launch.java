/*
 * Builds Activity_Main through its full lifecycle setup and drains the main looper so that posted
 * work finishes. It then prints the action bar title and the text of every row in the drawer list
 * and the main list. It asserts nothing.
 */
package com.Normevik.done;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Normevik.done.ui.Activity_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (Robolectric is the host here) and prints what the screen shows.
 * Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		shadowOf(getMainLooper()).idle();
		System.out.println("== " + main.getSupportActionBar().getTitle());
		print("drawer", (ListView) main.findViewById(R.id.navigation_drawer));
		print("list", (ListView) main.findViewById(R.id.list));
	}

	static void print(String name, ListView list) {
		System.out.println("-- " + name);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row comes from getView with a null convertView, so it is a freshly built view
			// rather than the one on screen; texts then walks it depth-first and joins its
			// TextView texts.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(texts(row, new StringBuilder()).toString().trim());
		}
	}

	static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append("  ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
