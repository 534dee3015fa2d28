// Stand-in for com.badoualy:stepper-indicator's StepperIndicator (not served): a plain View with
// only the members the app calls; it follows the pager's page as its current step and draws nothing.
package com.badoualy.stepperindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class StepperIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var currentStep = 0

    fun getCurrentStep() = currentStep

    fun setCurrentStep(step: Int) {
        currentStep = step
        invalidate()
    }

    fun setViewPager(pager: ViewPager) {
        setCurrentStep(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = setCurrentStep(position)
        })
    }
}
