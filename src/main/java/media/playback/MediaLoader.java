package media.playback;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.coroutines.Continuation;
import loading.LoadContext;

public interface MediaLoader {

  /**
   * Returns either the MediaQueue itself or a suspension marker, and a suspended result arrives
   * through p6.
   */
  Object load(
      boolean p0,
      String p1,
      String p2,
      boolean p3,
      HashMap<String, Serializable> p4,
      LoadContext p5,
      Continuation<? super MediaQueue> p6);
}
