package secure.keyboard.widget;

/**
 * Stand-in for the vendor's secure keyboard SDK (secure.keyboard.widget), which is not served:
 * the attributes the app sets on a keyboard.
 */
public class KeyboardAttributes {
    public String name;
    public short softkbdType;
    public int charCase;
    public boolean showHint;
    public boolean vibrator;
    public boolean whenMaxCloseKbd;
    public boolean filterEnabled;
    public int maskType;
    public int maxLength;
    public int layout;
    public boolean backspaceEnabled;
    public boolean clearWhenOpenKbd;
    public int textColor;
    public boolean encryptKeyVisible;
}
