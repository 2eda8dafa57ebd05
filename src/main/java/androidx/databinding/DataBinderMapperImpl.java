/*
 * Routes data-binding lookups to the app module's mapper by registering it with the merging base
 * class when constructed.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name (the data-binding compiler writes
 * it in an app): it joins the app module's mapper, which brings in the base and cashier ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wellatra.saas.DataBinderMapperImpl());
    }
}
