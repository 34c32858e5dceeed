/*
 * Merges this app's layout-to-binding mapper into the lookup that data binding consults.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bravavio.ac18pro.DataBinderMapperImpl());
  }
}
