package com.melvitix.powerenter;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Plain stand-in for the vendor's native PowerEnter keyboard engine (libPEJNILib, a JNI library that
 * is not available here): the typed value is kept in a plain StringBuilder; nothing is drawn, guarded
 * or encrypted natively, and the keyboard's display settings are accepted and ignored.
 */
public class PEJNILib {
    private final StringBuilder value = new StringBuilder();

    public PEJNILib(String name) {
    }

    public void setKbdMode(int mode) {
    }

    public void setSoftKbdType(short type) {
    }

    public void setHint(String hint) {
    }

    public void setShowHint(boolean showHint) {
    }

    public void setMaxLength(int maxLength) {
    }

    public void setMaskType(int maskType) {
    }

    public void setOption(int index, String optionName) {
    }

    public void setEncryptKeyVisible(boolean visible) {
    }

    /** Appends typed keys to the value. */
    public void setKeyValue(String keys) {
        if (keys != null)
            value.append(keys);
    }

    /** Replaces the value. */
    public void setValue(String text) {
        value.setLength(0);
        if (text != null)
            value.append(text);
    }

    public void clear() {
        value.setLength(0);
    }

    public void close() {
        value.setLength(0);
    }

    /** The real engine encrypts the value natively with sInput; here the value is returned as-is. */
    public String encrypt(String sInput) {
        return value.toString();
    }

    public int getInputLength() {
        return value.length();
    }

    /** The native engine's state codes are not known here: always 0. */
    public int getInputState() {
        return 0;
    }

    public String getInputValue() {
        return value.toString();
    }

    /** The real engine returns its natively encrypted output; here the value is returned as-is. */
    public String getOutput() {
        return value.toString();
    }

    public int getOutputLength() {
        return value.length();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
