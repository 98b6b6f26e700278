/*
 * Callback delivering an integer result together with a message string.
 */
package in.norterel.familytree.callback;

public interface IntStringCallback {
    void onResult(int result, String resultMessage);
}
