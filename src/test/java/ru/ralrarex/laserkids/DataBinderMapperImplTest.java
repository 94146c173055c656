/*
 * Checks the generated data-binding mapper: it lists exactly one dependency, the base adapters
 * mapper. Once added to a MergedDataBinderMapper, it knows no layout tag, gives no binder for a
 * plain view, and names BR id 0 "_all".
 */
package ru.ralrarex.laserkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.MergedDataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A plain Application, so the test runs without the app's own classes.
@Config(application = android.app.Application.class)
public class DataBinderMapperImplTest {
    @Test
    public void bringsInTheBaseAdaptersMapperAndBindsNoLayout() {
        List dependencies = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);

        MergedDataBinderMapper mapper = new MergedDataBinderMapper();
        mapper.addMapper(new DataBinderMapperImpl());
        // 0 is what the merged mapper returns for a tag that no added mapper registers.
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"));
        // A plain View with layout id 1 matches no generated binding, so the result is null.
        assertNull(mapper.getDataBinder(null, new View(RuntimeEnvironment.getApplication()), 1));
        assertEquals("_all", mapper.convertBrIdToString(0));
    }
}
