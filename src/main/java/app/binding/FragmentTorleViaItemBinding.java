package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.bumptech.glide.Glide;
import com.renvolia.framework.videoplayer.AIMVideoView;
import com.renvolia.framework.videoplayer.VideoPlaybackRequest;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.TorleViaItemFragmentVM;
import media.MediaGroupItem;
import media.playback.BearerService;
import video.VideoSource;

/**
 * Binding of layout/fragment_news_gallery_item.xml. One media item of a story: its image, or a video view playing the item's request.
 */
public class FragmentTorleViaItemBinding extends VmBinding<TorleViaItemFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.videoView, 2);
    }

    @NonNull public final ImageView image;
    @NonNull public final AIMVideoView videoView;

    public FragmentTorleViaItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 3, 0, sViewsWithIds);
        image = view(1);
        videoView = view(2);
    }

    @Override
    protected void bind(@Nullable TorleViaItemFragmentVM vm) {
        if (vm == null || !allChanged()) return;
        final MediaGroupItem item = vm.getMediaItem();
        final VideoPlaybackRequest request = vm.getVideoRequest();
        final boolean isImage = item != null && item.getType() == MediaGroupItem.MediaType.IMAGE;
        image.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) Glide.with(image).load(item.getUrl()).into(image);
        videoView.setVisibility(request != null ? View.VISIBLE : View.GONE);
        if (request != null) {
            videoView.setListener(vm);
            videoView.setConfig(request);
            // The item's video, ready to play in the view's player.
            videoView.playSource(new BearerService() {
                @Override public String getTitle() { return null; }
                @Override public String getImageUrl() { return null; }
                @Override public Integer getImageErrorRes() { return null; }
            }, new VideoSource(item.getUrl(), null));
        }
    }
}
