/*
 * Holds fewer values than the OM SDK's enums, which also have others such as HTML_DISPLAY and
 * VIEWABLE.
 */
package o4

/** Stands for the IAB Open Measurement SDK's ad-session types: the creative, when the impression counts, and a verification script. */
enum class CreativeType { AUDIO, VIDEO }

enum class ImpressionType { BEGIN_TO_RENDER, LOADED }

class VerificationScriptResource(val vendorKey: String, val url: String, val parameters: String?)
