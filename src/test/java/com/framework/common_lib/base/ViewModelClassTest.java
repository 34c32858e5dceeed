/*
 * Declares an activity and a fragment that carry their view model only as a generic argument, and
 * checks that each base class resolves it on its own.
 */
package com.framework.common_lib.base;

import static org.junit.Assert.assertEquals;

import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen that does not name its view model gets the one in its generic type. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelClassTest {
    /**
     * An empty subclass is enough, since only its Class object is compared.
     */
    public static class PageViewModel extends BaseViewModel {
    }

    public static class PageActivity extends BaseActivity<ViewDataBinding, PageViewModel> {
        @Override
        protected int getViewLayoutId() {
            // No layout is inflated; the pages are only constructed, never run through a
            // lifecycle.
            return 0;
        }
    }

    public static class PageFragment extends BaseFragment<ViewDataBinding, PageViewModel> {
        @Override
        protected int getViewLayoutId() {
            return 0;
        }
    }

    @Test
    public void viewModelClassComesFromTheGenericType() {
        // getViewModel returns a Class here, not an instance.
        assertEquals(PageViewModel.class, new PageActivity().getViewModel());
        assertEquals(PageViewModel.class, new PageFragment().getViewModel());
    }
}
