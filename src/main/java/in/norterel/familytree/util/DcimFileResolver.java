/*
 * Maps a file name to a path under the dcim folder of external storage.
 */
package in.norterel.familytree.util;

import android.os.Environment;

import java.io.File;

public final class DcimFileResolver extends FileResolver {

    @Override
    public File resolveFile(String filename) {
        //noinspection deprecation
        return new File(Environment.getExternalStorageDirectory() + "/dcim/" + filename);
    }
}
