/*
 * Static setters that inject an Indicator and a ResponseData into a Response's fields, one field
 * per call.
 */
package app.di;

public final class ResponseFieldSetters {
    public static void setIndicator(Response instance, Indicator v) {
        instance.indicator = v;
    }
    public static void setResponseData(Response instance, ResponseData v) {
        instance.responseData = v;
    }
}
