/*
 * Shows a list of Contact items as grid cells. onCreateViewHolder inflates a data-bound cell tied
 * to the given lifecycle owner, and onBindViewHolder gives each position a ContactVM whose view is
 * this adapter. Clicks reported by a ContactVM come back through onContactClicked and go on to the
 * ContactClickListener. release drops the stored context, lifecycle owner and listener, and after
 * that clicks are no longer forwarded.
 */
package ui.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.binding.ContactItemGridCellBinding
import app.content.ViewModelHelper
import com.bumptech.glide.Glide
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM
import contacts.Contact
import recycler.BaseRecyclerView
import com.renvolia.templateapp.R
import app.util.ContextChecks

class ContactsAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val contacts: List<Contact>,
    private var listener: ContactClickListener?,
) : BaseRecyclerView.StoreAdapter<ContactsAdapter.BaseViewHolder>(),
    ContactVM.Listener {

    interface ContactClickListener {
        fun onContactClicked(contact: Contact)
    }

    override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val contact = contacts[position]
        // Each bind obtains a view model through ViewModelHelper with the adapter as owner, then
        // points its view at the adapter so item clicks route through onContactClicked.
        val vm = ViewModelHelper.obtainViewModel(this, ContactVM::class)
        vm.setView(this)
        vm.setContact(contact)
        holder.bindViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ContactItemGridCellBinding>(
            LayoutInflater.from(parent.context),
            R.layout.contact_item_grid_cell,
            parent,
            false
        )
        // After release this passes null, so cells inflated afterwards have no lifecycle owner.
        binding.setLifecycleOwner(lifecycleOwner)
        return ContactViewHolder(binding)
    }

    override fun onContactClicked(contact: Contact) {
        listener?.onContactClicked(contact)
    }

    abstract class BaseViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<ContactVM>(view)

    class ContactViewHolder(
        private val binding: ContactItemGridCellBinding
    ) : BaseViewHolder(binding.root) {

        override fun recycle() {
            super.recycle()
            // Glide.with cannot be used with a destroyed activity, so clearing the cell image is
            // skipped once the context is destroyed.
            binding.root.context.also { context ->
                if (!ContextChecks.isDestroyed(context)) Glide.with(context).clear(binding.image)
            }
        }

        override fun bindViewModel(vm: ContactVM) {
            super.bindViewModel(vm)
            binding.vm = vm
        }
    }

}
