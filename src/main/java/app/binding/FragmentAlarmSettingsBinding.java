/*
 * Exposes the alarm settings screen's seven views as typed fields for the fragment to drive; this
 * binding binds no data itself. The static table maps each view id to a slot number, and the
 * constructor reads every slot back into the field of the same name.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog;
import com.renvolia.templateapp.R;

/**
 * Binding of layout/fragment_alarm_settings.xml: the alarm's on/off switch, its time (a tap opens the
 * time picker), its days, its station, and back and confirm, which AlarmSettingsFragment drives.
 */
public class FragmentAlarmSettingsBinding extends LayoutBinding {

    /**
     * The id-to-slot table is shared by every instance; the slot numbers start at 1, so the ids
     * take slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.alarmEnabled, 1);
        sViewsWithIds.put(R.id.alarmTimePicker, 2);
        sViewsWithIds.put(R.id.alarmTime, 3);
        sViewsWithIds.put(R.id.alarmDays, 4);
        sViewsWithIds.put(R.id.alarmStation, 5);
        sViewsWithIds.put(R.id.alarmBack, 6);
        sViewsWithIds.put(R.id.alarmConfirm, 7);
    }

    @NonNull public final Switch alarmEnabled;
    @NonNull public final AIMTimePickerDialog alarmTimePicker;
    @NonNull public final TextView alarmTime;
    @NonNull public final LinearLayout alarmDays;
    @NonNull public final Spinner alarmStation;
    @NonNull public final Button alarmBack;
    @NonNull public final Button alarmConfirm;

    public FragmentAlarmSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count of 8 covers the root plus the seven mapped ids, with no live slots; adding a
        // view means changing its id entry, its slot and this count together.
        super(component, root, 8, 0, sViewsWithIds);
        alarmEnabled = view(1);
        alarmTimePicker = view(2);
        alarmTime = view(3);
        alarmDays = view(4);
        alarmStation = view(5);
        alarmBack = view(6);
        alarmConfirm = view(7);
    }
}
