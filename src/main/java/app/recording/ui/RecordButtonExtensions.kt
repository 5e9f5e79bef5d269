package app.recording.ui

import app.util.toColorInt
import com.renvolia.framework.record.microphone.view.AIMRecordButton

/**
 * Extension functions for [AIMRecordButton].
 */

fun AIMRecordButton.setBorderColorFromString(color: String?) {
    // A null color leaves the border unchanged. An unparseable string sets it to black.
    color?.let { setBoarderColor(it.toColorInt()) }
}

fun AIMRecordButton.setProgressValue(progress: Float) {
    setProgress(progress)
}

/** Sets fill colors for default, pressed, and disabled states. */
fun AIMRecordButton.setFillColors(default: Int?, pressed: Int?, disabled: Int?) {
    // Without a default color nothing is updated, even if a pressed or disabled color is given.
    default ?: return
    updateFillColors(default, pressed, disabled)
}

/** Sets stroke/border colors for default, pressed, and disabled states. */
fun AIMRecordButton.setStrokeColors(default: Int?, pressed: Int?, disabled: Int?) {
    default ?: return
    updateStrokeColors(default, pressed, disabled)
}

/** Sets stroke colors, parsing the pressed and disabled ones from color strings. */
fun AIMRecordButton.setColorsFromStrings(
    default: Int?,
    pressed: String?,
    disabled: String?,
) {
    // Null strings pass through as null. Unparseable ones become black.
    setStrokeColors(default, pressed?.toColorInt(), disabled?.toColorInt())
}

/** Sets the progress fill color from a color string. */
fun AIMRecordButton.setProgressFillColorFromString(color: String?) {
    color?.let { setProgressFillColor(it.toColorInt()) }
}
