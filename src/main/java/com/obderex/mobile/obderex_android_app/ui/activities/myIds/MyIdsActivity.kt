/*
 * Shows the user's identity documents as a paged carousel with one status description below the
 * current page, and forwards user actions to an injected presenter. The presenter drives the
 * screen through the view callbacks. showIds rebuilds the pager adapter from a filtered list.
 * showItems or showEmptyState switches which refresh layout is visible, and updateLoading shows
 * module download progress. The filtered list mList is shared by the arrow buttons, the swipe
 * listener, the page listener and the removal animation, so showIds must assign it before any of
 * them index into it. Page moves go through scrollToPage or setCurrentPage, and both also refresh
 * the description text.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myIds

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.ble.commandmap.BaseOperationActivity
import app.ui.binding.ActivityMyIdsBinding
import app.ui.dialogs.DialogManager
import app.module.install.ModuleInstaller
import app.devices.IdPagerAdapter
import app.myids.view.IdentityDocsViewModel
import app.myids.view.MyIdsView
import app.myids.view.MyIdsViewModel
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.components.DurationScroller
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_app.ui.util.listeners.SwipeListener
import com.obderex.mobile.domain.models.MyIDLib
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class MyIdsActivity : BaseOperationActivity<MyIdsView>(), MyIdsView {

  /**
   * Each dependency is resolved lazily from the activity's Koin lifecycle scope on first access.
   * NONE mode skips locking, so it assumes access from a single thread.
   */
  override val presenter: IdentityDocsViewModel by lifecycleScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) {
      scope.get<IdentityDocsViewModel>()
    }
  }
  override val viewModel: MyIdsViewModel by lifecycleScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) {
      // The activity itself is passed as a definition parameter, here and for the installer and
      // dialog manager.
      scope.get<MyIdsViewModel> { parametersOf(this@MyIdsActivity) }
    }
  }
  override val installer: ModuleInstaller by lifecycleScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) {
      scope.get<ModuleInstaller> { parametersOf(this@MyIdsActivity) }
    }
  }
  override val dialogManager: DialogManager by lifecycleScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) {
      scope.get<DialogManager> { parametersOf(this@MyIdsActivity) }
    }
  }

  lateinit var binding: ActivityMyIdsBinding
  /**
   * Documents shown by the pager, in page order. showIds assigns it and removeItemAnimated shrinks
   * it. Reading it before showIds throws UninitializedPropertyAccessException.
   */
  private lateinit var mList: MutableList<MyIDLib>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityMyIdsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The presenter answers this request through the showIds callback, so the spinner stays
    // visible until showItems or showEmptyState hides it.
    presenter.showIds()
    binding.progressMyDocuments.visibility = View.VISIBLE
    setupToolbar()
    // The add button stays disabled until the presenter calls enableAddButton or hideProgressGroup
    // runs.
    disableAddButton()
    binding.btnAddOtherId.setSafeOnClickListener { onAddOtherIdClicked() }

    binding.viewLeft.setSafeOnClickListener {
      // Moves left only when the pager is not on the first page. The target's status comes from
      // mList so the description matches the new page.
      if (binding.viewPager.currentItem > 0) {
        scrollToPage(
          binding.viewPager.currentItem - 1,
          mList[binding.viewPager.currentItem - 1].status,
          500
        )
      }
    }

    binding.viewRight.setSafeOnClickListener {
      // The upper bound uses the adapter count. The adapter is built from mList, so both sizes
      // agree.
      if (binding.viewPager.currentItem < binding.viewPager.adapter!!.count - 1) {
        scrollToPage(
          binding.viewPager.currentItem + 1,
          mList[binding.viewPager.currentItem + 1].status,
          500
        )
      }
    }

    // Both refresh layouts trigger the same reload, since only one of them is visible at a time.
    binding.swipeRefreshItemsLayout.setOnRefreshListener {
      presenter.reloadAndCheckLimit()
    }

    binding.swipeRefreshWithoutItemsLayout.setOnRefreshListener {
      presenter.reloadAndCheckLimit()
    }
  }

  override fun showIds(list: List<MyIDLib>) {
    // A null status is mapped to an empty string and kept. Matching is by substring, so any status
    // that contains one of these words passes, for example "X_FINISHED".
    mList = list.filter {
      val status = it.status ?: ""
      status.contains("PENDING") || status.contains("BACKOFFICE") ||
          status.contains("VALIDATED") || status.contains("ERROR") || status.contains("ERROR_SEND")
          || status.contains("REJECTED") || status.contains("FINISHED") || status.isEmpty()
    } as MutableList<MyIDLib>
    // A tap acts only on documents with an id: VALIDATED opens deletion, FINISHED opens details,
    // and other statuses do nothing. A delete is passed straight to presenter.removeId.
    val myIdsAdapter = IdPagerAdapter(this,
      mList,
      clickEvent = { myIdLib ->
        myIdLib.id?.let { id ->
          if (myIdLib.status == "VALIDATED")
            presenter.showDocumentDeletion(id)
          else if (myIdLib.status == "FINISHED") {
            presenter.showDocumentDetails(id)
          }
        }

      },
      deleteEvent = { myIdLib ->
        presenter.removeId(myIdLib)
      })
    binding.viewPager.adapter = myIdsAdapter


    // The page margin, page listener and indicator tabs are set up only when there are at least
    // two pages.
    if (mList.size > 1) {
      binding.viewPager.pageMargin = 60
      binding.viewPager.addOnPageChangeListener(pageListener)
      binding.indicator.setupWithViewPager(binding.viewPager, true)
      binding.indicator.removeAllTabs()
      binding.indicator.setupWithViewPager(binding.viewPager)
      // Opens on the last VALIDATED page, or page 0 if there is none, using a shorter 200 ms
      // scroll.
      scrollToPage(validatedIndex(), mList[validatedIndex()].status, 200)
    } else {
      if (mList.size > 0) {
        scrollToPage(validatedIndex(), mList[validatedIndex()].status, 200)
      } else {
        showEmptyState()
      }
    }
  }

  override fun showItems() {
    binding.progressMyDocuments.visibility = View.GONE
    binding.llViewPager.visibility = View.VISIBLE
    binding.swipeRefreshItemsLayout.visibility = View.VISIBLE
    binding.swipeRefreshItemsLayout.isRefreshing = false

    // A swipe on the container moves one page with a 500 ms scroll, bounded by the size of mList.
    binding.llViewPager.setOnTouchListener(object : SwipeListener() {
      override fun onSwipeLeft() {
        if (binding.viewPager.currentItem < mList.size - 1) {
          scrollToPage(binding.viewPager.currentItem + 1, mList[binding.viewPager.currentItem + 1].status, 500)
        }
      }

      override fun onSwipeRight() {
        if (binding.viewPager.currentItem > 0) {
          scrollToPage(binding.viewPager.currentItem - 1, mList[binding.viewPager.currentItem - 1].status, 500)
        }
      }
    })

    binding.llMyIdsEmpty.visibility = View.GONE
    binding.swipeRefreshWithoutItemsLayout.visibility = View.GONE
    binding.swipeRefreshWithoutItemsLayout.isRefreshing = false
  }

  // Método encargado de observar cambios en las páginas.
  private val pageListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Any page selection, whether by touch or by setCurrentItem, refreshes the description from
    // that document's status.
    override fun onPageSelected(position: Int) {
      updateDescription(mList[position].status)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
  }


  override fun hideRefreshIndicator() {
    binding.swipeRefreshItemsLayout.isRefreshing = false
    binding.swipeRefreshWithoutItemsLayout.isRefreshing = false
  }

  override fun showEmptyState() {
    binding.progressMyDocuments.visibility = View.GONE
    binding.llViewPager.visibility = View.GONE
    binding.swipeRefreshItemsLayout.visibility = View.GONE
    binding.swipeRefreshItemsLayout.isRefreshing = false
    binding.llMyIdsEmpty.visibility = View.VISIBLE
    binding.swipeRefreshWithoutItemsLayout.visibility = View.VISIBLE
    binding.swipeRefreshWithoutItemsLayout.isRefreshing = false
  }

  /**
   * A Progress state shows the progress group and sets the bar's max and progress in bytes. Any
   * other state hides the group, which also re-enables the add button. The message is shown in
   * both cases.
   */
  override fun updateLoading(loadingType: ModuleInstaller.InstallState, message: String) {
    when (loadingType) {
      is ModuleInstaller.InstallState.Progress -> {
        showProgressGroup()
        binding.progressBarModule.max = loadingType.totalBytes
        binding.progressBarModule.progress = loadingType.bytesDownloaded
      }
      else -> {
        hideProgressGroup()
      }
    }
    binding.progressText.text = message
  }


  /**
   * The validated, reported and generated dialogs each reload on the primary button. The
   * unsupported-unlink dialog passes no action.
   */
  override fun showValidatedDialog() {
    dialogManager.buildInfoDialog(
      title = "",
      description = getString(R.string.dialog_my_document_validated_title),
      textButtonPrimary = getString(R.string.my_document_dialog_button),
      showExitButton = true,
      myFunctionPrimary = { presenter.reloadAndCheckLimit() }
    )
  }

  override fun showReportedDialog() {
    dialogManager.buildInfoDialog(
      title = getString(R.string.dialog_my_document_generated_title),
      description = getString(R.string.dialog_my_document_reported_description),
      textButtonPrimary = getString(R.string.my_document_dialog_button),
      showExitButton = true,
      myFunctionPrimary = { presenter.reloadAndCheckLimit() }
    )
  }

  override fun showUnlinkedNotSupportedDialog() {
    dialogManager.buildInfoDialog(
      title = getString(R.string.close_document_not_soported_title),
      description = getString(R.string.close_document_not_soported_text),
      textButtonPrimary = getString(R.string.my_document_dialog_button),
      showExitButton = true
    )
  }

  override fun showGeneratedDialog() {
    dialogManager.buildInfoDialog(
      title = "",
      description = getString(R.string.dialog_my_document_generated_title),
      textButtonPrimary = getString(R.string.my_document_dialog_button),
      showExitButton = true,
      myFunctionPrimary = { presenter.reloadAndCheckLimit() }
    )
  }

  /**
   * Documents are loaded and the limit is checked each time the screen returns to the foreground,
   * before super.onResume runs.
   */
  override fun onResume() {
    presenter.loadIdentityDocuments()
    presenter.reloadAndCheckLimit()
    super.onResume()
  }

  override fun onPause() {
    presenter.onPause()
    super.onPause()
  }

  override fun getCaptureFeatureTitle(): String {
    return getString(R.string.title_capture_feature)
  }

  private fun setupToolbar() {
    setSupportActionBar(findViewById(R.id.toolbar_my_ids))
    binding.toolbarMyIds.iconExit.visibility = View.GONE
    supportActionBar?.run {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
    }
    binding.toolbarMyIds.toolbarTitle.text = getString(R.string.my_ids)
  }

  private fun scrollToPage(page: Int, status: String?, duration: Int) {
    //@TODO Cambiar para que no use reflexion
    // Swaps the ViewPager's scroller so the page change uses the given duration
    val viewpager = ViewPager::class.java.getDeclaredField("mScroller")
    // A new scroller with the given duration is installed on every call, so the last duration
    // passed also applies to later animated moves.
    val scroller = DurationScroller(this, AccelerateDecelerateInterpolator())
    scroller.setDuration(duration)
    viewpager.isAccessible = true
    viewpager.set(binding.viewPager, scroller)
    binding.viewPager.setCurrentItem(page, true)
    // The description is set right away rather than after the animation. onPageSelected sets it
    // again if the page actually changes.
    updateDescription(status)
  }

  override fun disableAddButton() {
    binding.btnAddOtherId.alpha = 0.5f
    binding.btnAddOtherId.isEnabled = false
  }

  override fun enableAddButton() {
    binding.btnAddOtherId.alpha = 1f
    binding.btnAddOtherId.isEnabled = true
  }

  fun onAddOtherIdClicked() {
    presenter.loadDocumentWithId()
  }


  /**
   * For request 4, an OK result reloads. For request 5, an OK result reloads when data is present
   * and cancels loading when it is null. A result code of 500 on request 5 shows an error, and all
   * other results are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == RESULT_OK) {
      when (requestCode) {
        4 -> presenter.reloadAndCheckLimit()
        5 -> if (data == null) {
          presenter.cancelDocumentLoading()
        } else {
          presenter.reloadAndCheckLimit()

        }
      }
    } else {
      if (resultCode == 500) {
        when (requestCode) {
          5 -> presenter.showError()
        }
      }
    }
  }

  /**
   * Only the home item acts, by finishing the activity, yet true is returned for every item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
      }
    }
    return true
  }

  /**
   * Shrinks the current page's view, found by the tag "myview" plus its index, over 500 ms. After
   * 500 ms it hides the view and scrolls to the next page, or to the previous page when on the
   * last one, or shows the empty state when only one page exists.
   */
  override fun removeItemAnimated(myIDLib: MyIDLib) {
    val v =
      binding.viewPager.findViewWithTag<View>("myview" + binding.viewPager.currentItem)
    v.animate()
      .scaleX(0f)
      .setDuration(500)
      .start()
    v.animate()
      .scaleY(0f)
      .setDuration(500)
      .start()

    Handler().postDelayed({
      v.visibility = View.GONE

      if (binding.viewPager.currentItem < mList.size - 1) {
        scrollToPage(binding.viewPager.currentItem + 1, mList[binding.viewPager.currentItem + 1].status, 500)
      } else if (mList.size > 1) {
        scrollToPage(binding.viewPager.currentItem - 1, mList[binding.viewPager.currentItem - 1].status, 500)
      } else {
        showEmptyState()
      }
      // After a further 600 ms the document is removed and the adapter refreshed. For example, on
      // page 0 of [A, B, C], the pager first scrolls to B at page 1. A is then removed, B's index
      // becomes 0, and setCurrentPage(0) jumps there without animation.
      if (mList.size > 0) {
        runOnUiThread {
          Handler().postDelayed({
            // The document on the page just scrolled to is captured before removal so its new
            // index can be looked up afterwards.
            val mPage = mList[binding.viewPager.currentItem]
            val removedIndex = mList.indexOf(myIDLib)
            mList.remove(myIDLib)
            binding.viewPager.adapter?.destroyItem(
              binding.viewPager,
              removedIndex,
              v
            )
            binding.viewPager.adapter?.notifyDataSetChanged()
            setCurrentPage(mList.indexOf(mPage), mPage.status)
          }, 600)
        }
      }
    }, 500)
  }

  /**
   * Returns the index of the last VALIDATED document, or 0 if none. For example, [FINISHED,
   * VALIDATED, PENDING, VALIDATED] gives 3.
   */
  private fun validatedIndex(): Int {
    var pos = 0
    mList.forEachIndexed { index, myIDLib ->
      if (myIDLib.status == "VALIDATED") {
        pos = index
      }
    }
    return pos
  }

  private fun setCurrentPage(currentPage: Int, status: String?) {
    binding.viewPager.setCurrentItem(currentPage, false)
    updateDescription(status)
  }

  // Método encargado de actualizar la descripción dependiendo el status del documento
  private fun updateDescription(status: String?) {
    // Matching here is exact, unlike the filter's substring test. ERROR, REJECTED and ERROR_SEND
    // share one text, and PENDING shares the default used for null and unknown statuses.
    val description = when (status) {
      "PENDING" -> getString(R.string.my_documents_status_waiting_jenid)
      "BACKOFFICE" -> getString(R.string.my_documents_status_waiting_back)
      "ERROR" -> getString(R.string.my_documents_status_ko)
      "VALIDATED" -> getString(R.string.my_documents_status_waiting_user)
      "REJECTED" -> getString(R.string.my_documents_status_ko)
      "FINISHED" -> getString(R.string.my_documents_status_ok)
      "ERROR_SEND" -> getString(R.string.my_documents_status_ko)
      else -> getString(R.string.my_documents_status_waiting_jenid)
    }
    binding.textDescription.text = description
  }

  private fun showProgressGroup() {
    binding.progress.visibility = View.VISIBLE
    // The add button is locked while a module download is in progress.
    disableAddButton()
  }

  private fun hideProgressGroup() {
    binding.progress.visibility = View.GONE
    // Hiding progress always re-enables the add button, whatever its earlier state.
    enableAddButton()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    // The view is attached here, before onCreate, so it is already attached when onCreate calls
    // presenter.showIds.
    presenter.attachView(this)
  }
}
