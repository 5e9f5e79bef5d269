package player

/** Marks the HOME2 pager as a host of its pages' PlayerListener requests; the pager relays them to its host. */
interface PlayerListener
