/*
 * Gson-serializable payload describing the consent state for a web view, keyed by the
 * SerializedName names. The public constructor groups eight id arrays into purpose and vendor
 * ConsentIds. Each of these holds an enabled/disabled pair plus a LegInt enabled/disabled pair,
 * and the constructor also fixes source and action.
 */
package app.di

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * The constructor is private, so every instance comes through the secondary constructor; the
 * fields are private too, so their values are read through serialization and data-class members.
 */
data class QueryStringForWebView private constructor(
    @SerializedName("purposes") private val purposes: ConsentIds,
    @SerializedName("vendors") private val vendors: ConsentIds,
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("created") private val created: String,
    @SerializedName("updated") private val updated: String,
    @SerializedName("source") private val source: QueryParameter,
    @SerializedName("action") private val action: String
) {
    /**
     * appId may be null and is passed unchanged into QueryParameter("app", appId); action is
     * always the literal webview.
     */
    constructor(
        enabledPurposeIds: JsonArray,
        disabledPurposeIds: JsonArray,
        enabledPurposeLegIntIds: JsonArray,
        disabledPurposeLegIntIds: JsonArray,
        enabledVendorIds: JsonArray,
        disabledVendorIds: JsonArray,
        enabledVendorLegIntIds: JsonArray,
        disabledVendorLegIntIds: JsonArray,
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
