/*
 * Adds the app's binder mapper to the merged mapper as soon as an instance is built, so app
 * layouts resolve through it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name at start. It merges the app's mapper, which in turn
 * lists the mapper of the base adapters library as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wellenor.DataBinderMapperImpl());
    }
}
