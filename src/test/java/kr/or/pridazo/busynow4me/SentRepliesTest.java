/*
 * Exercises the sent-replies dialog: each test stores three replies, opens the list from the main
 * screen, and checks that the header count, the adapter rows and the toasts change as expected.
 * One test deletes ticked rows and the other deletes all rows, both through the confirmation
 * dialog. Rows are read by asking the list's adapter to build a view for a position.
 */
package kr.or.pridazo.busynow4me;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SentRepliesTest extends AppTest {
	private AlertDialog list;

	@Before
	public void openListOfThree() {
		DbHelperSms db = new DbHelperSms(app).open();
		// Each reply differs in its number suffix, text and timestamp string, and the third insert
		// carries the latest timestamp.
		for (int i = 1; i <= 3; i++) db.insert("0101111000" + i, "?", "reply " + i, "2026-12-1" + i);
		db.close();
		click(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_btn_view_sms));
		list = dialog();
		assertEquals("total: 3", total());
	}

	private String total() {
		// The count is taken from the second line of the header text.
		return ((TextView) list.findViewById(R.id.tv_sms_sent_view)).getText().toString().split("\n")[1];
	}

	private View rowView(int position) {
		ListView lv = (ListView) list.findViewById(R.id.lv_sms_sent_view);
		// Building the row straight from the adapter does not depend on the list having laid it
		// out on screen.
		return lv.getAdapter().getView(position, null, lv);
	}

	private String row(int position) {
		return ((TextView) rowView(position).findViewById(R.id.tv_sms_row)).getText().toString();
	}

	private void tick(int position) {
		click(rowView(position).findViewById(R.id.cb_sms_row));
	}

	@Test
	public void deletesTickedRepliesNewestFirst() {
		// The list is newest first, so row 0 is the third insert; ticking rows 0 and 2 leaves only
		// reply 2.
		assertEquals("2026-12-13\n01011110003 (?)\nreply 3", row(0));
		tick(0);
		tick(2);
		click(list.findViewById(R.id.btn_delete));
		click(dialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals("total: 1", total());
		assertEquals(1, ((ListView) list.findViewById(R.id.lv_sms_sent_view)).getAdapter().getCount());
		assertEquals("reply 2", row(0).split("\n")[2]);

		// With no row ticked, delete only shows the nothing-selected toast.
		click(list.findViewById(R.id.btn_delete));
		assertEquals(app.getString(R.string.selected_none), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesAllReplies() {
		click(list.findViewById(R.id.btn_delete_all));
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("total: 0", total());

		click(list.findViewById(R.id.btn_delete_all));
		assertEquals(app.getString(R.string.deleted_none), ShadowToast.getTextOfLatestToast());
	}
}
