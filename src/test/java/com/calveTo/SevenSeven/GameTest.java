package com.calveTo.SevenSeven;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Device device;

    @Before
    public void start() {
        MathUtils.random.setSeed(7);
        device = new Device(Robolectric.setupActivity(AndroidLauncher.class));
    }

    @Test
    public void chainOfTwoScoresTwoAndSpendsAMove() {
        assertEquals("Score 0", device.text(R.id.score));
        assertEquals("Moves 45", device.text(R.id.moves));
        device.drag(device.pair());
        assertEquals("Score 2", device.text(R.id.score));
        assertEquals("Moves 44", device.text(R.id.moves));
    }
}
