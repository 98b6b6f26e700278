/*
 * Copies the date chosen in a DatePicker into the add-member activity's date-of-birth field, then
 * closes the activity's current dialog.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.DatePicker;

import in.norterel.familytree.util.DateUtils;

class DatePickerOkListener implements View.OnClickListener {
    private final DatePicker picker;
    private final ActivityAddMember memberActivity;

    DatePickerOkListener(ActivityAddMember memberActivity, DatePicker picker) {
        this.memberActivity = memberActivity;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // getMonth is zero-based, hence the +1. Parts are not zero-padded, so month index 0 and
        // day 5 give "-1-5" before DateUtils.toDisplayDate formats the string.
        memberActivity.dobEdit.setText(DateUtils.toDisplayDate(String.valueOf(picker.getYear()) + "-" + String.valueOf(picker.getMonth() + 1) + "-" + String.valueOf(picker.getDayOfMonth())));
        memberActivity.dialog.dismiss();
    }
}
