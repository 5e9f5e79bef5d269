/*
 * Binds the debug login layout both ways. Each text field's edits go into the matching LiveData of
 * the current LoginViewModel, the button calls its login, and bind copies the model's values into
 * the fields. The base binding is built before the views are fetched by the numbers the static map
 * gives their ids. The listeners are attached in the constructor, so they look up the view model
 * on every event instead of holding one.
 */
package debug.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewModelBinding;
import debug.R;
import debug.login.LoginViewModel;

/** Binding of layout/dialog_login.xml: the fields write the view model's account, the button logs in. */
public class LoginBinding extends ViewModelBinding<LoginViewModel> {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.username, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.login, 3);
    }

    public final EditText username;
    public final EditText password;
    public final Button login;

    public LoginBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 4, 0, sViewsWithIds);
        username = view(1);
        password = view(2);
        login = view(3);
        // The lambda reads getViewModel() on each edit, so edits made while no model is set are
        // dropped.
        watch(username, () -> getViewModel() == null ? null : getViewModel().getUsername());
        watch(password, () -> getViewModel() == null ? null : getViewModel().getPassword());
        login.setOnClickListener(v -> { if (getViewModel() != null) getViewModel().login(); });
    }

    private interface Field {
        @Nullable MutableLiveData<String> get();
    }

    private static void watch(EditText text, Field field) {
        text.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                MutableLiveData<String> data = field.get();
                // afterTextChanged runs on the main thread, which setValue requires.
                if (data != null) data.setValue(s.toString());
            }
        });
    }

    /** The fields start from the view model's account. */
    @Override
    protected void bind(@Nullable LoginViewModel vm) {
        // With a null model, the fields keep their current text.
        if (vm == null) return;
        // setText fires the watcher above, so the value just read is written back into the same
        // LiveData. A null value shows as empty text and comes back as "".
        username.setText(vm.getUsername().getValue());
        password.setText(vm.getPassword().getValue());
    }
}
