/*
 * Stand-in for the class the DataBinding compiler generates in the app (androidx.databinding.DataBinderMapperImpl):
 * the mapper DataBindingUtil asks, made of the app module's mapper (com.ralrobex.daily.china) and all it depends on.
 * Until the app shell is in the build, the mappers of the modules that carry data-binding layouts are named as
 * well; each is added when its class is in the build.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    private static final String[] MODULE_MAPPERS = {
            "com.ralrobex.daily.china.DataBinderMapperImpl",
            "com.ralrobex.musicplayer.DataBinderMapperImpl",
            "com.ralrobex.basemusic.DataBinderMapperImpl"
    };

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                // Also swallows an exception from a mapper's constructor; the generated class
                // calls the constructor directly, so there it propagates.
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // that module is not in the build
            }
        }
    }
}
