/*
 * Registers the app module's generated mapper with the merging base class in the constructor, so
 * merged lookups can answer as soon as the instance exists.
 */
package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil loads, written by hand in the shape the data-binding
 * compiler generates: it merges the app module's mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norsarel.engage.DataBinderMapperImpl());
  }
}
