/*
 * Registers the app module's mapper, so binding lookups go through it and the mappers it lists.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates (the data-binding compiler would generate it): it looks up
 * the app's bindings through the app's mapper and the mappers that one lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renvolia.templateapp.DataBinderMapperImpl());
    }
}
