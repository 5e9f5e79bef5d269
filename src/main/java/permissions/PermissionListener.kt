package permissions

/** Marks the HOME2 pager as a host of its pages' PermissionListener requests; the pager relays them to its host. */
interface PermissionListener
