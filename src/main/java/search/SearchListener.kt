package search

/** Marks the HOME2 pager as a host of its pages' SearchListener requests; the pager relays them to its host. */
interface SearchListener
