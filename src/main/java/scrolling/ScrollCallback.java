package scrolling;

/** What a scrolling list reports its scrolling to. */
public interface ScrollCallback {
}
