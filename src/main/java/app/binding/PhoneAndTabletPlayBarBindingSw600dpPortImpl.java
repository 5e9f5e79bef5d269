/*
 * Drives the tablet portrait play bar: a preview frame, a queue carousel, track title and
 * subtitle, a seek bar, five transport buttons, an image with two labels, and two included layouts
 * (a toolbar and an expandable card). Setters store one of four variables, set its dirty bit and
 * request a rebind, and LiveData changes arrive through onFieldChange, whose handlers set one bit
 * per field id. executeBindings snapshots and clears the bits, reads only the values whose masks
 * are dirty, re-registers each LiveData it reads and updates only the matching views, then runs
 * both includes. Taps reach onItemClick through ClickHandler ids and are forwarded down the view
 * model chain.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import theme.ContentDescriptionSource;
import app.actions.ItemTransitionListener;
import app.actions.PlayBarCarouselKt;
import adapters.ProgressBindingAdapter;
import adapters.TextBindingAdapter;
import audio.AudioPlayer;
import ui.binding.ClickHandler;
import com.renvolia.framework.mvvvm.TextColorBindingAdapter;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AIMSeekBar;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.framework.mvvvm.view.SeekBarBindingAdapter;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.view.view.PlayBarCarousel;
import com.renvolia.templateapp.viewmodel.adapter.playbar.PlayBarItemVM;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

import java.util.List;

import images.ImageBindingAdapter;
import media.playback.PlayerEvent;
import player.PlayerViewModel;
import app.queue.QueueItem;
import generated.BR;
import com.renvolia.templateapp.R;
import adapters.BlockLabelBindingAdapter;
import bindingadapters.PlayButtonBindingAdapter;

/**
 * Dirty bit layout: bits 0 to 17 follow the local field ids, 18 is toolbarViewModel, 19
 * contentDescriptionSource, 20 strings, 21 viewModel and 22 a full invalidate. Bits 23 to 38 are
 * derived inside executeBindings and exist only in its local copy.
 */
public class PhoneAndTabletPlayBarBindingSw600dpPortImpl extends BasePlayBarBinding implements ClickHandler.Callback {

    /**
     * Describes the two included layouts for mapBindings. It is filled once in the static block
     * and shared by every instance.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null in the static block, so mapBindings gets no extra views to locate by id alone.
     */
    private static final SparseIntArray sViewsWithIds;
    // One bit per observed value or variable that still has to be rebound
    private long mDirtyFlags = -1L;
    private final FrameLayout frameContainer;

    private final FrameLayout previewFrame;

    /**
     * Receives queue items, transition listener and view model in one call whenever queue items,
     * the view model or a full invalidate is dirty.
     */
    private final PlayBarCarousel playBarCarousel;

    /**
     * The only view whose state depends on hasProgress alone (mask 0x601000).
     */
    private final LinearLayout cardContainer;

    private final TextView titleText;

    private final TextView subtitleText;

    /**
     * Receives the audio player only on a new view model or a full invalidate; progress and
     * buffered progress arrive on their own bits.
     */
    private final AIMSeekBar progressSeekBar;

    /**
     * Dimmed to half alpha and disabled while vM reports no previous items.
     */
    private final ImageView skipBackButton;

    /**
     * Shares its enabled state and alpha with fastForwardButton; both come from the audio player's
     * skip enabled value.
     */
    private final ImageView rewindButton;

    /**
     * Takes a content description, three state labels, and the playback state paired with
     * hasProgress, each on its own mask.
     */
    private final AIMPlayAndProgressButton playButton;

    private final ImageView fastForwardButton;

    /**
     * Dimmed and disabled while vM reports no next items.
     */
    private final ImageView skipForwardButton;

    /**
     * Host of the toolbar include, view 2 in the static block.
     */
    private final LinearLayoutCompat toolbarContainer;

    /**
     * Visible only while vM's controls enabled value is true.
     */
    private final LinearLayout secondaryCardLayout;

    private final FrameLayout expandButtonFrame;

    /**
     * Loaded from the player's image url, secondary url and placeholder in one call.
     */
    private final AIMImageView imageView;

    /**
     * Shows PlayerViewModel.getDetailText().
     */
    private final TextView primaryLabelText;

    /**
     * Shows PlayerViewModel.getTitle(), not the audio player's title that titleText shows.
     */
    private final TextView secondaryLabelText;

    /**
     * Host of the expandable card include, view 9 in the static block.
     */
    private final FrameLayout emptyFrame;

    /**
     * Binding index 21. It receives this binding's view model and lifecycle owner and is executed
     * at the end of every pass.
     */
    private final ExpandableCardBinding expandableCardBinding;

    /**
     * ClickHandler id 7. It is set on skipForwardButton, so a tap runs vM.playNext().
     */
    private final View.OnClickListener onStopClickListener;

    /**
     * ClickHandler id 3. It is set on skipBackButton, so a tap runs vM.playPrevious().
     */
    private final View.OnClickListener onPreviousClickListener;

    /**
     * ClickHandler id 4. It is set on rewindButton, so a tap reaches
     * PlayerViewModel.onPreviousClick().
     */
    private final View.OnClickListener onRewindClickListener;

    /**
     * ClickHandler id 1. It is set on previewFrame, so a tap runs vM.onPlayBarClicked().
     */
    private final View.OnClickListener onPlayClickListener;

    /**
     * ClickHandler id 5. It is set on playButton, so a tap toggles playback on the AudioPlayer.
     */
    private final View.OnClickListener onPlayPauseClickListener;

    /**
     * ClickHandler id 6. It is set on fastForwardButton, so a tap reaches
     * PlayerViewModel.onSkipForwardClick().
     */
    private final View.OnClickListener onFastForwardClickListener;

