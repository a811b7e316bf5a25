/*
 * Holds the card form helpers: a length validator that sets or clears a TextInputLayout error, a
 * check for MM/YY expiry strings, and two TextWatchers that reformat text while the user types.
 * Both watchers rewrite their field through setText, which fires them again, so each keeps a
 * formatting flag to recognise that nested call. ExpiryDateWatcher inserts or removes the slash
 * after the month, and CardNumberWatcher groups digits in fours and recomputes where the cursor
 * should land.
 */
package com.weltetia.global.bundles.settlement.payment.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

class PaymentFormUtils {

    companion object Validator {
        /**
         * Shows errorStr unless length lies in min..max inclusive. By default length is the
         * trimmed text length, or 0 when the layout has no EditText, and max is counterMaxLength,
         * so if max is below min every input fails.
         */
        fun validate(
            inputLayout: TextInputLayout,
            errorStr: String,
            min: Int = 1,
            length: Int = inputLayout.editText?.text?.trim()?.length ?: 0,
            max: Int = inputLayout.counterMaxLength
        ): Boolean {
            val result = length in min..max
            if (result) {
                inputLayout.error = null
            } else {
                inputLayout.error = errorStr
            }
            return result
        }

        /**
         * Returns true for anything but five characters containing a slash. It also returns true
         * when the month before the slash is not 1..12 or the year after it is not 21..51. "07/25"
         * passes, while "13/25" and "ab/cd" fail because toIntOrNull gives an out-of-range value
         * or null.
         */
        fun hasExpDateInvalid(it: String): Boolean {
            return if (it.length != 5 || it.indexOf("/") < 0) {
                return true
            } else {
                val dateArr = it.split("/")
                val year = dateArr[1].toIntOrNull()
                val month = dateArr[0].toIntOrNull()
                if (year in 21..51 && month in 1..12) {
                    return false
                }
                return true
            }

        }

    }

    class ExpiryDateWatcher(
        private val editText: EditText,
        private val doAfterChanged: (String) -> Unit
    ) : TextWatcher {

        /**
         * Set while setText runs, so the re-entrant afterTextChanged call returns at once.
         */
        private var formatting = false
        private var previousLength = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previousLength = s?.length ?: 0
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            var str = s.toString()
            if (formatting) return

            // Only two-character text is reformatted: typing "12" from "1" becomes "12/", and
            // deleting from "12/" to "12" drops to "1", so the slash and the month digit go
            // together. Other two-character changes return without calling doAfterChanged.
            if (str.length == 2) {
                formatting = true
                str = when {
                    str.length == 2 && previousLength == 1 -> "$str/"
                    str.length == 2 && previousLength == 3 -> str.substring(0, 1)
                    else -> {
                        formatting = false
                        return
                    }
                }
                editText.setText(str)
                editText.setSelection(str.length)
                formatting = false
            }
            // Reached with the reformatted text, so the callback sees "12/" rather than "12".
            doAfterChanged(str)
        }
    }

    class CardNumberWatcher(
        private val editText: EditText,
        private val doAfterChanged: (String) -> Unit
    ) : TextWatcher {
        //格式化标志位
        private var formatting = false

        //被删除的空格位置
        private var deletedSpaceIndex = 0

        //输入后光标位置
        private var cursorAfter = 0


        /**
         * Predicts the cursor after the edit as selectionEnd plus inserted minus removed
         * characters. Deleting a single space also moves the cursor back one and records where the
         * space was.
         */
        override fun beforeTextChanged(
            edit: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            if (formatting) return
            cursorAfter = editText.selectionEnd
            cursorAfter += after - count
            //当删除一个字符，并且是空格时
            if (count == 1 && after == 0 && edit[start] == ' ') {
                deletedSpaceIndex = start
                cursorAfter --
            } else {
                deletedSpaceIndex = -1
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            var str = s.toString()
            // This branch runs inside the setText below, so doAfterChanged only ever receives the
            // formatted text and the outer call never invokes it.
            if (formatting) {
                doAfterChanged(str)
                return
            }
            formatting = true
            //text为格式化之后的文本
            val text = StringBuffer()
            //得到此时编辑的位置之前的空格数目
            val tmp = if(cursorAfter > str.length) {
                str.length
            } else if(cursorAfter > 0) {
                cursorAfter
            } else {
                0
            }
            var noSpaceCount = 0
            val tmpAfter = str.substring(0, tmp)
            for (i in tmpAfter.indices) {
                if (tmpAfter[i] == ' ') {
                    noSpaceCount++
                }
            }
            // Backspace over a space also removes the digit before it: "1234 5" losing the space
            // at index 4 becomes "12345", then "1235".
            if (deletedSpaceIndex != -1) {
                val beforSpace = str.substring(0, deletedSpaceIndex - 1)
                val afterSpace = str.substring(deletedSpaceIndex)
                str = beforSpace + afterSpace
            }
            val noSpaceStr = StringBuilder()
            for (i in str.indices) {
                if (str[i] in '0'..'9') {
                    noSpaceStr.append(str[i])
                }
            }
            val digits = noSpaceStr.toString()

            var cnt = 0
            // A space follows every fourth digit, including the last, so "12345" becomes "1234 5"
            // and "1234" becomes "1234 ".
            for (i in digits.indices) {
                text.append(digits[i])
                cnt++
                if (cnt % 4 == 0) {
                    text.append(" ")
                }
            }
            // Counts the spaces in the formatted text before the cursor, looking one position
            // further when formatting added characters so a newly inserted space is included.
            var posCursor = tmp + if (text.length > str.length) 1 else 0
            var zeroCount = if (posCursor <= text.length) {
                val textSub = text.substring(0, posCursor)
                var count = 0
                for (i in textSub.indices) {
                    if (textSub[i] == ' ') count++
                }
                count
            } else {
                0
            }

            editText.setText(text.toString())
            //手动计算光标位置
            posCursor = tmp + zeroCount - noSpaceCount
            if (posCursor <= 0) {
                posCursor = 0
            } else if (posCursor > editText.length()) {
                posCursor = editText.length()
            }
            editText.setSelection(posCursor)
            formatting = false
        }
    }

}
