package record.microphone

import androidx.core.content.FileProvider

/** Shares the recorded files of the cache directory (res/xml/recorded_files.xml). */
class RecordedFileProvider : FileProvider()
