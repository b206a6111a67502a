package zilla.libzilla.dialog;

/**
 * A dialog that can be shown by code that does not know its type.
 */
public interface IDialog {
    /**
     * Dialog.show already satisfies this, so Dialog subclasses need no extra code.
     */
    void show();
}
