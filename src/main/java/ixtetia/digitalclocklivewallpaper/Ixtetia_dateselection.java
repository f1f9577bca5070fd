/*
 * Shows the twelve date patterns as a list, and a tap stores the tapped row's position as the date
 * format index in ClockSettings, then closes the screen.
 */
package ixtetia.digitalclocklivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import gms.adx.monetize.AdManager;

import app.clock.DateFormatListAdapter;
import app.clock.ClockSettings;

public class Ixtetia_dateselection extends Activity {
    /**
     * Order matters. ClockSettings keeps only the index, and Ixtetia_fontselection looks it up in
     * its own copy of this array, so both lists must hold the same entries in the same order.
     */
    String[] dateFormats = {"d MMM yyyy", "MMM d yyyy", "yyyy MMM d", "dd-MM-yyyy", "yyyy-MM-dd", "dd-yyyy-MM", "d-MMM-yyyy",
            "MMM-d-yyyy", "yyyy-MMM-d", "dd:MM:yyyy", "yyyy:MM:dd", "dd:yyyy:MM"};
    ListView listView;
    /**
     * This is assigned at construction, before onCreate, so the item listener can pass it to
     * ClockSettings.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags must be set before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Ixtetia_MainActivity.adHelper != null) {
            AdManager.prepare(this);
        }
        setContentView(R.layout.ixtetia_date_selection);
        if (Ixtetia_MainActivity.adHelper != null) {
            AdManager.showBanner(context, findViewById(R.id.Ads_Layout), 2);
        }
        // The adapter is given this array directly, so each row's position equals its array index.
        // That is what makes the stored position a valid index for Ixtetia_fontselection.
        DateFormatListAdapter adapter = new DateFormatListAdapter(this, dateFormats);

        listView = findViewById(R.id.List);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // pos runs from 0 to 11 here. For example, tapping the fifth row stores 4, the
                // yyyy-MM-dd pattern.
                ClockSettings.setDateFormat(context, pos);
                // The screen closes right after saving, so one tap both chooses the format and
                // leaves.
                finish();
            }
        });
    }


}
