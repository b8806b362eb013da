package secure.keyboard.widget;

/**
 * Stand-in for the vendor's secure keyboard SDK (secure.keyboard.widget), which is not served:
 * told when a keyboard's input changes.
 */
public interface KeyBoardListener {
    void onKbdChanged(String text, String name, int inputLength);
}
