package com.obderex.mobile.obderex_android_app.ui.util.validation

object InputValidator {

    // Null or empty input is rejected here.
    fun isLengthBetween2And3(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return false
        }
        val length = input.length
        return length in 2..3
    }

    // Null or empty input passes; only a non-empty value is length-checked.
    fun isLengthBetween1And55(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return true
        }
        val length = input.length
        return length in 1..55
    }

    fun isLengthBetween2And10(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return true
        }
        val length = input.length
        return length in 2..10
    }

    fun isLengthBetween2And55(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return true
        }
        val length = input.length
        return length in 2..55
    }

    fun isValidLength2To55Text(input: String?): Boolean {
        if (input.isNullOrEmpty()) return true

        val length = input.length
        return length in 2..55
    }
}
