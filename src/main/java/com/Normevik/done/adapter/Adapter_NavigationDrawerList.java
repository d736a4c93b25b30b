/*
 * Fills the navigation drawer with one text row per entry in titlearray, coloring the first three
 * rows red, blue and green and leaving any further rows with the layout's own background.
 */
package com.Normevik.done.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Normevik.done.R;

public class Adapter_NavigationDrawerList extends BaseAdapter {
	
	private String[] titlearray;
	private Context context;
	
	
	
	public Adapter_NavigationDrawerList(String[] titlearray, Context context)
	{
		this.titlearray = titlearray;
		this.context = context;
	}

	@Override
	public int getCount() {
		return titlearray.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated anew, and its position alone picks both the title and the color.
		View view =View.inflate(context, R.layout.adapter_navigationdrawerlist, null);
		TextView text = (TextView) view.findViewById(R.id.textView1);
		text.setText(titlearray[position]);
		switch (position) {
		case 0:
			
			text.setBackgroundColor(context.getResources().getColor(R.color.textbg_red));
			
			break;
		case 1:
			
			text.setBackgroundColor(context.getResources().getColor(R.color.textbg_blue));
			
			break;
		case 2:
			
			text.setBackgroundColor(context.getResources().getColor(R.color.textbg_green));
			
			break;
	

			default:
			break;
			
		}
		return view;
	}

}
