package media.playback;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.coroutines.Continuation;
import loading.LoadContext;

public interface MediaLoader {

  /**
   * Returns either the MediaQueue itself or a suspension marker, and a suspended result arrives
   * through continuation.
   */
  Object load(
      boolean p0,
      String url,
      String mimeType,
      boolean p3,
      HashMap<String, Serializable> extras,
      LoadContext context,
      Continuation<? super MediaQueue> continuation);
}
