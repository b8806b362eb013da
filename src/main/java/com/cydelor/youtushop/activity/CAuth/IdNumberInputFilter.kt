package com.cydelor.youtushop.activity.CAuth

import android.text.InputFilter
import android.text.Spanned

class IdNumberInputFilter : InputFilter {

    // Digits only for the first 17 characters; the 18th may also be an X (lower case x is turned into X).
    override fun filter(
        source: CharSequence?,
        sourceStart: Int,
        sourceEnd: Int,
        dest: Spanned?,
        destStart: Int,
        destEnd: Int
    ): CharSequence {
        // The pattern is checked against the whole text as it would read after this edit, not
        // against the inserted part alone.
        val text = dest!!.replaceRange(destStart, destEnd, source!!)
        return if (Regex("[0-9]{0,17}").matches(text)) {
            // Returning source keeps the edit unchanged; returning "" drops it.
            source
        } else if (Regex("[0-9]{17}[0-9xX]").matches(text)) {
            // Only a one-character source "x" is upper-cased.
            if (source.toString() == "x") "X" else source
        } else {
            ""
        }
    }
}
