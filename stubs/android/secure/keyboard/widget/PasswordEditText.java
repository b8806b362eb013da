package secure.keyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Plain stand-in for the vendor's secure keyboard SDK's password field (a native secure input, not
 * served): the text is typed into a plain EditText; no secure keyboard opens and nothing is
 * encrypted with the vendor's key.
 */
public class PasswordEditText extends EditText {
    private KeyboardAttributes attributes = new KeyboardAttributes();

    public PasswordEditText(Context context) {
        super(context);
    }

    public void initialize(KeyboardAttributes attributes, Activity activity) {
        this.attributes = attributes;
        if (attributes.clearWhenOpenKbd)
            setText("");
    }

    public void setPublicKey(String publicKey) {
    }

    public void showKeyboard() {
    }

    public void close() {
    }

    /** 0 valid, -1 empty, -2 wrong length, -3 not digits */
    public int checkInput() {
        String text = getText().toString();
        if (text.isEmpty())
            return -1;
        if (attributes.maxLength > 0 && text.length() != attributes.maxLength)
            return -2;
        return text.matches("\\d+") ? 0 : -3;
    }

    public String getHash() {
        return md5(getText().toString());
    }

    public String encrypt(String timeStamp) {
        return md5(getText().toString() + timeStamp);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
