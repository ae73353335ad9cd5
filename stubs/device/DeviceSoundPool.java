/*
 * Stand-in for the device's sound output under Robolectric (test class path only). Robolectric's
 * ShadowSoundPool records plays by path or resource, but libGDX loads its sounds from asset file
 * descriptors, so this one also counts every sound started on any pool.
 */
package device;

import android.media.SoundPool;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class DeviceSoundPool extends ShadowSoundPool {

    /**
     * Static, so it is shared by every pool and every test; GameTest resets it.
     */
    public static int played;

    @Override
    protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        played++;
        return super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
    }
}
