/*
 * Loads eight scale notes and a bingo sound once, and plays them only while the callback reports
 * sound effects enabled; dispose frees every one of them.
 */
package com.calveTo.SevenSeven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class SoundManager implements Disposable {

    private Array<Sound> scaleEffect = new Array<>();
    private GameCallback gameCallback;
    private Sound bingo;

    public SoundManager(GameCallback gameCallback) {
        this.gameCallback = gameCallback;
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("do.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("re.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("mi.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("fa.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("so.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("la.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("xi.ogg")));
        scaleEffect.add(Gdx.audio.newSound(Gdx.files.internal("do1.ogg")));
        bingo = Gdx.audio.newSound(Gdx.files.internal("bingo.ogg"));
    }

    /**
     * index is the 1-based chain length, so index 3 plays the third note; a length of 8 or more
     * plays the last, highest note, so long chains stay on it. Index must be at least 1.
     */
    public void playScale(int index) {
        if (gameCallback.playEffectEnable()) {
            if (index < scaleEffect.size) {
                scaleEffect.get(index - 1).play();
            } else {
                scaleEffect.get(scaleEffect.size - 1).play();//最高音
            }
        }
    }


    public void playBingo() {
        if (gameCallback.playEffectEnable())
            bingo.play();
    }

    @Override
    public void dispose() {
        for (Sound effect : scaleEffect) {
            effect.dispose();
        }
        bingo.dispose();
        // Emptying the array after disposal leaves no freed sound in it to be played.
        scaleEffect.clear();
    }
}
