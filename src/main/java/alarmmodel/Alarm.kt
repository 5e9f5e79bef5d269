package alarmmodel

/** A wake-up alarm; the drawer's alarm icon follows whether it is on. */
interface Alarm {
    val isEnabled: Boolean
}
