/*
 * Pairs a reader and a writer over SharedPreferencesRepository: getVisibility calls getShowWebView
 * and setVisibility calls setShowWebView, each a single delegation with no state or caching here.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class ShowWebView(
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  fun getVisibility(): Boolean = sharedPreferencesRepository.getShowWebView()
  fun setVisibility(value: Boolean) = sharedPreferencesRepository.setShowWebView(value)
}
