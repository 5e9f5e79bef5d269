package navigation

/** Marks the HOME2 pager as a host of its pages' NavigationListener requests; the pager relays them to its host. */
interface NavigationListener
