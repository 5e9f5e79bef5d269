/*
 * Holds the sleep timer screen's three views: the list of durations, the time-left text and the
 * cancel button. They are looked up once, when the binding is built, and this class binds no view
 * model of its own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;

/**
 * Binding of layout/fragment_sleep_timer.xml: the durations to choose from, the time left and the
 * cancel button SleepTimerFragment drives.
 */
public class FragmentSleepTimerBinding extends LayoutBinding {

    /**
     * The constructor hands this map to the base class and then asks for views by these same
     * indices, so each index here must match its view(n) call below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sleepDurations, 1);
        sViewsWithIds.put(R.id.sleepRemaining, 2);
        sViewsWithIds.put(R.id.sleepCancel, 3);
    }

    @NonNull public final LinearLayout sleepDurations;
    @NonNull public final TextView sleepRemaining;
    @NonNull public final Button sleepCancel;

    public FragmentSleepTimerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 4 is one more than the highest index in the map. The 0 appears in every binding here
        // that observes no LiveData.
        super(component, root, 4, 0, sViewsWithIds);
        sleepDurations = view(1);
        sleepRemaining = view(2);
        sleepCancel = view(3);
    }
}
