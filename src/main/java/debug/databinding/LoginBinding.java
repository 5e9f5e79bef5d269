package debug.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import debug.R;
import debug.login.LoginViewModel;
import generated.BR;

/** Binding of layout/dialog_login.xml: the fields write the view model's account, the button logs in. */
public class LoginBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.username, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.login, 3);
    }

    public final EditText username;
    public final EditText password;
    public final Button login;
    @Nullable protected LoginViewModel mViewModel;

    public LoginBinding(@Nullable DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        username = (EditText) bindings[1];
        password = (EditText) bindings[2];
        login = (Button) bindings[3];
        setRootTag(root);
        watch(username, () -> mViewModel == null ? null : mViewModel.getUsername());
        watch(password, () -> mViewModel == null ? null : mViewModel.getPassword());
        login.setOnClickListener(v -> { if (mViewModel != null) mViewModel.login(); });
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
                if (data != null) data.setValue(s.toString());
            }
        });
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            username.setText(viewModel.getUsername().getValue());
            password.setText(viewModel.getPassword().getValue());
        }
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((LoginViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
