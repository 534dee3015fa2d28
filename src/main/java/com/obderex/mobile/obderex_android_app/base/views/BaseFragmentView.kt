package com.obderex.mobile.obderex_android_app.base.views

import app.mvp.view.ActivityActions

/** A fragment's view whose loading is shown by its host activity (see launchWithLoadingA). */
interface BaseFragmentView : ActivityActions
