/*
 * Lists one row per entry of ClockSettings.emptyStrings and stores the tapped row's position as
 * the font index. Each row is built by FormatAdapter.getView. It shows the row number, the current
 * time in the stored 12- or 24-hour form, and the current date in the stored pattern from
 * dateFormats. Saving and closing happen in the same tap.
 */
package ixtetia.digitalclocklivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import gms.adx.monetize.AdManager;

import app.clock.ClockSettings;

public class Ixtetia_fontselection extends Activity {
    /**
     * Must match Ixtetia_dateselection entry for entry, because getDateFormat returns an index into
     * that list. An index past the end throws ArrayIndexOutOfBoundsException.
     */
    String[] dateFormats = {"d MMM yyyy", "MMM d yyyy", "yyyy MMM d", "dd-MM-yyyy", "yyyy-MM-dd", "dd-yyyy-MM", "d-MMM-yyyy",
            "MMM-d-yyyy", "yyyy-MMM-d", "dd:MM:yyyy", "yyyy:MM:dd", "dd:yyyy:MM"};
    ListView listView;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Ixtetia_MainActivity.adHelper != null) {
            AdManager.prepare(this);
        }
        // This reuses the date selection layout, so it relies on the same List and Ads_Layout ids.
        setContentView(R.layout.ixtetia_date_selection);
        if (Ixtetia_MainActivity.adHelper != null) {
            AdManager.showBanner(context, findViewById(R.id.Ads_Layout), 2);
        }

        // Only the length of emptyStrings matters to the rows shown, because getView builds every
        // row's text itself and never reads the array items.
        FormatAdapter adapter = new FormatAdapter(this, ClockSettings.emptyStrings);

        listView = findViewById(R.id.List);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // pos is the row index, so its range is the index range of emptyStrings.
                ClockSettings.setFont(context, pos);
                finish();
            }
        });
    }

    /**
     * Gives every row the same time and date preview, differing only in its leading number.
     */
    public class FormatAdapter extends ArrayAdapter<String> {

        private final Activity activity;

        public FormatAdapter(Activity activity, String[] formats) {
            super(activity, R.layout.ixtetia_list_single, formats);
            this.activity = activity;

        }

        @SuppressLint("SimpleDateFormat")
        private String formatNow(String format) {
            Format formatter = new SimpleDateFormat(format);
            Calendar calendar = Calendar.getInstance();
            return formatter.format(calendar.getTime());
        }

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The recycled view argument is not reused; each call inflates a fresh row from
            // ixtetia_list_single.
            View rowView = inflater.inflate(R.layout.ixtetia_list_single, null, true);
            TextView txtTime = rowView.findViewById(R.id.txt);
            TextView txtDate = rowView.findViewById(R.id.txt1);

            if (ClockSettings.getTimeFormat(activity) == 0) {
                // Example: position 2 at 21:41 in 12-hour mode reads "3.  09:41 PM" in an English
                // locale. In 24-hour mode it reads "3.  21:41".
                txtTime.setText((position + 1) + ".  " + formatNow("hh:mm") + " " + formatNow("a"));
            } else {
                txtTime.setText((position + 1) + ".  " + formatNow("HH:mm"));
            }
            // The date index is read for each row, so a changed date format shows up as rows are
            // rebuilt. The two leading spaces are part of the displayed text.
            txtDate.setText("  " + formatNow(dateFormats[ClockSettings.getDateFormat(activity)]));
            return rowView;
        }
    }

}
