/* Stand-in for the Didomi SDK's TV vendor page kinds. */
package io.didomi.sdk.vendors.ctv.model

enum class TVVendorLegalType { CONSENT, LEGINT }
