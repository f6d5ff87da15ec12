package androidx.databinding;

/**
 * DataBindingUtil instantiates exactly this class; the Android Gradle plugin would generate it.
 * It merges the app's mapper, which pulls in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melrorex.smartsearch.DataBinderMapperImpl());
    }
}
