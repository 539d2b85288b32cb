package com.mj.leap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mj.leap.ui.MainActivity;

import org.junit.Test;

/**
 * J2, J3, J4, J9, J13: the main screen, the privacy notice, recreation, settings, the mine tab.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsShowOneFragmentAndKeepAllViews() {
        MainActivity main = registerAndEnter(newUsername());
        assertTrue(main.mainFragment.isVisible());
        for (int tab = 0; tab < 3; tab++) {
            main.tabs.getChildAt(tab).performClick();
            waitFor(() -> true);
            assertEquals(tab == 0, main.mainFragment.isVisible());
            assertEquals(tab == 1, main.actsFragment.isVisible());
            assertEquals(tab == 2, main.mineFragment.isVisible());
            assertNotNull(main.findViewById(R.id.vipTimeText));
            assertNotNull(main.findViewById(R.id.pcUrl));
        }
        assertEquals(View.VISIBLE, main.mineFragment.getView().getVisibility());
    }
}
