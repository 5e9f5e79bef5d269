package events

/** A page of an item pager (a gallery item, an article). */
interface ItemEvents
