/*
 * Draws a table background taken from the common atlas, stretched over the actor's bounds and
 * tinted by the actor's colour times the parent alpha. The constructor starts on the first
 * background, and setTexture can swap the region at any time.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ru.solnodex.game.utility.LoadTexture;

/**
 * One of the four table backgrounds from the common atlas, picked by setTexture(0..3).
 */
public class Background extends Actor {
    Sprite sprite;

    public Background() {
        setTexture(0);
    }

    public void setTexture(int i) {
        // Index i names the region "background" + (i + 1), so 0 gives background1 and 3 gives
        // background4.
        sprite = new Sprite(LoadTexture.common.findRegion("background" + (i + 1)));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
