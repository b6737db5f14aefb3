package com.meldatia.game.oddcolorout;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheMainMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(16, ((GridView) activity.findViewById(R.id.theme)).getAdapter().getCount());
        assertEquals("Pick any Color", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
