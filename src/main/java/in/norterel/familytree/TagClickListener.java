/*
 * Reads the clicked view's tag stored under the key R.string.app_name, parses it as an int and
 * logs it; a non-numeric tag throws NumberFormatException, a missing one NullPointerException.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.util.Logger;

class TagClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    TagClickListener(ActivityDetailPost activityDetailPost) {
        activity = activityDetailPost;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.valueOf(v.getTag(R.string.app_name).toString()).intValue();
        Logger.log("Position", pos + "");
    }
}
