package in.norterel.familytree.callback;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int resultCode, int requestCode, Intent data);
}
