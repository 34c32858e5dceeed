/*
 * Reads each listed R source under src/main/java line by line, remembering the nested class from
 * the latest class header, and checks every int field outside attr and styleable two ways. The
 * compiled R class must hold the same value, and the packaged resources must resolve that value
 * back to the same type and entry name. The fixed total at the end fails the test if the patterns
 * skip or add fields.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The R classes of the first commit name the ids the code was built with: the packaged resources keep them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");

    @Test
    public void firstCommitIdsResolveToTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] sources = {"com/bravavio/ac18pro/R.java", "com/sf/ui_library/R.java", "com/caltator/R.java"};
        int checked = 0;
        for (String source : sources) {
            String type = null;
            for (String line : Files.readAllLines(Paths.get("src/main/java", source))) {
                Matcher c = CLASS.matcher(line);
                if (c.find()) {
                    type = c.group(1);
                    continue;
                }
                Matcher f = FIELD.matcher(line);
                if (f.find() && !"attr".equals(type) && !"styleable".equals(type)) {
                    // Integer.decode accepts both the hex and the decimal forms that FIELD
                    // matches.
                    int id = Integer.decode(f.group(2));
                    // The holder is named from the path, so com/caltator/R.java with type id gives
                    // com.caltator.R$id.
                    Class<?> holder = Class.forName(source.replace('/', '.').replace(".java", "") + "$" + type);
                    assertEquals(source + " " + type + "/" + f.group(1), id, holder.getField(f.group(1)).getInt(null));
                    // Entry names are compared with dots turned into underscores, the form the R
                    // field names use.
                    assertEquals(type + "/" + f.group(1), type + "/" + f.group(1), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
                    checked++;
                }
            }
        }
        assertEquals(1950, checked);
    }
}
