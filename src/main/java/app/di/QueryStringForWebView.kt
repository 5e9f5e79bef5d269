package app.di

/**
 * The primary constructor is private, so every instance comes from the secondary constructor, with
 * source and action fixed there.
 */
data class QueryStringForWebView private constructor(
    @ge.c_2("purposes") private val purposes: ConsentIds,
    @ge.c_2("vendors") private val vendors: ConsentIds,
    @ge.c_2("user_id") private val userId: String?,
    @ge.c_2("created") private val created: String,
    @ge.c_2("updated") private val updated: String,
    @ge.c_2("source") private val source: QueryParameter,
    @ge.c_2("action") private val action: String
) {
    /**
     * Eight id lists become two groups, purposes and vendors, each holding a consent pair and then
     * a legitimate-interest pair of enabled and disabled ids. Source is always "app" with appId,
     * and action is always "webview".
     */
    constructor(
        enabledPurposeIds: com.google.gson.g_2,
        disabledPurposeIds: com.google.gson.g_2,
        enabledPurposeLegIntIds: com.google.gson.g_2,
        disabledPurposeLegIntIds: com.google.gson.g_2,
        enabledVendorIds: com.google.gson.g_2,
        disabledVendorIds: com.google.gson.g_2,
        enabledVendorLegIntIds: com.google.gson.g_2,
        disabledVendorLegIntIds: com.google.gson.g_2,
        userId: String?,
        created: String,
        updated: String,
        appId: String?
    ) : this(
        ConsentIds(
            EnabledDisabledIds(
                enabled = enabledPurposeIds,
                disabled = disabledPurposeIds
            ),
            EnabledDisabledIds(
                enabled = enabledPurposeLegIntIds,
                disabled = disabledPurposeLegIntIds
            )
        ),
        ConsentIds(
            EnabledDisabledIds(
                enabled = enabledVendorIds,
                disabled = disabledVendorIds
            ),
            EnabledDisabledIds(
                enabled = enabledVendorLegIntIds,
                disabled = disabledVendorLegIntIds
            )
        ),
        userId = userId,
        created = created,
        updated = updated,
        source = QueryParameter("app", appId),
        action = "webview"
    )
}
