/*
 * Backs a list of date patterns. Each row shows the current date formatted with that pattern,
 * followed by the pattern text itself.
 */
package app.clock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ixtetia.digitalclocklivewallpaper.R;

public class DateFormatListAdapter extends ArrayAdapter<String>{

    private final Activity activity;
    private final String[] formats;

    public DateFormatListAdapter(Activity activity, String[] formats) {
        super(activity, R.layout.ixtetia_list_single, formats);
        this.activity = activity;
        this.formats = formats;
    }

    @SuppressLint("SimpleDateFormat")
    private String formatNow(String pattern) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        return dateFormatter.format(Calendar.getInstance().getTime());
    }

    @SuppressLint({"ViewHolder" , "InflateParams"})
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Every call inflates a new row and does not reuse the view argument. With a null parent,
        // the attach flag has no effect and the row is returned unattached.
        @SuppressLint("ViewHolder")
        View rowView = inflater.inflate(R.layout.ixtetia_list_single, null, true);

        TextView date = rowView.findViewById(R.id.txt);
        TextView format = rowView.findViewById(R.id.txt1);

        // position + 1 is added before the string join, so position 0 shows as "1.  " followed by
        // the formatted date, and the second line shows "  (pattern)".
        date.setText(position + 1 + ".  " + formatNow(formats[position]));
        format.setText("  (" + formats[position] + ")");

        return rowView;
    }
}
