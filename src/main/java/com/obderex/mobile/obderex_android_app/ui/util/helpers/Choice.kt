/*
 * Closed set of three singleton options; exhaustive when needs no else.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

sealed class Choice {
    object ChoiceFirst : Choice()
    object ChoiceSecond : Choice()
    object ChoiceThird : Choice()
}
