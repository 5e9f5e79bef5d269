/*
 * Exposes the four id-mapped controls of the record screen as typed fields and binds no data; all
 * behaviour is attached by code that holds this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.framework.record.microphone.view.AIMRecordButton;
import com.renvolia.templateapp.R;

/**
 * Binding of layout/fragment_record_message.xml: the record button with its progress, the status, and
 * play back and send, which RecordAudioFragment drives.
 */
public class FragmentRecordMessageBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 follow the order of the field assignments in the constructor; adding a
        // control needs a new slot here and a matching view(n) call. As in every binding in this
        // package, the count passed to super, here 5, is one more than the highest slot.
        sViewsWithIds.put(R.id.recordButton, 1);
        sViewsWithIds.put(R.id.recordStatus, 2);
        sViewsWithIds.put(R.id.recordPlay, 3);
        sViewsWithIds.put(R.id.recordSend, 4);
    }

    @NonNull public final AIMRecordButton recordButton;
    @NonNull public final TextView recordStatus;
    @NonNull public final Button recordPlay;
    @NonNull public final Button recordSend;

    public FragmentRecordMessageBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 5, 0, sViewsWithIds);
        recordButton = view(1);
        recordStatus = view(2);
        recordPlay = view(3);
        recordSend = view(4);
    }
}
