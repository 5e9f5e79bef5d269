/*
 * Binds a play bar layout to a PhoneAndTabletPlayBarVM and the player objects reached through it,
 * keeping texts, artwork, progress, button states and visibilities in step with LiveData values.
 * Setters and LiveData callbacks only set bits in a shared dirtyFlags mask under the object's lock
 * and then request a rebind. executeBindings later takes and clears that mask, re-reads only the
 * values whose bits are set, re-registers their LiveData observers and pushes the results into the
 * views. Clicks go through ClickHandler instances whose numeric ids select a view-model or player
 * action in onItemClick. Two included layouts, a toolbar and an expandable card, receive forwarded
 * invalidation, lifecycle owner and pending-binding checks, and their own bindings run at the end
 * of each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import adapters.BlockLabelBindingAdapter;
import adapters.ColorBindingAdapter;
import bindingadapters.PlayButtonBindingAdapter;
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
import generated.BR;
import com.renvolia.templateapp.R;
import images.ImageBindingAdapter;
import media.playback.PlayerEvent;
import player.PlayerViewModel;
import app.queue.QueueItem;

import java.util.List;

/**
 * Observed slots 0 to 17 each own the dirty bit 1 << slot; slot 14 is the included toolbar binding
 * and the others hold LiveData. Bits 18 to 21 (0x40000, 0x80000, 0x100000, 0x200000) mark the
 * toolbar view model, content description source, strings and view model setters. Bit 22
 * (0x400000) means everything must be rebound, and bits from 0x800000 upward are set only inside
 * executeBindings.
 */
public class PhoneAndTabletPlayBarBinding extends BasePlayBarBinding implements ClickHandler.Callback {

    @NonNull
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayoutCompat buttonRow;
    @NonNull
    private final FrameLayout headerFrame;
    @NonNull
    private final LinearLayout expandableContainer;
    @NonNull
    private final TextView detailText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final FrameLayout playbarFrame;
    @NonNull
    private final LinearLayout bottomLinear;
    @NonNull
    private final AIMImageView logoImage;
    @NonNull
    private final AIMImageView artworkImage;
    @NonNull
    private final AIMSeekBar progressBar;
    /**
     * Child binding taken from slot 23; executeBindings hands it the same view model and runs its
     * bindings after this binding's own views are updated.
     */
    @NonNull
    private final ExpandableCardBinding expandableCardBinding;
    @NonNull
    private final PlayBarCarousel carousel;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final ImageView skipBackButton;
    @NonNull
    private final ImageView skipForwardButton;
    /**
     * Receives three kinds of data from executeBindings: a content description, the
     * play/pause/stop state descriptions and the playback state together with the seekable flag.
     */
    @NonNull
    private final AIMPlayAndProgressButton playPauseButton;
    @NonNull
    private final ImageView previousButton;
    @NonNull
    private final ImageView nextButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final FrameLayout shareFrame;
    @NonNull
    private final FrameLayout stopFrame;
    // click handlers
    @NonNull
    private final View.OnClickListener previousClickListener;
    @NonNull
    private final View.OnClickListener stopClickListener;
    @NonNull
    private final View.OnClickListener nextClickListener;
    @NonNull
    private final View.OnClickListener skipBackClickListener;
    @NonNull
    private final View.OnClickListener closeClickListener;
    @NonNull
    private final View.OnClickListener skipForwardClickListener;
    @NonNull
    private final View.OnClickListener shareClickListener;
    @NonNull
    private final View.OnClickListener playPauseClickListener;
    @NonNull
    private final FrameLayout closeFrame;
    // one bit per observed field or variable; higher bits record which branch a conditional binding took
    private long dirtyFlags = -1;

    static {
        // Sized to the 24 slots that mapBindings returns: slots 0 to 21 are views of this layout,
        // and slots 22 and 23 hold the two included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The view in slot 2, buttonRow, hosts the toolbar_common_actions include, whose binding
        // is stored in slot 22.
        sIncludes.setIncludes(
                2,
                new String[]{"toolbar_common_actions"},
                new int[]{22},
                new int[]{R.layout.toolbar_common_actions});
        // The view in slot 11, playbarFrame, hosts the playbar_expandable_card include, whose
        // binding is stored in slot 23.
        sIncludes.setIncludes(
                11,
                new String[]{"playbar_expandable_card"},
                new int[]{23},
                new int[]{R.layout.playbar_expandable_card});
        // No extra views are looked up by id alone, so every reference comes from binding tags or
        // the two includes.
        sViewsWithIds = null;
    }

    public PhoneAndTabletPlayBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Maps the inflated root into a 24-element array first, then delegates so the private
        // constructor can cast each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private PhoneAndTabletPlayBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
                                         final Object[] bindings) {
        // 18 is the count of observed local slots and matches cases 0 to 17 in onFieldChange;
        // slots 22 and 6 become the base class's toolbarBinding and nowPlayingLabel.
        super(bindingComponent, root, 18
                , (ToolbarCommonActionsBinding) bindings[22]
                , (AimTextView) bindings[6]
        );
        headerFrame = (FrameLayout) bindings[0];
        // Each setTag(null) removes the lookup tag mapBindings used to find the view, once the
        // reference has been stored in a field.
        headerFrame.setTag(null);
        closeFrame = (FrameLayout) bindings[1];
        closeFrame.setTag(null);
        titleText = (TextView) bindings[10];
        titleText.setTag(null);
        playbarFrame = (FrameLayout) bindings[11];
        playbarFrame.setTag(null);
        expandableCardBinding = (ExpandableCardBinding) bindings[23];
        // Records the card binding as a child of this binding, as is done for the toolbar a few
        // lines below.
        setContainedBinding(expandableCardBinding);
        carousel = (PlayBarCarousel) bindings[12];
        carousel.setTag(null);
        expandableContainer = (LinearLayout) bindings[13];
        expandableContainer.setTag(null);
        subtitleText = (TextView) bindings[14];
        subtitleText.setTag(null);
        timeText = (TextView) bindings[15];
        timeText.setTag(null);
        progressBar = (AIMSeekBar) bindings[16];
        progressBar.setTag(null);
        skipBackButton = (ImageView) bindings[17];
        skipBackButton.setTag(null);
        skipForwardButton = (ImageView) bindings[18];
        skipForwardButton.setTag(null);
        playPauseButton = (AIMPlayAndProgressButton) bindings[19];
        playPauseButton.setTag(null);
        buttonRow = (LinearLayoutCompat) bindings[2];
        buttonRow.setTag(null);
        previousButton = (ImageView) bindings[20];
        previousButton.setTag(null);
        nextButton = (ImageView) bindings[21];
        nextButton.setTag(null);
        shareFrame = (FrameLayout) bindings[3];
        shareFrame.setTag(null);
        artworkImage = (AIMImageView) bindings[4];
        artworkImage.setTag(null);
        bottomLinear = (LinearLayout) bindings[5];
        bottomLinear.setTag(null);
        stopFrame = (FrameLayout) bindings[7];
        stopFrame.setTag(null);
        logoImage = (AIMImageView) bindings[8];
        logoImage.setTag(null);
        detailText = (TextView) bindings[9];
        detailText.setTag(null);
        setContainedBinding(toolbarBinding);
        nowPlayingLabel.setTag(null);
        // Stores this binding on the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // click handlers
        previousClickListener = new ClickHandler(this, 7);
        stopClickListener = new ClickHandler(this, 3);
        nextClickListener = new ClickHandler(this, 8);
        skipBackClickListener = new ClickHandler(this, 4);
        closeClickListener = new ClickHandler(this, 1);
        skipForwardClickListener = new ClickHandler(this, 5);
        shareClickListener = new ClickHandler(this, 2);
        playPauseClickListener = new ClickHandler(this, 6);
        // Replaces the initial -1 with the full-rebind bit, so the first pass binds every value
        // and also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of dirtyFlags; the two child checks run outside it, and
        // any one nonzero source is enough to report pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (expandableCardBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough here because 0x400000 is part of every mask
            // tested in executeBindings. For example, 0x400000 & 0x620041 is nonzero, so the image
            // block runs.
            dirtyFlags = 0x400000L;
        }
        // Children are invalidated as well so their views rebind in the same pass; requestRebind
        // then schedules executeBindings.
        toolbarBinding.invalidateAll();
        expandableCardBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Each helper below sets bit 1 << localFieldId for BR._all only and ignores other field
        // ids. What that bit refreshes is decided by the masks in executeBindings and by the
        // LiveData registered on that slot there, not by the helper's name. Returning true tells
        // the framework a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onStatusTextChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onPlaybackStatusChanged((MutableLiveData<PlayerEvent.PlaybackState>) object, fieldId);
            case 4:
                return onChaptersChanged((MutableLiveData<List<QueueItem>>) object, fieldId);
            case 5:
                return onDurationChanged((MutableLiveData<Integer>) object, fieldId);
            case 6:
                return onProgressChanged((MutableLiveData<Integer>) object, fieldId);
            case 7:
                return onImageUrlChanged((MutableLiveData<String>) object, fieldId);
            case 8:
                return onIsFavouriteChanged((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onCurrentItemChanged((MutableLiveData<PlayBarItemVM>) object, fieldId);
            case 10:
                return onPositionChanged((MutableLiveData<Integer>) object, fieldId);
            case 11:
                return onIsBufferingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onIsSeekingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onIsPlayingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 14:
                return onToolbarBindingChanged((ToolbarCommonActionsBinding) object, fieldId);
            case 15:
                return onLogoUrlChanged((MutableLiveData<String>) object, fieldId);
            case 16:
                return onIsLiveChanged((MutableLiveData<Boolean>) object, fieldId);
            case 17:
                return onSecondaryTitleChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 16 sets 0x10000; the only mask containing it is 0x610000, which re-reads
     * getHasNextItems and updates the alpha and enabled state of nextButton.
     */
    private boolean onIsLiveChanged(MutableLiveData<Boolean> isLive, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 sets 0x400, which is part of 0x601400. When the player is seekable, that block sets
     * branch bit 0x100000000, and the pass then re-reads getProgress for progressBar.
     */
    private boolean onPositionChanged(MutableLiveData<Integer> position, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 sets 0x800, covered by mask 0x600800, which re-reads getControlsEnabled and sets the
     * visibility of bottomLinear.
     */
    private boolean onIsBufferingChanged(MutableLiveData<Boolean> isBuffering, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 sets 0x8, covered by 0x601008; the AudioPlayer playback state is re-read and pushed
     * to playPauseButton together with isSeekable.
     */
    private boolean onPlaybackStatusChanged(MutableLiveData<PlayerEvent.PlaybackState> playbackState, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 sets 0x80, covered by 0x600080, which re-reads the AudioPlayer time text into
     * timeText.
     */
    private boolean onImageUrlChanged(MutableLiveData<String> imageUrl, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 appears in none of the masks tested by executeBindings. Setting it keeps
     * hasPendingBindings true until the next pass, which always ends by running the toolbar's own
     * bindings.
     */
    private boolean onToolbarBindingChanged(ToolbarCommonActionsBinding toolbarCommonActionsBinding, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 sets 1 << 15, that is 0x8000, which is part of 0x608000 and re-reads the
     * PlayerViewModel title into titleText.
     */
    private boolean onLogoUrlChanged(final MutableLiveData<String> logoUrl, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                //noinspection PointlessBitwiseExpression
                dirtyFlags |= 1L << 15;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 sets 0x10, covered by 0x600010, which re-reads the queue items and item transition
     * listener and pushes them to the carousel.
     */
    private boolean onChaptersChanged(MutableLiveData<List<QueueItem>> chapters, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 sets 0x40, part of 0x620041; the image block re-reads all three image values and
     * reloads logoImage.
     */
    private boolean onProgressChanged(MutableLiveData<Integer> playbackProgress, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 sets 0x1, also part of 0x620041, so a change here reloads logoImage just as slots 6
     * and 17 do.
     */
    private boolean onTitleChanged(MutableLiveData<String> title, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 sets 0x1000, which reaches several blocks: expandableContainer visibility, the play
     * button state and the branch bits that decide whether progress and secondary progress are
     * read at all.
     */
    private boolean onIsSeekingChanged(MutableLiveData<Boolean> isSeeking, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 sets 0x20, covered by 0x601020. Secondary progress is re-read only when the seekable
     * branch bit 0x400000000 results.
     */
    private boolean onDurationChanged(MutableLiveData<Integer> playbackDuration, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 sets 1 << 17, that is 0x20000, the third bit of the image mask 0x620041.
     */
    private boolean onSecondaryTitleChanged(MutableLiveData<String> secondaryTitle, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                //noinspection PointlessBitwiseExpression
                dirtyFlags |= 1L << 17;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 sets 0x2000, covered by 0x602000, which re-reads getHasPreviousItems and drives the
     * alpha and enabled state of skipBackButton.
     */
    private boolean onIsPlayingChanged(MutableLiveData<Boolean> isPlaying, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 sets 0x100, covered by 0x600100, which re-reads the AudioPlayer skip-enabled flag for
     * both skipForwardButton and previousButton.
     */
    private boolean onIsFavouriteChanged(MutableLiveData<Boolean> isFavourite, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 sets 0x200, covered by 0x600200, which re-reads getSelectedItem and shows or hides
     * closeFrame.
     */
    private boolean onCurrentItemChanged(final MutableLiveData<PlayBarItemVM> currentItem, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 sets 0x2, covered by 0x600002, which re-reads the AudioPlayer subtitle into
     * subtitleText.
     */
    private boolean onSubtitleChanged(MutableLiveData<String> subtitle, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 sets 0x4, covered by 0x600004, which re-reads the PlayerViewModel detail text into
     * detailText.
     */
    private boolean onStatusTextChanged(MutableLiveData<String> statusText, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included bindings observe their LiveData under the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        expandableCardBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onItemClick(final int sourceId, final View callBackTag) {
        //noinspection SwitchIntDef
        switch (sourceId) {
            // Close frame click: dismissPlayBar.
            case 1: {
                final PhoneAndTabletPlayBarVM viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.dismissPlayBar();
                }
                break;
            }
            case 2: {
                final PhoneAndTabletPlayBarVM viewModel1 = this.viewModel;
                final boolean viewModel1NotNull = viewModel1 != null;
                if (viewModel1NotNull) {
                    viewModel1.onShareClick();
                }
                break;
            }
            case 3: {
                final PhoneAndTabletPlayBarVM viewModel2 = this.viewModel;
                final boolean viewModel2NotNull = viewModel2 != null;
                if (viewModel2NotNull) {
                    viewModel2.onStopClick();
                }
                break;
            }
            // skipBackButton's listener calls the view model's playPrevious. This differs from id
            // 7, which calls the player view model's onPreviousClick.
            case 4: {
                final PhoneAndTabletPlayBarVM viewModel3 = this.viewModel;
                final boolean viewModel3NotNull = viewModel3 != null;
                if (viewModel3NotNull) {
                    viewModel3.playPrevious();
                }
                break;
            }
            // skipForwardButton's listener routes through the play bar VM to the player view
            // model's onSkipForwardClick.
            case 5: {
                final PhoneAndTabletPlayBarVM viewModelPab = this.viewModel;
                final boolean viewModelPabNotNull = viewModelPab != null;
                if (viewModelPabNotNull) {
                    final TAPlayBarVM playbar = viewModelPab.getPlayBarVm();
                    final boolean playbarNotNull = playbar != null;
                    if (playbarNotNull) {
                        final PlayerViewModel playerViewModel = playbar.getPlayerViewModel();
                        final boolean playerViewModelNotNull = playerViewModel != null;
                        if (playerViewModelNotNull) {
                            playerViewModel.onSkipForwardClick();
                        }
                    }
                }
                break;
            }
            // playPauseButton's listener goes one step further than ids 5 and 7 and toggles
            // playback on the AudioPlayer itself.
            case 6: {
                final PhoneAndTabletPlayBarVM viewModelPab = this.viewModel;
                final boolean viewModelPabNotNull = viewModelPab != null;
                if (viewModelPabNotNull) {
                    final TAPlayBarVM playbar = viewModelPab.getPlayBarVm();
                    final boolean playbarNotNull = playbar != null;
                    if (playbarNotNull) {
                        final PlayerViewModel playerViewModel = playbar.getPlayerViewModel();
                        final boolean playerViewModelNotNull = playerViewModel != null;
                        if (playerViewModelNotNull) {
                            final AudioPlayer audioPlayer = playerViewModel.getAudioPlayer();
                            final boolean audioPlayerNotNull = audioPlayer != null;
                            if (audioPlayerNotNull) {
                                audioPlayer.togglePlayback();
                            }
                        }
                    }
                }
                break;
            }
            // previousButton's listener uses the same chain as id 5 but calls onPreviousClick.
            case 7: {
                final PhoneAndTabletPlayBarVM viewModelPab = this.viewModel;
                final boolean viewModelPabNotNull = viewModelPab != null;
                if (viewModelPabNotNull) {
                    final TAPlayBarVM playbar = viewModelPab.getPlayBarVm();
                    final boolean playbarNotNull = playbar != null;
                    if (playbarNotNull) {
                        final PlayerViewModel playerViewModel = playbar.getPlayerViewModel();
                        final boolean playerViewModelNotNull = playerViewModel != null;
                        if (playerViewModelNotNull) {
                            playerViewModel.onPreviousClick();
                        }
                    }
                }
                break;
            }
            // nextButton's listener calls playNext on the view model.
            case 8: {
                final PhoneAndTabletPlayBarVM viewModel4 = this.viewModel;
                final boolean viewModel4NotNull = viewModel4 != null;
                if (viewModel4NotNull) {
                    viewModel4.playNext();
                }
                break;
            }
        }
    }

    @Override
    public void setContentDescriptionSource(@Nullable final ContentDescriptionSource contentDescriptionSource) {
        // The field is stored before the bit is set, so the pass triggered by requestRebind copies
        // the new value. Bit 0x80000 is only tested through mask 0x480000, which updates the play
        // button's content description.
        this.contentDescriptionSource = contentDescriptionSource;
        synchronized (this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.contentDescriptionSource);
        super.requestRebind();
    }

    @Override
    public void setStrings(@Nullable final Languages.Language.Strings strings) {
        // Bit 0x100000 is only tested through mask 0x500000, which reads the three play/pause/stop
        // accessibility strings.
        this.strings = strings;
        synchronized (this) {
            //noinspection PointlessBitwiseExpression
            dirtyFlags |= 1L << 20;
        }
        notifyPropertyChanged(BR.strings);
        super.requestRebind();
    }

    @Override
    public void setToolbarViewModel(@Nullable final ToolbarViewVM toolbarViewModel) {
        // Bit 0x40000 is only tested through mask 0x440000, which hands the value to the toolbar
        // binding.
        this.toolbarViewModel = toolbarViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final PhoneAndTabletPlayBarVM viewModel) {
        // Bit 0x200000 is part of every mask that reads through the view model (all starting 0x6).
        // A new view model therefore re-reads every derived value and re-registers each LiveData
        // slot on the new objects.
        this.viewModel = viewModel;
        synchronized (this) {
            //noinspection PointlessBitwiseExpression
            dirtyFlags |= 1L << 21;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask under the lock means changes arriving during this pass set
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Local copies keep the whole pass on one set of values, even if a setter replaces a field
        // meanwhile.
        final ToolbarViewVM toolbarViewModel = this.toolbarViewModel;
        final ContentDescriptionSource contentDescriptionSource = this.contentDescriptionSource;
        final Languages.Language.Strings strings = this.strings;
        final PhoneAndTabletPlayBarVM viewModel = this.viewModel;

        String playButtonContentDescription;
        // The value from getColor becomes the play button's content description; it stays null
        // when the source is null or neither 0x80000 nor 0x400000 is dirty.
        if ((dirtyFlags & 0x480000L) != 0L && contentDescriptionSource != null) {
            playButtonContentDescription = contentDescriptionSource.getColor();
        } else {
            playButtonContentDescription = null;
        }
        String access_home_play_button;
        String access_home_stop_button;
        String access_home_pause_button;
        // All three strings are read together because one adapter call at the end applies all of
        // them.
        if ((dirtyFlags & 0x500000L) != 0L && strings != null) {
            access_home_stop_button = strings.getAccess_home_stop_button();
            access_home_play_button = strings.getAccess_home_play_button();
            access_home_pause_button = strings.getAccess_home_pause_button();
        } else {
            access_home_pause_button = null;
            access_home_stop_button = null;
            access_home_play_button = null;
        }

        // Every local below is assigned on every path. The 0, null and false defaults only land in
        // branches whose matching apply step, guarded by the same mask, is skipped.
        boolean isSeekable;
        boolean nextEnabled;
        float nextAlpha;
        int bottomLinearVisibility;
        PlayerEvent.PlaybackState playbackState;
        Integer imagePlaceholder;
        int closeFrameVisibility;
        String titleValue;
        String detailValue;
        int expandableContainerVisibility;
        Float blockLabelFontSize;
        List<QueueItem> queueItems;
        String nowPlayingText;
        ItemTransitionListener itemTransitionListener;
        String timeValue;
        String subtitleValue;
        AudioPlayer audioPlayer;
        String imageSecondaryUrl;
        String imageUrl;
        float skipBackAlpha;
        boolean skipBackEnabled;
        float skipAlpha;
        boolean skipEnabled;
        // 0x63bfff covers every observed slot except 14, plus the view model and full-rebind bits;
        // when none is set, every derived value takes its default.
        if ((dirtyFlags & 0x63bfffL) != 0L) {
            if ((dirtyFlags & 0x600010L) != 0L) {
                LiveData<List<QueueItem>> queueItemsData;
                if (viewModel != null) {
                    itemTransitionListener = viewModel.getItemTransitionListener();
                    queueItemsData = viewModel.getQueueItems();
                } else {
                    itemTransitionListener = null;
                    queueItemsData = null;
                }
                // updateLiveDataRegistration moves slot 4's observer to this LiveData, or drops it
                // when null, so callbacks always come from the current view model's queue.
                updateLiveDataRegistration(4, queueItemsData);
                if (queueItemsData != null) {
                    queueItems = queueItemsData.getValue();
                } else {
                    queueItems = null;
                }
            } else {
                itemTransitionListener = null;
                queueItems = null;
            }
            // 0x6295ef gathers the slots reached through getPlayBarVm (0 to 3, 5 to 8, 10, 12, 15
            // and 17), so the play bar VM is fetched once for all of them.
            if ((dirtyFlags & 0x6295efL) != 0L) {
                TAPlayBarVM playbar;
                if (viewModel != null) {
                    playbar = viewModel.getPlayBarVm();
                } else {
                    playbar = null;
                }
                // Strings and style are plain getters with no observed slot, so they refresh only
                // when the view model changes or on a full rebind.
                if ((dirtyFlags & 0x600000L) != 0L) {
                    Languages.Language.Strings playbarStrings;
                    Styles.Style style;
                    if (playbar != null) {
                        playbarStrings = playbar.getStrings();
                        style = playbar.getStyle();
                    } else {
                        playbarStrings = null;
                        style = null;
                    }
                    nowPlayingText = playbarStrings != null ? playbarStrings.getSchedule_programme_nowplaying() : null;
                    if (style != null) {
                        blockLabelFontSize = style.getBlockLabelFontSize();
                    } else {
                        blockLabelFontSize = null;
                    }
                } else {
                    nowPlayingText = null;
                    blockLabelFontSize = null;
                }
                PlayerViewModel playerViewModel;
                if (playbar != null) {
                    playerViewModel = playbar.getPlayerViewModel();
                } else {
                    playerViewModel = null;
                }
                // The three image values share one reload. A change on any of slots 0, 6 or 17
                // re-registers and re-reads all three before logoImage is loaded again.
                if ((dirtyFlags & 0x620041L) != 0L) {
                    LiveData<String> imageSecondaryUrlData;
                    LiveData<Integer> imagePlaceholderData;
                    LiveData<String> imageUrlData;
                    if (playerViewModel != null) {
                        imageSecondaryUrlData = playerViewModel.getImageSecondaryUrl();
                        imagePlaceholderData = playerViewModel.getImagePlaceholder();
                        imageUrlData = playerViewModel.getImageUrl();
                    } else {
                        imageUrlData = null;
                        imageSecondaryUrlData = null;
                        imagePlaceholderData = null;
                    }
                    updateLiveDataRegistration(0, imageSecondaryUrlData);
                    updateLiveDataRegistration(6, imagePlaceholderData);
                    updateLiveDataRegistration(17, imageUrlData);
                    if (imageSecondaryUrlData != null) {
                        imageSecondaryUrl = imageSecondaryUrlData.getValue();
                    } else {
                        imageSecondaryUrl = null;
                    }
                    if (imagePlaceholderData != null) {
                        imagePlaceholder = imagePlaceholderData.getValue();
                    } else {
                        imagePlaceholder = null;
                    }
                    if (imageUrlData != null) {
                        imageUrl = imageUrlData.getValue();
                    } else {
                        imageUrl = null;
                    }
                } else {
                    imageUrl = null;
                    imageSecondaryUrl = null;
                    imagePlaceholder = null;
                }
                // Detail text uses slot 2 and is read from the PlayerViewModel, not from the
                // AudioPlayer.
                if ((dirtyFlags & 0x600004L) != 0L) {
                    LiveData<String> detailData;
                    if (playerViewModel != null) {
                        detailData = playerViewModel.getDetailText();
                    } else {
                        detailData = null;
                    }
                    updateLiveDataRegistration(2, detailData);
                    if (detailData != null) {
                        detailValue = detailData.getValue();
                    } else {
                        detailValue = null;
                    }
                } else {
                    detailValue = null;
                }
                // 0x6015aa covers slots 1, 3, 5, 7, 8, 10 and 12, all read from the AudioPlayer,
                // so the player is fetched once for them.
                if ((dirtyFlags & 0x6015aaL) != 0L) {
                    if (playerViewModel != null) {
                        audioPlayer = playerViewModel.getAudioPlayer();
                    } else {
                        audioPlayer = null;
                    }
                    if ((dirtyFlags & 0x600002L) != 0L) {
                        LiveData<String> subtitleData;
                        if (audioPlayer != null) {
                            subtitleData = audioPlayer.getSubtitle();
                        } else {
                            subtitleData = null;
                        }
                        updateLiveDataRegistration(1, subtitleData);
                        if (subtitleData != null) {
                            subtitleValue = subtitleData.getValue();
                        } else {
                            subtitleValue = null;
                        }
                    } else {
                        subtitleValue = null;
                    }
                    // The playback state is re-read when seekable (0x1000) changes too, because
                    // setPlaybackState takes both values and both must be current.
                    if ((dirtyFlags & 0x601008L) != 0L) {
                        LiveData<PlayerEvent.PlaybackState> playbackStateData;
                        if (audioPlayer != null) {
                            playbackStateData = audioPlayer.getPlaybackState();
                        } else {
                            playbackStateData = null;
                        }
                        updateLiveDataRegistration(3, playbackStateData);
                        if (playbackStateData != null) {
                            playbackState = playbackStateData.getValue();
                        } else {
                            playbackState = null;
                        }
                    } else {
                        playbackState = null;
                    }
                    if ((dirtyFlags & 0x600080L) != 0L) {
                        LiveData<String> timeData;
                        if (audioPlayer != null) {
                            timeData = audioPlayer.getTimeText();
                        } else {
                            timeData = null;
                        }
                        updateLiveDataRegistration(7, timeData);
                        if (timeData != null) {
                            timeValue = timeData.getValue();
                        } else {
                            timeValue = null;
                        }
                    } else {
                        timeValue = null;
                    }
                    // Skip-enabled drives alpha 1.0 when true and 0.5 when false. For example, a
                    // null LiveData unboxes to false, giving half-transparent, disabled buttons.
                    long skipDirtyFlags = dirtyFlags & 0x600100L;
                    if (skipDirtyFlags != 0L) {
                        LiveData<Boolean> skipEnabledData;
                        if (audioPlayer != null) {
                            skipEnabledData = audioPlayer.getSkipEnabled();
                        } else {
                            skipEnabledData = null;
                        }
                        updateLiveDataRegistration(8, skipEnabledData);
                        // safeUnbox turns a null Boolean into false, so a missing player or an
                        // unset value disables skipping.
                        skipEnabled = safeUnbox(skipEnabledData != null ? skipEnabledData.getValue() : null);
                        if (skipDirtyFlags != 0L) {
                            dirtyFlags |= skipEnabled ? 0x1000000L : 0x800000L;
                        }
                        if (skipEnabled) {
                            skipAlpha = 1.0F;
                        } else {
                            skipAlpha = 0.5F;
                        }
                    } else {
                        skipAlpha = 0.0F;
                        skipEnabled = false;
                    }
                    // Seekable is read whenever it or a value it gates is dirty: progress 0x400,
                    // secondary progress 0x20 or playback state 0x8.
                    if ((dirtyFlags & 0x601428L) != 0L) {
                        LiveData<Boolean> seekableData;
                        if (audioPlayer != null) {
                            seekableData = audioPlayer.getSeekable();
                        } else {
                            seekableData = null;
                        }
                        updateLiveDataRegistration(12, seekableData);
                        isSeekable = safeUnbox(seekableData != null ? seekableData.getValue() : null);
                        // The branch bit chosen here decides whether progress is read later. For
                        // example, slot 10 firing with seekable true gives local flags 0x400 then
                        // 0x100000000, so the pass reads getProgress; with seekable false it sets
                        // 0x80000000 and progress stays 0.
                        if ((dirtyFlags & 0x601400L) != 0L) {
                            if (isSeekable) {
                                dirtyFlags |= 0x100000000L;
                            } else {
                                dirtyFlags |= 0x80000000L;
                            }
                        }
                        // Same scheme for secondary progress: 0x400000000 only when seekable,
                        // which is the sole trigger for the getSecondaryProgress read below.
                        if ((dirtyFlags & 0x601020L) != 0L) {
                            if (isSeekable) {
                                dirtyFlags |= 0x400000000L;
                            } else {
                                dirtyFlags |= 0x200000000L;
                            }
                        }
                        if ((dirtyFlags & 0x601000L) != 0L) {
                            dirtyFlags |= isSeekable ? 0x4000000000L : 0x2000000000L;
                        }
                        if ((dirtyFlags & 0x601000L) != 0L) {
                            // INVISIBLE rather than GONE keeps the container's space in the layout
                            // when the player is not seekable.
                            expandableContainerVisibility = isSeekable ? View.VISIBLE : View.INVISIBLE;
                        } else {
                            expandableContainerVisibility = 0;
                        }
                    } else {
                        isSeekable = false;
                        expandableContainerVisibility = 0;
                    }
                } else {
                    skipAlpha = 0.0F;
                    subtitleValue = null;
                    isSeekable = false;
                    expandableContainerVisibility = 0;
                    audioPlayer = null;
                    playbackState = null;
                    timeValue = null;
                    skipEnabled = false;
                }
                // Slot 15 watches the PlayerViewModel title; its bit 0x8000 is part of 0x608000.
                if ((dirtyFlags & 0x608000L) != 0L) {
                    LiveData<String> titleData;
                    if (playerViewModel != null) {
                        titleData = playerViewModel.getTitle();
                    } else {
                        titleData = null;
                    }
                    updateLiveDataRegistration(15, titleData);
                    if (titleData != null) {
                        titleValue = titleData.getValue();
                    } else {
                        titleValue = null;
                    }
                } else {
                    titleValue = null;
                }
            } else {
                skipAlpha = 0.0F;
                titleValue = null;
                subtitleValue = null;
                isSeekable = false;
                detailValue = null;
                expandableContainerVisibility = 0;
                nowPlayingText = null;
                blockLabelFontSize = null;
                imageUrl = null;
                imageSecondaryUrl = null;
                audioPlayer = null;
                playbackState = null;
                timeValue = null;
                imagePlaceholder = null;
                skipEnabled = false;
            }
            // The close frame is shown only when the selected item LiveData exists and holds a
            // non-null value.
            long currentItemDirtyFlags = dirtyFlags & 0x600200L;
            if (currentItemDirtyFlags != 0L) {
                LiveData<PlayBarItemVM> currentItemData;
                if (viewModel != null) {
                    currentItemData = viewModel.getSelectedItem();
                } else {
                    currentItemData = null;
                }
                updateLiveDataRegistration(9, currentItemData);
                boolean hasCurrentItem = (currentItemData != null ? currentItemData.getValue() : null) != null;
                if (currentItemDirtyFlags != 0L) {
                    dirtyFlags |= hasCurrentItem ? 0x4000000L : 0x2000000L;
                }
                if (!hasCurrentItem) {
                    closeFrameVisibility = View.INVISIBLE;
                } else {
                    closeFrameVisibility = View.VISIBLE;
                }
            } else {
                closeFrameVisibility = 0;
            }
            // Controls-enabled toggles bottomLinear between VISIBLE and INVISIBLE; a null value
            // unboxes to false and hides the row.
            long bottomLinearDirtyFlags = dirtyFlags & 0x600800L;
            if (bottomLinearDirtyFlags != 0L) {
                LiveData<Boolean> showBottomBarData;
                if (viewModel != null) {
                    showBottomBarData = viewModel.getControlsEnabled();
                } else {
                    showBottomBarData = null;
                }
                updateLiveDataRegistration(11, showBottomBarData);
                boolean showBottomBar = safeUnbox(showBottomBarData != null ? showBottomBarData.getValue() : null);
                if (bottomLinearDirtyFlags != 0L) {
                    dirtyFlags |= showBottomBar ? 0x40000000L : 0x20000000L;
                }
                if (!showBottomBar) {
                    bottomLinearVisibility = View.INVISIBLE;
                } else {
                    bottomLinearVisibility = View.VISIBLE;
                }
            } else {
                bottomLinearVisibility = 0;
            }
            // Has-previous-items drives skipBackButton only, with 1.0 or 0.5 alpha.
            long skipBackDirtyFlags = dirtyFlags & 0x602000L;
            if (skipBackDirtyFlags != 0L) {
                LiveData<Boolean> skipBackEnabledData;
                if (viewModel != null) {
                    skipBackEnabledData = viewModel.getHasPreviousItems();
                } else {
                    skipBackEnabledData = null;
                }
                updateLiveDataRegistration(13, skipBackEnabledData);
                skipBackEnabled = safeUnbox(skipBackEnabledData != null ? skipBackEnabledData.getValue() : null);
                if (skipBackDirtyFlags != 0L) {
                    dirtyFlags |= skipBackEnabled ? 0x10000000L : 0x8000000L;
                }
                if (skipBackEnabled) {
                    skipBackAlpha = 1.0F;
                } else {
                    skipBackAlpha = 0.5F;
                }
            } else {
                skipBackAlpha = 0.0F;
                skipBackEnabled = false;
            }
            // Has-next-items uses slot 16 and drives nextButton with the same 1.0 or 0.5 alpha
            // rule.
            long nextDirtyFlags = dirtyFlags & 0x610000L;
            if (nextDirtyFlags != 0L) {
                LiveData<Boolean> nextEnabledData;
                if (viewModel != null) {
                    nextEnabledData = viewModel.getHasNextItems();
                } else {
                    nextEnabledData = null;
                }
                updateLiveDataRegistration(16, nextEnabledData);
                nextEnabled = safeUnbox(nextEnabledData != null ? nextEnabledData.getValue() : null);
                if (nextDirtyFlags != 0L) {
                    dirtyFlags |= nextEnabled ? 0x1000000000L : 0x800000000L;
                }
                nextAlpha = nextEnabled ? 1.0F : 0.5F;
            } else {
                nextAlpha = 0.0F;
                nextEnabled = false;
            }
        } else {
            skipBackAlpha = 0.0F;
            skipAlpha = 0.0F;
            nextAlpha = 0.0F;
            queueItems = null;
            closeFrameVisibility = 0;
            titleValue = null;
            audioPlayer = null;
            timeValue = null;
            subtitleValue = null;
            nowPlayingText = null;
            skipBackEnabled = false;
            expandableContainerVisibility = 0;
            itemTransitionListener = null;
            blockLabelFontSize = null;
            detailValue = null;
            bottomLinearVisibility = 0;
            nextEnabled = false;
            imageUrl = null;
            imageSecondaryUrl = null;
            imagePlaceholder = null;
            isSeekable = false;
            playbackState = null;
            skipEnabled = false;
        }

        int secondaryProgressValue;
        // Slot 5 is re-registered only in a pass where the seekable-true branch bit was set, so a
        // non-seekable pass leaves its observer untouched.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            LiveData<Integer> secondaryProgressData;
            if (audioPlayer != null) {
                secondaryProgressData = audioPlayer.getSecondaryProgress();
            } else {
                secondaryProgressData = null;
            }
            updateLiveDataRegistration(5, secondaryProgressData);
            secondaryProgressValue = safeUnbox(secondaryProgressData != null ? secondaryProgressData.getValue() : null);
        } else {
            secondaryProgressValue = 0;
        }
        int progress;
        // Slot 10 follows the same rule, gated by branch bit 0x100000000.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            LiveData<Integer> progressData;
            if (audioPlayer != null) {
                progressData = audioPlayer.getProgress();
            } else {
                progressData = null;
            }
            updateLiveDataRegistration(10, progressData);
            progress = safeUnbox(progressData != null ? progressData.getValue() : null);
        } else {
            progress = 0;
        }
        // progress values only apply while the player is seekable
        long progressDirtyFlags = dirtyFlags & 0x601400L;
        // Example: flags 0x400 with isSeekable false leave progressDirtyFlags nonzero, but
        // progress is forced to 0, so the bar is reset instead of keeping a stale position.
        if (progressDirtyFlags == 0L || !isSeekable) {
            progress = 0;
        }
        long secondaryProgressDirtyFlags = dirtyFlags & 0x601020L;
        // Yields secondaryProgressValue only when a 0x601020 bit is dirty and the player is
        // seekable; otherwise 0.
        int secondaryProgress = secondaryProgressDirtyFlags != 0L ? !isSeekable ? 0 : secondaryProgressValue : 0;

        // Runs only on a full rebind: listeners and the fixed white colors do not depend on
        // observed data, so they are applied once per invalidateAll.
        if ((dirtyFlags & 0x400000L) != 0L) {
            // bind click handlers
            this.closeFrame.setOnClickListener(closeClickListener);
            this.skipBackButton.setOnClickListener(skipBackClickListener);
            this.skipForwardButton.setOnClickListener(skipForwardClickListener);
            this.playPauseButton.setOnClickListener(playPauseClickListener);
            this.previousButton.setOnClickListener(previousClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.shareFrame.setOnClickListener(shareClickListener);
            ColorBindingAdapter.setColor(artworkImage, "#FFFFFF");
            this.stopFrame.setOnClickListener(stopClickListener);
            toolbarBinding.setIconColor("#FFFFFF");
            TextColorBindingAdapter.setTextColor(nowPlayingLabel, "#FFFFFF");
        }
        if ((dirtyFlags & 0x600200L) != 0L) {
            this.closeFrame.setVisibility(closeFrameVisibility);
        }
        if ((dirtyFlags & 0x608000L) != 0L) {
            TextBindingAdapter.setText(this.titleText, titleValue);
        }
        // Tied to view model or full rebind: the card's view model, the seek bar's AudioPlayer and
        // the now-playing label's text and font size all come from plain getters.
        if ((dirtyFlags & 0x600000L) != 0L) {
            this.expandableCardBinding.setViewModel(viewModel);
            SeekBarBindingAdapter.setAudioPlayer(this.progressBar, audioPlayer);
            TextBindingAdapter.setText(this.nowPlayingLabel, nowPlayingText);
            BlockLabelBindingAdapter.setFontSize(this.nowPlayingLabel, blockLabelFontSize);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            PlayBarCarouselKt.setPlayBarItems(this.carousel, queueItems, itemTransitionListener, viewModel);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            this.expandableContainer.setVisibility(expandableContainerVisibility);
        }
        if ((0x600002L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
        if ((0x600080L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.timeText, timeValue);
        }
        // Applied whenever a progress-related bit is dirty, including the forced 0 for a
        // non-seekable player.
        if (progressDirtyFlags != 0L) {
            ProgressBindingAdapter.setProgress(this.progressBar, progress);
        }
        if (secondaryProgressDirtyFlags != 0L) {
            this.progressBar.setSecondaryProgress(secondaryProgress);
        }
        if ((dirtyFlags & 0x602000L) != 0L) {
            // setAlpha needs API level 11 or higher, so alpha is skipped below it while the
            // enabled state is always set.
            if (getBuildSdkInt() >= 11) {
                this.skipBackButton.setAlpha(skipBackAlpha);
            }
            this.skipBackButton.setEnabled(skipBackEnabled);
        }
        // One skip-enabled flag drives both skipForwardButton and previousButton, with the same
        // alpha for each.
        if ((0x600100L & dirtyFlags) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.skipForwardButton.setAlpha(skipAlpha);
                this.previousButton.setAlpha(skipAlpha);
            }
            this.skipForwardButton.setEnabled(skipEnabled);
            this.previousButton.setEnabled(skipEnabled);
        }
        if ((0x480000L & dirtyFlags) != 0L) {
            PlayButtonBindingAdapter.setContentDescription(this.playPauseButton, playButtonContentDescription);
        }
        if ((0x500000L & dirtyFlags) != 0L) {
            PlayButtonBindingAdapter.setStateContentDescriptions(this.playPauseButton, access_home_play_button, access_home_pause_button, access_home_stop_button);
        }
        if ((0x601008L & dirtyFlags) != 0L) {
            // Mask 0x601008 re-applies the state when either the playback state or the seekable
            // flag changes.
            PlayButtonBindingAdapter.setPlaybackState(this.playPauseButton, playbackState, isSeekable);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.nextButton.setAlpha(nextAlpha);
            }
            this.nextButton.setEnabled(nextEnabled);
        }
        if ((dirtyFlags & 0x600800L) != 0L) {
            this.bottomLinear.setVisibility(bottomLinearVisibility);
        }
        if ((dirtyFlags & 0x620041L) != 0L) {
            // logoImage receives the image URL, the secondary URL and the placeholder; the
            // adapter's remaining parameters are passed as null.
            ImageBindingAdapter.loadImage(this.logoImage, imageUrl, imageSecondaryUrl, imagePlaceholder, null, null, null, null, null);
        }
        if ((0x600004L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.detailText, detailValue);
        }
        if ((dirtyFlags & 0x440000L) != 0L) {
            // The toolbar view model is forwarded only when it changes or on a full rebind.
            toolbarBinding.setViewModel(toolbarViewModel);
        }
        // Children run after this binding's views, each against its own dirty mask, which also
        // clears what invalidateAll set on them.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
        ViewDataBinding.executeBindingsOn(expandableCardBinding);
    }

}
