package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's own mapper, which in turn collects the
 * mappers of the feature modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garlelia.android.crew.DataBinderMapperImpl());
  }
}
