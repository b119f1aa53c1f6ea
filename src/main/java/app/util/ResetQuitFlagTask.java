/*
 * Clears AppUtils.backPressed when run, ending the double-back-press window.
 */
package app.util;

public class ResetQuitFlagTask implements Runnable {
    @Override
    public void run() {
        AppUtils.backPressed = false;
    }
}
