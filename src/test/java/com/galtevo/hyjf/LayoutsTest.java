/*
 * Inflates every layout in R.layout into a fresh FrameLayout under a plain Activity, so a layout
 * that throws during inflation fails the test with its field name attached.
 */
package com.galtevo.hyjf;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Field f : R.layout.class.getFields()) {
            try {
                // getInt(null) reads each static resource id; attaching to a parent lets layout
                // params and merge roots resolve.
                assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(activity), true));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + f.getName(), e);
            }
        }
    }
}
