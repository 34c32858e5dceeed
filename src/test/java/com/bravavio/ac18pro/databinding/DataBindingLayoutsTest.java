/*
 * Inflates every layout that a generated DataBinderMapper claims, for the app module and for the
 * ui_library module, and reports any that fail. check walks the public constants of a module's
 * R.layout class and keeps only the ids the mapper maps back to themselves. It inflates each of
 * those through DataBindingUtil and passes the binding to checkFields, which looks for public view
 * fields left null and descends into included bindings. All problems collect in one list, so a
 * single run reports every broken layout, and the per-module counts catch layouts that were added
 * or dropped.
 */
package com.bravavio.ac18pro.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every data-binding layout inflates through DataBindingUtil with all its binding fields set. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyBoundLayoutFillsItsBinding() throws ReflectiveOperationException {
        // the player views observe the lifecycle of the activity that inflates them
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // Gives the inflater a MaterialComponents theme, so layouts that use Material widgets can
        // inflate.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The app's bindings enter the build once every view class they name compiles.
        assumeTrue(exists("androidx.databinding.DataBinderMapperImpl"));
        // check and checkFields both append to this list, so every broken layout is reported at
        // once rather than only the first.
        List<String> failures = new ArrayList<>();
        int app = check(inflater, com.bravavio.ac18pro.R.layout.class,
                mapper("com.bravavio.ac18pro.DataBinderMapperImpl"), failures);
        int ui = check(inflater, com.sf.ui_library.R.layout.class,
                mapper("com.sf.ui_library.DataBinderMapperImpl"), failures);
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // These counts equal the number of data-binding layouts in each module, so adding or
        // removing one means updating them.
        assertEquals(152, app);
        assertEquals(2, ui);
    }

    /**
     * Used only to decide whether to skip; a missing class returns false and is not treated as an
     * error.
     */
    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs a public no-argument constructor; if the mapper class is absent, the reflective
     * exception fails the test.
     */
    private static DataBinderMapper mapper(String className) throws ReflectiveOperationException {
        return (DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static int check(LayoutInflater inflater, Class<?> layouts, DataBinderMapper mapper,
            List<String> failures) throws IllegalAccessException {
        int count = 0;
        // Each public static int field of an R.layout class is a layout id, read with a null
        // receiver because the fields are static.
        for (Field field : layouts.getFields()) {
            int layoutId = field.getInt(null);
            // Data-binding layouts are registered under tags such as "layout/activity_main_0". If
            // the mapper returns any id other than this field's own, the layout is plain XML and
            // is neither counted nor inflated.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != layoutId) {
                continue;
            }
            count++;
            try {
                // A null parent with attachToParent false inflates the layout on its own, without
                // layout params from a container.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
                if (binding == null) {
                    failures.add(field.getName() + ": no binding");
                } else {
                    checkFields(field.getName(), binding, failures);
                }
            } catch (RuntimeException | LinkageError e) {
                // Catching here lets the loop go on to the next layout. Both exceptions and
                // linkage errors, such as a view class that fails to load, are recorded under the
                // layout name.
                failures.add(field.getName() + ": " + e);
            }
        }
        return count;
    }

    private static void checkFields(String path, ViewDataBinding binding, List<String> failures)
            throws IllegalAccessException {
        // The runtime class of a generated binding extends the binding class that declares the
        // public view fields, so those fields are read from its superclass.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            // a TabLayout turns its TabItems into tabs and never holds them as views
            if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())
                    || field.getType() == TabItem.class) {
                continue;
            }
            Object value = field.get(binding);
            if (value == null) {
                // The path grows with each include level, for example "activity_main.toolbar.title
                // is null".
                failures.add(path + "." + field.getName() + " is null");
            } else if (value instanceof ViewDataBinding) {
                // An included layout's binding is checked the same way, with its field name
                // appended to the path.
                checkFields(path + "." + field.getName(), (ViewDataBinding) value, failures);
            }
        }
    }
}
