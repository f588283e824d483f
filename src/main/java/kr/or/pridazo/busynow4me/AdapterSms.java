/*
 * Shows each stored reply row of a cursor as a three-line text with a checkbox, and keeps the tick
 * state in two static lists so other code can read the ticked rows by their _id. The constructor
 * resets both lists and sizes the per-position flags to the cursor's row count. bindView restores
 * a recycled row's tick from its position's flag and installs a click listener that updates both
 * lists. Because the lists are static, every adapter instance shares them, and building a new
 * adapter wipes the ticks of the previous one.
 */
package kr.or.pridazo.busynow4me;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the sent replies with a checkbox each. itemChecked holds the _id of every ticked row as
 * text; isItemChecked holds one flag per list position.
 */
public class AdapterSms extends CursorAdapter {
	public static ArrayList<String> itemChecked = new ArrayList<String>();
	public static ArrayList<Boolean> isItemChecked = new ArrayList<Boolean>();

	public AdapterSms(Context context, Cursor c) {
		super(context, c);

		itemChecked.clear();
		isItemChecked.clear();
		// bindView reads this list by cursor position, so it needs one flag per row. The cursor
		// must not be null, since getCount is called on it here.
		for (int i = 0; i < c.getCount(); i++) {
			isItemChecked.add(false);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.sms_row, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final int position = cursor.getPosition();
		// Kept as text so a later untick can find the same id with equals.
		final String rowId = cursor.getString(cursor.getColumnIndex(DbHelperSms.KEY_ROWID));

		TextView tv_sms_row = (TextView) view.findViewById(R.id.tv_sms_row);
		tv_sms_row.setText(cursor.getString(cursor.getColumnIndex(DbHelperSms.KEY_DATE)) + "\n"
				+ cursor.getString(cursor.getColumnIndex(DbHelperSms.KEY_NUMBER)) + " (" + cursor.getString(cursor.getColumnIndex(DbHelperSms.KEY_NAME)) + ")\n"
				+ cursor.getString(cursor.getColumnIndex(DbHelperSms.KEY_BODY)));

		final CheckBox cb_sms_row = (CheckBox) view.findViewById(R.id.cb_sms_row);
		// Row views are reused for other positions, so the box is set from this position's flag
		// each time, not left as the previous row left it.
		cb_sms_row.setChecked(isItemChecked.get(position));
		cb_sms_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isItemChecked.set(position, cb_sms_row.isChecked());
				if (cb_sms_row.isChecked()) {
					itemChecked.add(rowId);
				} else {
					// rowId is a String, so this is remove(Object): it drops the first equal id,
					// not the entry at an index.
					itemChecked.remove(rowId);
				}
			}
		});
	}

	/**
	 * A requery moves the rows to other positions, so the ticks no longer hold.
	 */
	@Override
	public void notifyDataSetChanged() {
		itemChecked.clear();
		super.notifyDataSetChanged();
	}
}
