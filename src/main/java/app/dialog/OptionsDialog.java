/*
 * Holds only the nested Callback interface, which declares no methods.
 */
package app.dialog;

public class OptionsDialog {
    public interface Callback {
    }
}
