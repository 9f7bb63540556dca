/*
 * A scene2d actor that shows one button image from the shared LoadTexture.buttons atlas and lets
 * callers pick which one by index. The constructor fills a lookup table of named regions and
 * starts on slot 0. setTexture swaps the current sprite. draw stretches that sprite over the
 * actor's bounds with its tint, and hit reports touches inside those bounds. The atlas must
 * already be loaded when the constructor runs, because every region is looked up there.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.utility.LoadTexture;

public class Button extends Actor {
    TextureRegion[] textureRegions;
    Sprite sprite ;

    public Button() {
        // The array has 100 more slots than the atlas has regions, so the fixed indices up to 23
        // always fit. Only slots 0 through 23 are filled here, and later slots stay null.
        textureRegions=new TextureRegion[LoadTexture.buttons.getRegions().size+100];
        // Slots 0 and 1 hold the same region, and so do slots 16 and 18. Callers address images by
        // slot number, so the duplicates keep every index pointing at a real image.
        textureRegions[0]=LoadTexture.buttons.findRegion("button_podkidnoi");
        textureRegions[1]=LoadTexture.buttons.findRegion("button_podkidnoi");
        textureRegions[2]=LoadTexture.buttons.findRegion("button_perevodnoi");
        textureRegions[3]=LoadTexture.buttons.findRegion("button_plus");
        textureRegions[4]=LoadTexture.buttons.findRegion("button_minus");
        textureRegions[5]=LoadTexture.buttons.findRegion("button_setting_full");
        textureRegions[6]=LoadTexture.buttons.findRegion("button_shop");
        textureRegions[7]=LoadTexture.buttons.findRegion("button_check_box_empty");
        textureRegions[8]=LoadTexture.buttons.findRegion("button_check_box");
        textureRegions[9]=LoadTexture.buttons.findRegion("button_sound_off");
        textureRegions[10]=LoadTexture.buttons.findRegion("button_sound_on");
        textureRegions[11]=LoadTexture.buttons.findRegion("button_select");
        textureRegions[12]=LoadTexture.buttons.findRegion("button_cancel");
        textureRegions[13]=LoadTexture.buttons.findRegion("button_rewarded");
        textureRegions[14]=LoadTexture.buttons.findRegion("button_rating");
        textureRegions[15]=LoadTexture.buttons.findRegion("button_statistic");
        textureRegions[16]=LoadTexture.buttons.findRegion("button_home");
        textureRegions[17]=LoadTexture.buttons.findRegion("button_play");
        textureRegions[18]=LoadTexture.buttons.findRegion("button_home");
        textureRegions[19]=LoadTexture.buttons.findRegion("button_sandwich");
        textureRegions[20]=LoadTexture.buttons.findRegion("button_ok");
        textureRegions[21]=LoadTexture.buttons.findRegion("button_home_full");
        textureRegions[22]=LoadTexture.buttons.findRegion("button_setting_small");
        textureRegions[23]=LoadTexture.buttons.findRegion("button_present");
        sprite=new Sprite(textureRegions[0]);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // If the stage asks only for touchable actors and this one is disabled or childrenOnly, it
        // reports no hit and the touch passes to actors below.
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Bounds are half-open in local coordinates. With a width of 100, x = 0 hits and x = 100
        // misses.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The sprite's own position and size are ignored. The region is stretched to the actor's
        // size, then scaled and rotated about the actor's origin.
        batch.draw(sprite, getX(), getY(),  getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
    /**
     * Each call builds a fresh Sprite from slot i, so i must be one of the filled slots, 0 to 23.
     */
    public void setTexture(int i){
        sprite=new Sprite(textureRegions[i]);
    }
}
