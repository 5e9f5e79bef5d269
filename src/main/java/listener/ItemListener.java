package listener;

/** What a content view hands its items' events to. */
public interface ItemListener {
}
