package record

/** Base of the recorders' configs. */
abstract class BaseConfig
