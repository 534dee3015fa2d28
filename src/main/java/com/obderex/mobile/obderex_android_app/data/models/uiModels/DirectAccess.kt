/*
 * Two-value enum, PROFILE or NONE, used to pick a direct-access target.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

enum class DirectAccess { PROFILE, NONE }
