package report

/** Marks the HOME2 pager as a host of its pages' ReportListener requests; the pager relays them to its host. */
interface ReportListener