    /**
     * ClickHandler id 2. It is set on expandButtonFrame, so a tap runs vM.expand().
     */
    private final View.OnClickListener onSkipForwardClickListener;

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. The included toolbar and expandable card are asked
        // afterwards, so a pending change in either also counts.
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        // The includes are asked outside the lock, so this object's monitor is not held while they
        // check their own state.
        if (toolbarBinding.hasPendingBindings()) return true;
        if (expandableCardBinding.hasPendingBindings()) return true;
        return false;
    }

    /**
     * The constructor calls this as its last step. Because it replaces the field's initial -1, the
     * first pass starts from bit 22 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, leaving only bit 22 (0x400000). Every
            // mask tested in executeBindings includes this bit, so it alone forces a full rebind.
            // Bit 22 alone also gates the listener and colour setup in executeBindings.
            mDirtyFlags = 4194304L;
        }
        // The included bindings are invalidated too, then one rebind is requested, so a full
        // refresh covers toolbar and card.
        toolbarBinding.invalidateAll();
        expandableCardBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by the id, not the handler name: ids are the indexes passed to
        // updateLiveDataRegistration. Id 0 holds fallbackImageUrl, 5 bufferedProgress, 6
        // placeholder, 10 progress, 12 hasProgress and 17 imageUrl. Each id sets one fixed bit,
        // and only that bit is what executeBindings tests.
        switch (localFieldId) {
            // Example: fallbackImageUrl changes. Id 0 reaches onChangeTitle, which sets 0x1. On
            // the next pass imageView is reloaded, because 0x1 is part of the image mask 0x620041.
            case 0 -> {
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            }
            case 1 -> {
                return onChangeTitleText((MutableLiveData<String>) object, fieldId);
            }
            case 2 -> {
                return onChangePrimaryLabel((MutableLiveData<String>) object, fieldId);
            }
            case 3 -> {
                return onChangeButtonState((MutableLiveData<PlayerEvent.PlaybackState>) object, fieldId);
            }
            case 4 -> {
                return onChangeCarouselItems((MutableLiveData<List<QueueItem>>) object, fieldId);
            }
            case 5 -> {
                return onChangeProgressPosition((MutableLiveData<Integer>) object, fieldId);
            }
            case 6 -> {
                return onChangeProgressDuration((MutableLiveData<Integer>) object, fieldId);
            }
            case 7 -> {
                return onChangeSubtitleText((MutableLiveData<String>) object, fieldId);
            }
            case 8 -> {
                return onChangeRewindEnabled((MutableLiveData<Boolean>) object, fieldId);
            }
            case 9 -> {
                return onChangePlayBarItem((MutableLiveData<PlayBarItemVM>) object, fieldId);
            }
            case 10 -> {
                return onChangeBufferProgress((MutableLiveData<Integer>) object, fieldId);
            }
            case 11 -> {
                return onChangeSecondaryCardVisible((MutableLiveData<Boolean>) object, fieldId);
            }
            case 12 -> {
                return onChangeIsPlaying((MutableLiveData<Boolean>) object, fieldId);
            }
            case 13 -> {
                return onChangeSkipBackEnabled((MutableLiveData<Boolean>) object, fieldId);
            }
            case 14 -> {
                // Id 14 is the included toolbar binding, the only entry that is not LiveData.
                return onChangeToolbarBinding((ToolbarCommonActionsBinding) object, fieldId);
            }
            case 15 -> {
                return onChangeSecondaryLabel((MutableLiveData<String>) object, fieldId);
            }
            case 16 -> {
                return onChangeSkipForwardEnabled((MutableLiveData<Boolean>) object, fieldId);
            }
            case 17 -> {
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            }
        }
        // Unknown ids report no change, so no rebind is scheduled.
        return false;
    }

    /**
     * Each onChange handler marks its one bit only for BR._all, the whole-value notice;
     * any other field id is ignored. Returning true makes the base class schedule a rebind.
     */
    private boolean onChangeSkipForwardEnabled(MutableLiveData<Boolean> skipForwardEnabled, int fieldId) {
        // Field 16 is vM.getHasNextItems(). Bit 0x10000 drives skipForwardButton's alpha and
        // enabled state.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 15 is PlayerViewModel.getTitle(). Bit 0x8000 refreshes secondaryLabelText only.
     */
    private boolean onChangeSecondaryLabel(MutableLiveData<String> secondaryLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2 is PlayerViewModel.getDetailText(). Bit 0x4 refreshes primaryLabelText only.
     */
    private boolean onChangePrimaryLabel(MutableLiveData<String> primaryLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 1 is the audio player's title. Bit 0x2 refreshes titleText only.
     */
    private boolean onChangeTitleText(MutableLiveData<String> titleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 10 is the audio player's progress. Bit 0x400 re-reads seekable and, when it is true,
     * sets the progress value on the seek bar.
     */
    private boolean onChangeBufferProgress(MutableLiveData<Integer> bufferProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 11 is vM.getControlsEnabled(). Bit 0x800 sets secondaryCardLayout's visibility.
     */
    private boolean onChangeSecondaryCardVisible(MutableLiveData<Boolean> secondaryCardVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 12 is the audio player's seekable value. Bit 0x1000 refreshes cardContainer
     * visibility, progress, secondary progress and the play button state.
     */
    private boolean onChangeIsPlaying(MutableLiveData<Boolean> isPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 17 is PlayerViewModel.getImageUrl(). Bit 0x20000 reloads imageView.
     */
    private boolean onChangeSubtitle(MutableLiveData<String> subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 13 is vM.getHasPreviousItems(). Bit 0x2000 drives skipBackButton's alpha and enabled
     * state.
     */
    private boolean onChangeSkipBackEnabled(MutableLiveData<Boolean> skipBackEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarBinding(ToolbarCommonActionsBinding toolbarBinding, int fieldId) {
        // Bit 0x4000 appears in none of executeBindings' masks. The pass it schedules updates no
        // view of this binding but still ends by running the toolbar include.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 7 is the audio player's subtitle. Bit 0x80 refreshes subtitleText only.
     */
    private boolean onChangeSubtitleText(MutableLiveData<String> subtitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3 is the audio player's playback state. Bit 0x8 reapplies the play button state
     * together with hasProgress.
     */
    private boolean onChangeButtonState(MutableLiveData<PlayerEvent.PlaybackState> buttonState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 9 is vM.getSelectedItem(). Bit 0x200 sets previewFrame's visibility.
     */
    private boolean onChangePlayBarItem(MutableLiveData<PlayBarItemVM> playbarItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6 is PlayerViewModel.getImagePlaceholder(). Bit 0x40 reloads imageView.
     */
    private boolean onChangeProgressDuration(MutableLiveData<Integer> progressDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 5 is the audio player's secondary progress. Bit 0x20 re-reads seekable and, when it is
     * true, the buffered value for the seek bar.
     */
    private boolean onChangeProgressPosition(MutableLiveData<Integer> progressPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 8 is the audio player's skip enabled value. Bit 0x100 sets alpha and enabled state on
     * both rewind and fast forward.
     */
    private boolean onChangeRewindEnabled(MutableLiveData<Boolean> rewindEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4 is vM.getQueueItems(). Bit 0x10 hands the items to the carousel again.
     */
    private boolean onChangeCarouselItems(MutableLiveData<List<QueueItem>> carouselItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 0 is PlayerViewModel.getImageSecondaryUrl(). Bit 0x1 reloads imageView with it as the
     * fallback url.
     */
    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so their LiveData observers follow this
        // binding's lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        expandableCardBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatch for ClickHandler ids 1 to 7. Every branch does nothing when viewModel or any link
     * in its chain is null, so clicks before setViewModel are dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        switch (sourceId) {
            // Id 1, from previewFrame.
            case 1 -> {
                // viewModel is read once into a local, so the null check and the call use the same
                // object even if setViewModel runs in between.
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    vM.onPlayBarClicked();
                }
            }
            // Id 2, from expandButtonFrame.
            case 2 -> {
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    vM.expand();
                }
            }
            // Id 3, from skipBackButton.
            case 3 -> {
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    vM.playPrevious();
                }
            }
            // Id 4, from rewindButton. vM, its playBarVm and that PlayerViewModel must all be
            // non-null.
            case 4 -> {
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    TAPlayBarVM playBarVM = vM.getPlayBarVm();
                    boolean playBarVMNotNull = playBarVM != null;
                    if (playBarVMNotNull) {
                        PlayerViewModel playerVM = playBarVM.getPlayerViewModel();
                        boolean playerVMNotNull = playerVM != null;
                        if (playerVMNotNull) {
                            // Rewind and fast forward go through PlayerViewModel. Play and pause
                            // goes one level deeper, to audioPlayer.togglePlayback.
                            playerVM.onPreviousClick();
                        }
                    }
                }
            }
            // Id 5, from playButton. This is the longest chain, ending at the AudioPlayer.
            case 5 -> {
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    TAPlayBarVM playBarVM = vM.getPlayBarVm();
                    boolean playBarVMNotNull = playBarVM != null;
                    if (playBarVMNotNull) {
                        PlayerViewModel playerVM = playBarVM.getPlayerViewModel();
                        boolean playerVMNotNull = playerVM != null;
                        if (playerVMNotNull) {
                            AudioPlayer audioPlayer = playerVM.getAudioPlayer();
                            boolean audioPlayerNotNull = audioPlayer != null;
                            if (audioPlayerNotNull) {
                                audioPlayer.togglePlayback();
                            }
                        }
                    }
                }
            }
            // Id 6, from fastForwardButton.
            case 6 -> {
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    TAPlayBarVM playBarVM = vM.getPlayBarVm();
                    boolean playBarVMNotNull = playBarVM != null;
                    if (playBarVMNotNull) {
                        PlayerViewModel playerVM = playBarVM.getPlayerViewModel();
                        boolean playerVMNotNull = playerVM != null;
                        if (playerVMNotNull) {
                            playerVM.onSkipForwardClick();
                        }
                    }
                }
            }
            // Id 7, from skipForwardButton.
            case 7 -> {
                PhoneAndTabletPlayBarVM vM = viewModel;
                boolean vMNotNull = vM != null;
                if (vMNotNull) {
                    vM.playNext();
                }
            }
        }
    }

    @Override
    public void setContentDescriptionSource(ContentDescriptionSource contentDescriptionSource) {
        // Stores the variable and marks bit 19. notifyPropertyChanged informs observers of this
        // binding, and requestRebind schedules executeBindings, which reads the field.
        this.contentDescriptionSource = contentDescriptionSource;
        synchronized (this) {
            mDirtyFlags |= 0x80000;
        }
        notifyPropertyChanged(BR.contentDescriptionSource);
        super.requestRebind();
    }

    @Override
    public void setStrings(Languages.Language.Strings strings) {
        this.strings = strings;
        // Bit 20. The new strings feed the play button accessibility labels.
        synchronized (this) {
            mDirtyFlags |= 0x100000;
        }
        notifyPropertyChanged(BR.strings);
        super.requestRebind();
    }

    @Override
    public void setToolbarViewModel(ToolbarViewVM toolbarViewModel) {
        // Only the toolbarBinding.setViewModel step in executeBindings reads this value.
        this.toolbarViewModel = toolbarViewModel;
        // Bit 18. The view model is handed to the included toolbar.
        synchronized (this) {
            mDirtyFlags |= 0x40000;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PhoneAndTabletPlayBarVM phoneAndTabletVM) {
        // Example: setViewModel alone sets 0x200000. That bit is in every view model mask, but it
        // is absent from 0x440000, 0x480000, 0x500000 and the listener block. Toolbar, content
        // description, state labels, listeners and text colour therefore stay as they were.
        this.viewModel = phoneAndTabletVM;
        // Bit 21 is in nearly every mask. A new view model re-reads and re-registers all of its
        // LiveData.
        synchronized (this) {
            mDirtyFlags |= 0x200000;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A long is needed because the derived bits reach bit 38, beyond the range of an int.
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the same lock the setters use. A change arriving while
            // views are being updated then sets a fresh bit and schedules another pass instead of
            // being wiped at the end of this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The four variables are copied to locals once, so the whole pass works on one set even if
        // a setter runs meanwhile; that setter's bit then starts another pass.
        ToolbarViewVM toolbarViewModel = this.toolbarViewModel;
        ContentDescriptionSource contentDesc = this.contentDescriptionSource;
        Languages.Language.Strings strings = this.strings;
        PhoneAndTabletPlayBarVM vM = this.viewModel;
        String mDescriptionContentDescription;
        // 0x480000 is contentDescriptionSource (bit 19) or invalidate. When neither is dirty the
        // null is never applied, because the setter below tests the same mask.
        if ((dirtyFlags & 0x480000L) != 0L && contentDesc != null) {
            // The value handed to setContentDescription is whatever getColor() returns from the
            // source.
            mDescriptionContentDescription = contentDesc.getColor();
        } else {
            mDescriptionContentDescription = null;
        }
        String mStringsAccessHomeStopButton;
        String mStringsAccessHomePauseButton;
        String mStringsAccessHomePlayButton;
        // 0x500000 is strings (bit 20) or invalidate. The three accessibility labels are always
        // passed together below.
        if ((dirtyFlags & 0x500000L) != 0L && strings != null) {
            // These labels are read from a plain object, not LiveData, so only setStrings or a
            // full invalidate refreshes them.
            mStringsAccessHomeStopButton = strings.getAccess_home_stop_button();
            mStringsAccessHomePlayButton = strings.getAccess_home_play_button();
            mStringsAccessHomePauseButton = strings.getAccess_home_pause_button();
        } else {
            mStringsAccessHomePauseButton = null;
            mStringsAccessHomeStopButton = null;
            mStringsAccessHomePlayButton = null;
        }
        boolean hasProgress;
        String primaryLabel;
        List carouselItems;
        float skipForwardAlpha;
        int secondaryCardVisibility;
        PlayerEvent.PlaybackState playbackState;
        Integer placeholder;
        String secondaryLabel;
        ItemTransitionListener itemTransitionListener;
        Float blockLabelFontSize;
        String title;
        String scheduleProgrammeNowplaying;
        boolean skipForwardEnabled;
        int previewVisibility;
        int progressVisibility;
        String subtitle;
        AudioPlayer audioPlayer;
        String fallbackImageUrl;
        String imageUrl;
        boolean skipBackEnabled;
        float skipBackAlpha;
        float seekAlpha;
        boolean seekEnabled;
        // 0x63bfff covers every value reached through the view model: field bits 0 to 13 and 15 to
        // 17, plus bit 21 (view model) and bit 22 (invalidate).
        if ((dirtyFlags & 0x63bfffL) != 0L) {
            // 0x600010 is queue items (bit 4), the view model or invalidate. The transition
            // listener is a plain getter and is re-read with the items.
            if ((dirtyFlags & 0x600010L) != 0L) {
                LiveData carouselItemsData;
                if (vM != null) {
                    itemTransitionListener = vM.getItemTransitionListener();
                    carouselItemsData = vM.getQueueItems();
                } else {
                    itemTransitionListener = null;
                    carouselItemsData = null;
                }
                // Called even when the LiveData is null, so field 4 is detached from the data of a
                // previously set view model.
                updateLiveDataRegistration(4, carouselItemsData);
                if (carouselItemsData != null) {
                    // A LiveData that holds no value yet yields null, which is passed to the
                    // carousel unchanged.
                    carouselItems = (List) carouselItemsData.getValue();
                } else {
                    carouselItems = null;
                }
            } else {
                itemTransitionListener = null;
                carouselItems = null;
            }
            // 0x6295ef covers values reached through playBarViewModel. Carousel items (0x10), play
            // bar item (0x200), secondary card (0x800), skip back (0x2000) and skip forward
            // (0x10000) come straight from vM and are handled further down.
            if ((dirtyFlags & 0x6295efL) != 0L) {
                // playBarVm is a plain getter that is re-fetched whenever this block runs. A
                // different one inside the same vM is picked up only on a pass where one of these
                // bits is dirty.
                TAPlayBarVM playBarViewModel;
                if (vM != null) {
                    playBarViewModel = vM.getPlayBarVm();
                } else {
                    playBarViewModel = null;
                }
                // Strings and style are plain getters, not LiveData. They refresh only when the
                // view model is replaced or on a full invalidate.
                if ((dirtyFlags & 0x600000L) != 0L) {
                    Languages.Language.Strings playBarStrings;
                    Styles.Style style;
                    if (playBarViewModel != null) {
                        playBarStrings = playBarViewModel.getStrings();
                        style = playBarViewModel.getStyle();
                    } else {
                        playBarStrings = null;
                        style = null;
                    }
                    if (playBarStrings != null) {
                        scheduleProgrammeNowplaying = playBarStrings.getSchedule_programme_nowplaying();
                    } else {
                        scheduleProgrammeNowplaying = null;
                    }
                    if (style != null) {
                        blockLabelFontSize = style.getBlockLabelFontSize();
                    } else {
                        blockLabelFontSize = null;
                    }
                } else {
                    scheduleProgrammeNowplaying = null;
                    blockLabelFontSize = null;
                }
                PlayerViewModel playerViewModel;
                if (playBarViewModel != null) {
                    // Fetched here because the image, detail text, audio player and secondary
                    // label steps below all start from it.
                    playerViewModel = playBarViewModel.getPlayerViewModel();
                } else {
                    playerViewModel = null;
                }
                // 0x620041 is fallback url (bit 0), placeholder (bit 6), image url (bit 17), the
                // view model or invalidate. Any one of them re-reads all three, because loadImage
                // takes them together.
                if ((dirtyFlags & 0x620041L) != 0L) {
                    LiveData fallbackImageUrlData;
                    LiveData placeholderData;
                    LiveData imageUrlData;
                    if (playerViewModel != null) {
                        fallbackImageUrlData = playerViewModel.getImageSecondaryUrl();
                        placeholderData = playerViewModel.getImagePlaceholder();
                        imageUrlData = playerViewModel.getImageUrl();
                    } else {
                        imageUrlData = null;
                        fallbackImageUrlData = null;
                        placeholderData = null;
                    }
                    // A null PlayerViewModel registers null in slots 0, 6 and 17, detaching them
                    // from the previous player's LiveData.
                    updateLiveDataRegistration(0, fallbackImageUrlData);
                    updateLiveDataRegistration(6, placeholderData);
                    updateLiveDataRegistration(17, imageUrlData);
                    if (fallbackImageUrlData != null) {
                        fallbackImageUrl = (String) fallbackImageUrlData.getValue();
                    } else {
                        fallbackImageUrl = null;
                    }
                    if (placeholderData != null) {
                        placeholder = (Integer) placeholderData.getValue();
                    } else {
                        placeholder = null;
                    }
                    if (imageUrlData != null) {
                        imageUrl = (String) imageUrlData.getValue();
                    } else {
                        imageUrl = null;
                    }
                } else {
                    imageUrl = null;
                    fallbackImageUrl = null;
                    placeholder = null;
                }
                // 0x600004 is the detail text in slot 2, shown in primaryLabelText.
                if ((dirtyFlags & 0x600004L) != 0L) {
                    LiveData primaryLabelData;
                    if (playerViewModel != null) {
                        primaryLabelData = playerViewModel.getDetailText();
                    } else {
                        primaryLabelData = null;
                    }
                    updateLiveDataRegistration(2, primaryLabelData);
                    if (primaryLabelData != null) {
                        primaryLabel = (String) primaryLabelData.getValue();
                    } else {
                        primaryLabel = null;
                    }
                } else {
                    primaryLabel = null;
                }
                // 0x6015aa lists every value read from audioPlayer, including progress (0x400) and
                // buffered progress (0x20). Lines 926 and 939 need audioPlayer even though they
                // run outside this block. When the block is skipped audioPlayer stays null, but
                // bits 32 and 34 are then never set either.
                if ((dirtyFlags & 0x6015aaL) != 0L) {
                    if (playerViewModel != null) {
                        // The audio player itself is not observed; only its LiveData values get
                        // slots.
                        audioPlayer = playerViewModel.getAudioPlayer();
                    } else {
                        audioPlayer = null;
                    }
                    // 0x600002 is the audio player's title in slot 1, shown in titleText.
                    if ((dirtyFlags & 0x600002L) != 0L) {
                        LiveData titleData;
                        if (audioPlayer != null) {
                            titleData = audioPlayer.getTitle();
                        } else {
                            titleData = null;
                        }
                        updateLiveDataRegistration(1, titleData);
                        if (titleData != null) {
                            title = (String) titleData.getValue();
                        } else {
                            title = null;
                        }
                    } else {
                        title = null;
                    }
                    // Re-reading the playback state when seekable (0x1000) changes gives
                    // setPlaybackState a current state instead of the null default, since the two
                    // are always applied together.
                    if ((dirtyFlags & 0x601008L) != 0L) {
                        LiveData playbackStateData;
                        if (audioPlayer != null) {
                            playbackStateData = audioPlayer.getPlaybackState();
                        } else {
                            playbackStateData = null;
                        }
                        updateLiveDataRegistration(3, playbackStateData);
                        if (playbackStateData != null) {
                            playbackState = (PlayerEvent.PlaybackState) playbackStateData.getValue();
                        } else {
                            playbackState = null;
                        }
                    } else {
                        playbackState = null;
                    }
                    // 0x600080 is the audio player's subtitle in slot 7, shown in subtitleText.
                    if ((dirtyFlags & 0x600080L) != 0L) {
                        LiveData subtitleData;
                        if (audioPlayer != null) {
                            subtitleData = audioPlayer.getSubtitle();
                        } else {
                            subtitleData = null;
                        }
                        updateLiveDataRegistration(7, subtitleData);
                        if (subtitleData != null) {
                            subtitle = (String) subtitleData.getValue();
                        } else {
                            subtitle = null;
                        }
                    } else {
                        subtitle = null;
                    }
                    // 0x600100 is the skip enabled value in slot 8, which rewind and fast forward
                    // share.
                    long seekFlags = dirtyFlags & 0x600100L;
                    if (seekFlags != 0L) {
                        LiveData seekEnabledData;
                        if (audioPlayer != null) {
                            seekEnabledData = audioPlayer.getSkipEnabled();
                        } else {
                            seekEnabledData = null;
                        }
                        updateLiveDataRegistration(8, seekEnabledData);
                        // safeUnbox turns a null value into false. Unset seekEnabled data
                        // therefore disables rewind and fast forward and shows them at half alpha.
                        seekEnabled = ViewDataBinding.safeUnbox(seekEnabledData != null ? (Boolean) seekEnabledData.getValue() : null);
                        if (seekFlags != 0L) {
                            // Derived bits are set only on the local dirtyFlags and never written
                            // back to mDirtyFlags. Bit 24 (16777216) means seek enabled and bit 23
                            // (8388608) disabled. Of all derived bits, only 32 and 34 are tested
                            // further down.
                            dirtyFlags |= seekEnabled ? 16777216L : 8388608L;
                        }
                        if (seekEnabled) {
                            // Full alpha when enabled, half when disabled. setEnabled below uses
                            // the same flag, so the dimmed look always matches whether clicks go
                            // through.
                            seekAlpha = 1.0F;
                        } else {
                            seekAlpha = 0.5F;
                        }
                    } else {
                        // Never applied: the setters below test the same 0x600100 mask.
                        seekAlpha = 0.0F;
                        seekEnabled = false;
                    }
                    // hasProgress is also read when progress, buffered progress or playback state
                    // change. The progress value, the secondary progress and setPlaybackState at
                    // 1020 all depend on it.
                    if ((dirtyFlags & 0x601428L) != 0L) {
                        // The four steps that use hasProgress test 0x601000, 0x601400, 0x601020
                        // and 0x601008. Their union is 0x601428, and each enclosing gate
                        // (0x6015aa, 0x6295ef, 0x63bfff) contains it, so hasProgress is never a
                        // stale default when applied.
                        LiveData hasProgressData;
                        if (audioPlayer != null) {
                            hasProgressData = audioPlayer.getSeekable();
                        } else {
                            hasProgressData = null;
                        }
                        updateLiveDataRegistration(12, hasProgressData);
                        // A null or unset seekable value counts as false, which hides
                        // cardContainer and zeroes both progress values.
                        hasProgress = ViewDataBinding.safeUnbox(hasProgressData != null ? (Boolean) hasProgressData.getValue() : null);
                        if ((dirtyFlags & 0x601400L) != 0L) {
                            if (hasProgress) {
                                // Bit 32 is what lets executeBindings read and observe progress. Progress
                                // is therefore fetched only when hasProgress is true and progress
                                // (0x400), hasProgress (0x1000), the view model or a full
                                // invalidate is dirty.
                                dirtyFlags |= 0x100000000L;
                            } else {
                                dirtyFlags |= 0x80000000L;
                            }
                        }
                        if ((dirtyFlags & 0x601020L) != 0L) {
                            if (hasProgress) {
                                // Bit 34 gates reading bufferedProgress in the same
                                // way, driven by 0x20, 0x1000, the view model or invalidate.
                                dirtyFlags |= 0x400000000L;
                            } else {
                                dirtyFlags |= 0x200000000L;
                            }
                        }
                        if ((dirtyFlags & 0x601000L) != 0L) {
                            dirtyFlags |= hasProgress ? 274877906944L : 137438953472L;
                        }
                        if ((dirtyFlags & 0x601000L) != 0L) {
                            // 0 is View.VISIBLE and 4 View.INVISIBLE. Without progress,
                            // cardContainer is hidden but keeps its space in the layout.
                            progressVisibility = hasProgress ? 0 : 4;
                        } else {
                            progressVisibility = 0;
                        }
                    } else {
                        hasProgress = false;
                        progressVisibility = 0;
                    }
                } else {
                    seekAlpha = 0.0F;
                    title = null;
                    hasProgress = false;
                    progressVisibility = 0;
                    audioPlayer = null;
                    playbackState = null;
                    subtitle = null;
                    seekEnabled = false;
                }
                // 0x608000 is PlayerViewModel's title in slot 15, shown in secondaryLabelText.
                if ((dirtyFlags & 0x608000L) != 0L) {
                    LiveData secondaryLabelData;
                    if (playerViewModel != null) {
                        secondaryLabelData = playerViewModel.getTitle();
                    } else {
                        secondaryLabelData = null;
                    }
                    updateLiveDataRegistration(15, secondaryLabelData);
                    if (secondaryLabelData != null) {
                        secondaryLabel = (String) secondaryLabelData.getValue();
                    } else {
                        secondaryLabel = null;
                    }
                } else {
                    secondaryLabel = null;
                }
            } else {
                seekAlpha = 0.0F;
                secondaryLabel = null;
                title = null;
                hasProgress = false;
                primaryLabel = null;
                progressVisibility = 0;
                scheduleProgrammeNowplaying = null;
                blockLabelFontSize = null;
                imageUrl = null;
                fallbackImageUrl = null;
                audioPlayer = null;
                playbackState = null;
                subtitle = null;
                placeholder = null;
                seekEnabled = false;
            }
            // 0x600200 is vM's selected item in slot 9.
            long previewFlags = dirtyFlags & 0x600200L;
            if (previewFlags != 0L) {
                LiveData playBarItemData;
                if (vM != null) {
                    playBarItemData = vM.getSelectedItem();
                } else {
                    playBarItemData = null;
                }
                updateLiveDataRegistration(9, playBarItemData);
                // Only presence is tested. Going from one non-null item to another keeps
                // previewFrame VISIBLE and reads nothing from the item.
                boolean hasPlayBarItem = (playBarItemData != null ? (PlayBarItemVM) playBarItemData.getValue() : null) != null;
                if (previewFlags != 0L) {
                    dirtyFlags |= hasPlayBarItem ? 67108864L : 33554432L;
                }
                // previewFrame shows only while the play bar item holds a non-null value. A null
                // item, null LiveData or null view model hides it.
                if (!hasPlayBarItem) {
                    previewVisibility = 4;
                } else {
                    previewVisibility = 0;
                }
            } else {
                previewVisibility = 0;
            }
            long secondaryCardFlags = dirtyFlags & 0x600800L;
            if (secondaryCardFlags != 0L) {
                LiveData secondaryCardVisibleData;
                if (vM != null) {
                    // 0x600800 is vM's controls enabled value in slot 11.
                    secondaryCardVisibleData = vM.getControlsEnabled();
                } else {
                    secondaryCardVisibleData = null;
                }
                updateLiveDataRegistration(11, secondaryCardVisibleData);
                boolean secondaryCardVisible = ViewDataBinding.safeUnbox(secondaryCardVisibleData != null ? (Boolean) secondaryCardVisibleData.getValue() : null);
                if (secondaryCardFlags != 0L) {
                    dirtyFlags |= secondaryCardVisible ? 1073741824L : 536870912L;
                }
                // A null or false value hides secondaryCardLayout as INVISIBLE, keeping its space.
                if (!secondaryCardVisible) {
                    secondaryCardVisibility = 4;
                } else {
                    secondaryCardVisibility = 0;
                }
            } else {
                secondaryCardVisibility = 0;
            }
            long skipBackFlags = dirtyFlags & 0x602000L;
            if (skipBackFlags != 0L) {
                LiveData skipBackEnabledData;
                if (vM != null) {
                    // 0x602000 is vM's has previous items value in slot 13. False or unset gives
                    // alpha 0.5 and a disabled skipBackButton.
                    skipBackEnabledData = vM.getHasPreviousItems();
                } else {
                    skipBackEnabledData = null;
                }
                updateLiveDataRegistration(13, skipBackEnabledData);
                skipBackEnabled = ViewDataBinding.safeUnbox(skipBackEnabledData != null ? (Boolean) skipBackEnabledData.getValue() : null);
                if (skipBackFlags != 0L) {
                    dirtyFlags |= skipBackEnabled ? 268435456L : 134217728L;
                }
                // Same half-alpha rule as seek. Both alpha and enabled state come from the one
                // skipBackEnabled value.
                if (skipBackEnabled) {
                    skipBackAlpha = 1.0F;
                } else {
                    skipBackAlpha = 0.5F;
                }
            } else {
                skipBackAlpha = 0.0F;
                skipBackEnabled = false;
            }
            long skipForwardFlags = dirtyFlags & 0x610000L;
            if (skipForwardFlags != 0L) {
                LiveData skipForwardEnabledData;
                if (vM != null) {
                    // 0x610000 is vM's has next items value in slot 16.
                    skipForwardEnabledData = vM.getHasNextItems();
                } else {
                    skipForwardEnabledData = null;
                }
                updateLiveDataRegistration(16, skipForwardEnabledData);
                skipForwardEnabled = ViewDataBinding.safeUnbox(skipForwardEnabledData != null ? (Boolean) skipForwardEnabledData.getValue() : null);
                if (skipForwardFlags != 0L) {
                    dirtyFlags |= skipForwardEnabled ? 68719476736L : 34359738368L;
                }
                // Example: an unset hasNextItems unboxes to false, giving alpha 0.5 and
                // setEnabled(false) on skipForwardButton.
                skipForwardAlpha = skipForwardEnabled ? 1.0F : 0.5F;
            } else {
                skipForwardAlpha = 0.0F;
                skipForwardEnabled = false;
            }
        } else {
            // Defaults for a pass with no view model bit dirty. Every setter that would use one of
            // these is guarded by a mask that is clear as well, so none of them reaches a view.
            seekAlpha = 0.0F;
            skipBackAlpha = 0.0F;
            skipForwardAlpha = 0.0F;
            progressVisibility = 0;
            previewVisibility = 0;
            subtitle = null;
            scheduleProgrammeNowplaying = null;
            carouselItems = null;
            title = null;
            blockLabelFontSize = null;
            skipBackEnabled = false;
            itemTransitionListener = null;
            audioPlayer = null;
            secondaryLabel = null;
            primaryLabel = null;
            secondaryCardVisibility = 0;
            skipForwardEnabled = false;
            imageUrl = null;
            fallbackImageUrl = null;
            placeholder = null;
            hasProgress = false;
            playbackState = null;
            seekEnabled = false;
        }
        int bufferedProgress;
        // This runs after the view model block because bit 34 exists only once hasProgress has
        // been evaluated there. audioPlayer is the one fetched in that block.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            LiveData bufferedProgressData;
            if (audioPlayer != null) {
                bufferedProgressData = audioPlayer.getSecondaryProgress();
            } else {
                bufferedProgressData = null;
            }
            updateLiveDataRegistration(5, bufferedProgressData);
            // An unset buffered value becomes 0.
            bufferedProgress = ViewDataBinding.safeUnbox(bufferedProgressData != null ? (Integer) bufferedProgressData.getValue() : null);
        } else {
            bufferedProgress = 0;
        }
        int progress;
        // Example: only progress changes, so the pass starts with 0x400. With seekable true, bit
        // 32 is set and progress is read and shown. With seekable false, bit 31 is set instead,
        // this block is skipped and the seek bar gets 0.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            LiveData progressData;
            if (audioPlayer != null) {
                progressData = audioPlayer.getProgress();
            } else {
                progressData = null;
            }
            updateLiveDataRegistration(10, progressData);
            progress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
        } else {
            progress = 0;
        }
        long progressFlags = dirtyFlags & 0x601400L;
        // Progress is forced to 0 whenever hasProgress is false. It is also zeroed when no bit of
        // 0x601400 is dirty, but then the setter is skipped anyway.
        if (progressFlags == 0L || !hasProgress) {
            progress = 0;
        }
        long secondaryProgressFlags = dirtyFlags & 0x601020L;
        int secondaryProgress;
        if (secondaryProgressFlags != 0L) {
            // The seek bar shows buffered progress as secondary progress only when hasProgress is
            // true, otherwise 0.
            secondaryProgress = !hasProgress ? 0 : bufferedProgress;
        } else {
            secondaryProgress = 0;
        }

        // Runs only on a full invalidate. Listeners and the fixed white icon and label colour are
        // set once, not on every view model change.
        if ((dirtyFlags & 0x400000L) != 0L) {
            // Pairs each view with its ClickHandler. The id, not the listener field's name,
            // decides what onItemClick runs.
            this.previewFrame.setOnClickListener(this.onPlayClickListener);
            this.skipBackButton.setOnClickListener(this.onPreviousClickListener);
            this.rewindButton.setOnClickListener(this.onRewindClickListener);
            this.playButton.setOnClickListener(this.onPlayPauseClickListener);
            this.fastForwardButton.setOnClickListener(this.onFastForwardClickListener);
            this.skipForwardButton.setOnClickListener(this.onStopClickListener);
            this.expandButtonFrame.setOnClickListener(this.onSkipForwardClickListener);
            this.toolbarBinding.setIconColor("#FFFFFF");
            TextColorBindingAdapter.setTextColor(this.nowPlayingLabel, "#FFFFFF");
        }
        if ((dirtyFlags & 0x600200L) != 0L) {
            this.previewFrame.setVisibility(previewVisibility);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            // The carousel gets items, the transition listener and the view model in one call. All
            // three come from vM, so a null vM passes nulls.
            PlayBarCarouselKt.setPlayBarItems(this.playBarCarousel, carouselItems, itemTransitionListener, vM);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            this.cardContainer.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x600002L) != 0L) {
            TextBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x600080L) != 0L) {
            TextBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x600000L) != 0L) {
            // Runs only on a new view model or a full invalidate. A different audioPlayer inside
            // the same view model is not rebound to the seek bar here.
            SeekBarBindingAdapter.setAudioPlayer(this.progressSeekBar, audioPlayer);
            // The card receives the same PhoneAndTabletPlayBarVM as this binding. It is set before
            // executeBindingsOn below, so it binds in this pass.
            this.expandableCardBinding.setViewModel(vM);
            TextBindingAdapter.setText(this.nowPlayingLabel, scheduleProgrammeNowplaying);
            BlockLabelBindingAdapter.setFontSize(this.nowPlayingLabel, blockLabelFontSize);
        }
        if (progressFlags != 0L) {
            ProgressBindingAdapter.setProgress(this.progressSeekBar, progress);
        }
        if (secondaryProgressFlags != 0L) {
            // Example: buffered progress fires (0x20). With seekable true, bit 34 is set and the
            // buffered value is read and applied; with seekable false, the seek bar's secondary
            // progress becomes 0.
            this.progressSeekBar.setSecondaryProgress(secondaryProgress);
        }
        if ((dirtyFlags & 0x602000L) != 0L) {
            // View.setAlpha exists only from API 11. Older builds skip it while setEnabled still
            // runs.
            if (getBuildSdkInt() >= 11) {
                this.skipBackButton.setAlpha(skipBackAlpha);
            }
            this.skipBackButton.setEnabled(skipBackEnabled);
        }
        if ((dirtyFlags & 0x600100L) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.rewindButton.setAlpha(seekAlpha);
                this.fastForwardButton.setAlpha(seekAlpha);
            }
            this.rewindButton.setEnabled(seekEnabled);
            this.fastForwardButton.setEnabled(seekEnabled);
        }
        // Only bit 19 or a full invalidate applies the description; a new view model leaves it
        // untouched.
        if ((dirtyFlags & 0x480000L) != 0L) {
            PlayButtonBindingAdapter.setContentDescription(this.playButton, mDescriptionContentDescription);
        }
        if ((dirtyFlags & 0x500000L) != 0L) {
            // The three labels are applied as one set; when strings is null, all three are null.
            PlayButtonBindingAdapter.setStateContentDescriptions(this.playButton, mStringsAccessHomePlayButton, mStringsAccessHomePauseButton, mStringsAccessHomeStopButton);
        }
        if ((dirtyFlags & 0x601008L) != 0L) {
            // The button state also depends on hasProgress, which is why bit 0x1000 is part of
            // this mask.
            PlayButtonBindingAdapter.setPlaybackState(this.playButton, playbackState, hasProgress);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.skipForwardButton.setAlpha(skipForwardAlpha);
            }
            this.skipForwardButton.setEnabled(skipForwardEnabled);
        }
        if ((dirtyFlags & 0x600800L) != 0L) {
            this.secondaryCardLayout.setVisibility(secondaryCardVisibility);
        }
        if ((dirtyFlags & 0x620041L) != 0L) {
            // One call for all three image values. A change in imageUrl (0x20000),
            // fallbackImageUrl (0x1) or placeholder (0x40) reloads the image.
            ImageBindingAdapter.loadImage(this.imageView, imageUrl, fallbackImageUrl, placeholder, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x600004L) != 0L) {
            TextBindingAdapter.setText(this.primaryLabelText, primaryLabel);
        }
        if ((dirtyFlags & 0x608000L) != 0L) {
            TextBindingAdapter.setText(this.secondaryLabelText, secondaryLabel);
        }
        // 0x440000 is toolbarViewModel (bit 18) or a full invalidate.
        if ((dirtyFlags & 0x440000L) != 0L) {
            this.toolbarBinding.setViewModel(toolbarViewModel);
        }
        // Included bindings run after this one, so variables set on them above (989, 1041) take
        // effect in the same pass.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.expandableCardBinding);
    }

    public PhoneAndTabletPlayBarBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 22 views. Indexes 0 to 19 come from this layout, and 20 and 21 from
        // the two includes set up in the static block.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private PhoneAndTabletPlayBarBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of local field ids (0 to 17) handled by onFieldChange. bindings[20] is
        // the toolbar include and bindings[4] the now playing label.
        super(bindingComponent, root, 18
                , (ToolbarCommonActionsBinding) bindings[20]
                , (AimTextView) bindings[4]
        );
        // Each entry is cast to the type this layout places at that index. A layout with different
        // view types fails here with a ClassCastException.
        this.frameContainer = (FrameLayout) bindings[0];
        // setTag(null) clears the layout tag mapBindings used to find each view.
        this.frameContainer.setTag(null);
        this.previewFrame = (FrameLayout) bindings[1];
        this.previewFrame.setTag(null);
        this.playBarCarousel = (PlayBarCarousel) bindings[10];
        this.playBarCarousel.setTag(null);
        this.cardContainer = (LinearLayout) bindings[11];
        this.cardContainer.setTag(null);
        this.titleText = (TextView) bindings[12];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[13];
        this.subtitleText.setTag(null);
        this.progressSeekBar = (AIMSeekBar) bindings[14];
        this.progressSeekBar.setTag(null);
        this.skipBackButton = (ImageView) bindings[15];
        this.skipBackButton.setTag(null);
        this.rewindButton = (ImageView) bindings[16];
        this.rewindButton.setTag(null);
        this.playButton = (AIMPlayAndProgressButton) bindings[17];
        this.playButton.setTag(null);
        this.fastForwardButton = (ImageView) bindings[18];
        this.fastForwardButton.setTag(null);
        this.skipForwardButton = (ImageView) bindings[19];
        this.skipForwardButton.setTag(null);
        this.toolbarContainer = (LinearLayoutCompat) bindings[2];
        this.toolbarContainer.setTag(null);
        this.secondaryCardLayout = (LinearLayout) bindings[3];
        this.secondaryCardLayout.setTag(null);
        this.expandButtonFrame = (FrameLayout) bindings[5];
        this.expandButtonFrame.setTag(null);
        this.imageView = (AIMImageView) bindings[6];
        this.imageView.setTag(null);
        this.primaryLabelText = (TextView) bindings[7];
        this.primaryLabelText.setTag(null);
        this.secondaryLabelText = (TextView) bindings[8];
        this.secondaryLabelText.setTag(null);
        this.emptyFrame = (FrameLayout) bindings[9];
        this.emptyFrame.setTag(null);
        // The second include. The toolbar include at index 20 was passed to the base constructor.
        this.expandableCardBinding = (ExpandableCardBinding) bindings[21];
        // Both includes are registered as contained bindings of this one before the first pass.
        setContainedBinding(this.expandableCardBinding);
        setContainedBinding(this.toolbarBinding);
        this.nowPlayingLabel.setTag(null);
        // setRootTag ties root to this binding, so the binding can be found again from its root
        // view.
        setRootTag(root);
// listeners
        onStopClickListener = new ClickHandler(this, 7);
        // Created once here and reused. Each handler keeps this binding and its id for the
        // binding's whole life.
        onPreviousClickListener = new ClickHandler(this, 3);
        onRewindClickListener = new ClickHandler(this, 4);
        onPlayClickListener = new ClickHandler(this, 1);
        onPlayPauseClickListener = new ClickHandler(this, 5);
        onFastForwardClickListener = new ClickHandler(this, 6);
        onSkipForwardClickListener = new ClickHandler(this, 2);
        // The first executeBindings then binds every view and registers all observers.
        invalidateAll();
    }

    static {
        // 22 matches the binding count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The toolbar layout goes inside view 2 (toolbarContainer) at binding index 20. The
        // expandable card goes inside view 9 (emptyFrame) at index 21.
        sIncludes.setIncludes(2, new String[]{"toolbar_common_actions"}, new int[]{20}, new int[]{R.layout.toolbar_common_actions});
        sIncludes.setIncludes(9, new String[]{"playbar_expandable_card"}, new int[]{21}, new int[]{R.layout.playbar_expandable_card});
        sViewsWithIds = null;
    }

}
