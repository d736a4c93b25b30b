/*
 * Shows the projects of type "2" with their long-text entries, or a placeholder text when there
 * are none. onCreateView inflates the layout, binds the views and loads the data through initsql.
 * It then puts the callrefresh handler into a static field of Dialog_AddPoject. A message with
 * what==1 on that handler reloads the data and rebuilds the adapter. Page start and end are
 * reported to analytics on resume and pause.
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
import com.Normevik.done.adapter.Adapter_Longtext;
import com.Normevik.done.dialog.Dialog_AddPoject;
import com.Normevik.done.sqluitils.Getsqlite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Fragment_Longtext extends Fragment{
    private View root;
    public static Adapter_Longtext ad;

    private List<Map<String, String>> pojectbox;
    /**
     * Holds one entry per project, in the same order as pojectbox, with that project's long-text
     * rows.
     */
    private List<List<Map<String, String>>> casebox;
    private ListView list;
    private TextView none;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        //友盟统计开始，用于在友盟后台统计页面时间等
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        //友盟统计结束，用于在友盟后台统计页面时间等
    }

    public static Fragment newInstance() {
        return new Fragment_Longtext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_longtext, null);
        findview();
        initsql();

        // Shares this handler through a static field, so the dialog can send what==1 to reload
        // this list.
        Dialog_AddPoject.callrefresh = callrefresh;

        if(pojectbox.size()==0){
            none.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }else{
            list.setVisibility(View.VISIBLE);
            none.setVisibility(View.GONE);
            ad = new Adapter_Longtext(getActivity(),pojectbox,casebox);
            list.setAdapter(ad);
        }

        return root;
    }

    void findview(){
        list=(ListView)root.findViewById(R.id.list);
        none=(TextView)root.findViewById(R.id.none);
    }

    /**
     * Rebuilds both lists from scratch with one getpoject("2") query and one getlongtext query per
     * project id, then closes the helper.
     */
    void initsql(){
        Getsqlite get = new Getsqlite(getActivity());
        pojectbox = get.getpoject("2");
        casebox = new ArrayList<List<Map<String, String>>>();
        for(int i=0;i<pojectbox.size();i++){
            casebox.add(get.getlongtext(pojectbox.get(i).get("id")));
        }
        get.close();
    }

    Handler callrefresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Other message codes are ignored; returning false lets Handler.handleMessage run as
            // well.
            if(message.what==1){
                initsql();
                if(pojectbox.size()==0){
                    none.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }else{
                    list.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    // Creates a new adapter rather than updating the old one, because initsql
                    // replaced both list objects.
                    ad = new Adapter_Longtext(getActivity(),pojectbox,casebox);
                    list.setAdapter(ad);
                }
            }
            return false;
        }
    });
}
