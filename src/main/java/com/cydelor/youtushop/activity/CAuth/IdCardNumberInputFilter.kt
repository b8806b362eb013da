package com.cydelor.youtushop.activity.CAuth

import android.text.InputFilter
import android.text.Spanned

class IdCardNumberInputFilter : InputFilter {

    // Digits only for the first 17 characters; the 18th may also be an X (lower case x is turned into X).
    override fun filter(
        source: CharSequence?,
        sourceStart: Int,
        sourceEnd: Int,
        dest: Spanned?,
        destStart: Int,
        destEnd: Int
    ): CharSequence {
        return if (dest!!.length <= 16 && source.toString() in "0".."9") {
            source!!
        } else if (dest.length == 17 && ((source.toString() in "0".."9") || source.toString() == "x" || source.toString() == "X")) {
            if (source!!.toString() == "x") "X" else source
        } else {
            ""
        }
    }
}
