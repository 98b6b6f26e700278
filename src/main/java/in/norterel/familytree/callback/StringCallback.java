/*
 * Callback delivering a single String result when an operation completes.
 */
package in.norterel.familytree.callback;

public interface StringCallback {
    void onDone(String result);
}
