package core

import androidx.appcompat.app.AppCompatActivity

/** The app's activity root: an AppCompat activity that the Hilt-style bases extend. */
abstract class CoreActivity : AppCompatActivity()
