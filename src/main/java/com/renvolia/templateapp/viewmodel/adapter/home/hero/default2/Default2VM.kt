/*
 * Inherits Default1VM's slide storage and getters unchanged; its Callbacks only extends the
 * parent's and adds nothing.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.default2

import com.renvolia.templateapp.viewmodel.adapter.home.hero.default1.Default1VM

/** The default hero slide, theme 2: the same image and title in the second layout. */
class Default2VM : Default1VM() {

    interface Callbacks : Default1VM.Callbacks
}
