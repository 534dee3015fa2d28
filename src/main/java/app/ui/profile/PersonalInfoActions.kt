package app.ui.profile

import address.presenter.ProfilePresenter
import com.obderex.mobile.domain.models.Address
import java.io.File

interface PersonalInfoActions {
    fun onPhotoClicked()
    fun onDatePickClicked()
    fun onPhotoOptionClicked(photoOption: ProfilePresenter.PhotoOption)
    /**
     * The File is non-null, so a failed or cancelled pick cannot be reported through this call.
     */
    fun onPhotoResult(photoOption: ProfilePresenter.PhotoOption, photo: File)
    fun onAttach()
    fun setAddress(address: Address)
}
