package settings

/** Marks the HOME2 pager as a host of its pages' SettingsListener requests; the pager relays them to its host. */
interface SettingsListener
