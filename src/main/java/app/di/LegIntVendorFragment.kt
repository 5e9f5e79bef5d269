package app.di

import android.content.Context
import android.view.View
import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle

internal class LegIntVendorFragment : BaseVendorFragment() {

    override fun getVendorLegalType(): TVVendorLegalType {
        return TVVendorLegalType.LEGINT
    }

    override fun setupTitle() {
        titleTextView?.text = model.getLegIntTitle()
    }

    override fun setupHeader() {
        // Uppercased with the language helper's locale, so casing follows the selected language.
        headerTextView?.text = model.getLanguagesHelper().getHeaderText().uppercase(model.getLanguagesHelper().getLocale())
    }

    override fun setupToggle() {
        sectionView?.visibility = View.GONE

        val toggle = checkBox

        // Set the click listener of the checkbox
        toggle?.setOnClickListener {
            onCheckBoxClicked(it)
        }

        // Set the current state on the checkbox
        model.getLegIntState().value?.let {
            // When a state is present, the box is checked only for ENABLED. A missing state leaves
            // the box as it is.
            checkBox?.isChecked = it == DidomiToggle.State.ENABLED
        }

        statusTextView?.text = if (checkBox?.isChecked == true) model.getCheckedStatusText() else model.getUncheckedStatusText()
        descriptionTextView?.text = model.getLegIntDescription()

        // Clicking the row toggles the checkbox
        rowView?.setOnClickListener {
            onRowClicked(it)
        }
    }

    private fun onCheckBoxClicked(view: View) {
        checkBox?.apply {
            // The box is flipped here, and the model is updated from the new value.
            isChecked = !isChecked
        }

        model.setLegIntChecked(checkBox?.isChecked == true)

        statusTextView?.text = if (checkBox?.isChecked == true) model.getCheckedStatusText() else model.getUncheckedStatusText()
    }

    private fun onRowClicked(view: View) {
        // The row reuses the checkbox handler, so both paths update the model and the status text.
        checkBox?.callOnClick()
    }

    override fun onAttach(context: Context) {
        Didomi.getInstance().component.inject(this)
        super.onAttach(context)
    }

    companion object
}
