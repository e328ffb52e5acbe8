package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.fragment.HelpFragment;
import com.galtevo.hyjf.fragment.HomeFragmentNew;
import com.galtevo.hyjf.fragment.MineFragment;
import com.galtevo.hyjf.fragment.MoreFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchFragments() {
        MainActivity main = launch(MainActivity.class);
        RadioGroup group = main.findViewById(R.id.rg_mainGroup);
        int[] tabs = {R.id.rb_help, R.id.rb_mine, R.id.rb_more, R.id.rb_home};
        Class<?>[] shown = {HelpFragment.class, MineFragment.class, MoreFragment.class, HomeFragmentNew.class};
        for (int i = 0; i < tabs.length; i++) {
            group.check(tabs[i]);
            idle();
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container && f.isVisible()) visible = f;
            }
            assertTrue(shown[i].isInstance(visible));
        }
    }
}
