/*
 * Shows one media item of a story in whichever of three views fits it: an image loaded with Glide,
 * a video view set up from the view model's playback request, or a play button tied to the item's
 * audio player. bind handles the audio part on every pass, so the button keeps following the
 * player's state. The image and video part runs only on passes where allChanged() is true.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import audio.AudioPlayer;
import bindingadapters.PlayButtonBindingAdapter;
import com.bumptech.glide.Glide;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.videoplayer.AIMVideoView;
import com.renvolia.framework.videoplayer.VideoPlaybackRequest;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.TorleViaItemFragmentVM;
import media.MediaGroupItem;
import media.playback.BearerService;
import video.VideoSource;

/**
 * Binding of layout/fragment_news_gallery_item.xml. One media item of a story: its image, a video view playing the item's
 * request, or the play control of its audio player (following the player's state, a tap plays or pauses it).
 */
public class FragmentTorleViaItemBinding extends VmBinding<TorleViaItemFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.audioPlayButton, 3);
    }

    @NonNull public final ImageView image;
    @NonNull public final AIMVideoView videoView;
    @NonNull public final AIMPlayAndProgressButton audioPlayButton;

    public FragmentTorleViaItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 1 matches the single LiveData slot, 0, that bind reads the playback state through.
        super(component, root, 4, 1, sViewsWithIds);
        image = view(1);
        videoView = view(2);
        audioPlayButton = view(3);
    }

    @Override
    protected void bind(@Nullable TorleViaItemFragmentVM vm) {
        // Without a view model nothing changes, and the views keep what they showed before.
        if (vm == null) return;
        final AudioPlayer audio = vm.getAudioPlayer();
        audioPlayButton.setVisibility(audio != null ? View.VISIBLE : View.GONE);
        if (audio != null) {
            // The state is read through slot 0, so the button is redrawn when playback changes. A
            // tap on it toggles playback.
            PlayButtonBindingAdapter.setPlaybackState(audioPlayButton, live(0, audio.getPlaybackState()), true);
            click(audioPlayButton, audio::togglePlayback);
        }
        // Everything below runs only when allChanged() is true, so a pass that only updates the
        // playback state does not reload the image or set the video up again.
        if (!allChanged()) return;
        final MediaGroupItem item = vm.getMediaItem();
        final VideoPlaybackRequest request = vm.getVideoRequest();
        // Only an item of type IMAGE shows the image. A null item hides it.
        final boolean isImage = item != null && item.getType() == MediaGroupItem.MediaType.IMAGE;
        image.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) Glide.with(image).load(item.getUrl()).into(image);
        videoView.setVisibility(request != null ? View.VISIBLE : View.GONE);
        // The video view is shown whenever a request exists, whatever the item's type. vm becomes
        // the view's listener before the config and the source are set.
        if (request != null) {
            videoView.setListener(vm);
            videoView.setConfig(request);
            // The item's video, ready to play in the view's player.
            videoView.playSource(new BearerService() {
                // The bearer passed along has no title, no image URL and no error image.
                @Override public String getTitle() { return null; }
                @Override public String getImageUrl() { return null; }
                @Override public Integer getImageErrorRes() { return null; }
            }, new VideoSource(item.getUrl(), null));
        }
    }
}
