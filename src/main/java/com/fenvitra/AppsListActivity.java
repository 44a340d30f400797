/*
 * Shows the apps held in Utilities.apps as a searchable list of icon and label rows, and returns
 * the tapped app's package to the caller. onCreate builds the list and its adapter before wiring
 * the click listener, because that listener is attached to the list found there. Typing filters by
 * name prefix by swapping the applications field. The adapter reads that field for its count and
 * rows rather than its own backing list, so a swap plus notifyDataSetChanged is enough to redraw.
 */
package com.fenvitra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AppsListActivity extends Activity {

    private PackageManager manager;
    private List<AppInfo> apps;
    private ListView list;
    private List<AppInfo> applications;
    private EditText searchBar;
    ArrayAdapter<AppInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_screen_4);

        loadApps();
        loadListView();
        addClickListener();

    }
    private void loadApps() {
        manager = getPackageManager();
        apps =  Utilities.apps;
    }
    /**
     * Keeps apps whose name starts with searchText, ignoring case: typing "ca" keeps "Calendar"
     * and "Camera" but not "Photo Cam". The result replaces applications as a new list, so
     * Utilities.apps itself is not changed.
     */
    private void getFilteredList(String searchText) {

        List<AppInfo> tempList = new ArrayList();
        applications = new ArrayList();

        for(int i=0;i < Utilities.apps.size();i++)
            if(Utilities.apps.get(i).getAppname().toString().toLowerCase().startsWith(searchText.toLowerCase())){
                tempList.add( Utilities.apps.get(i));
            }

        applications=tempList;
        adapter.notifyDataSetChanged(); //notify the adapter of changes so remove the list view items


    }

    private void loadListView() {

        searchBar=(EditText) findViewById(R.id.search_field);
        searchBar.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {  }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text filters; clearing the field restores the full list without
                // rescanning.
                if(!s.toString().equals(""))  {
                    getFilteredList(s.toString()); // filter the array contents and load the listview with the resuls
                }
                else
                {
                    applications =  Utilities.apps; // show the whole list again
                    adapter.notifyDataSetChanged();
                }
            }
        });

        list = (ListView) findViewById(R.id.apps_list);
        applications =  Utilities.apps;
        // The ArrayAdapter still holds the original Utilities.apps list. Only the overridden
        // getView and getCount consult applications, so both must keep reading that field for
        // filtering to show.
        adapter = new ArrayAdapter<AppInfo>(this, R.layout.list_item, applications) // use applications instead of Utilities.apps
        {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a passed-in view is reused, and a row is only inflated when
                // none is given.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item, null);
                }
                ImageView appIcon = (ImageView)convertView.findViewById(R.id.item_app_icon);
                try {
                    // The icon is looked up by package name. If that package is not installed, the
                    // error is printed and the row keeps whatever icon the recycled view last
                    // showed.
                    Drawable d = getPackageManager().getApplicationIcon(applications.get(position).getPname());
                    appIcon.setImageDrawable(d);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                TextView appLabel = (TextView)convertView.findViewById(R.id.item_app_label);
                appLabel.setText(applications.get(position).getAppname());


                // The row's AppInfo is kept as its tag, so the click listener can read the package
                // without indexing into applications.
                convertView.setTag(applications.get(position));


                return convertView;
            }

            @Override
            public int getCount() {
                return applications.size();
            }
        };

        list.setAdapter(adapter);


    }

    private void addClickListener(){
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                Intent i = new Intent();
                // The tapped row's app goes back to the caller by its package, under "pkg".
                i.putExtra("pkg", ((AppInfo) v.getTag()).getPname());
                // The caller receives 5588 as the result code together with the "pkg" extra;
                // finish() then closes the picker.
                setResult(5588, i);
                finish();
            }

        });
    }

}
