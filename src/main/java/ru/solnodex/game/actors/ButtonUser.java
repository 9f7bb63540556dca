/*
 * A scene2d actor for the in-game action buttons. It shows one of five images from the
 * LoadTexture.button_user atlas, and a named method switches to each image. Drawing stretches the
 * current sprite over the actor's bounds with its tint and parent alpha, and hit-testing uses
 * half-open local bounds.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.utility.LoadTexture;

public class ButtonUser extends Actor {
    TextureRegion[] textureRegions;
    Sprite sprite ;

    public ButtonUser() {
        // There are 35 slots, but only slots 0 through 4 are filled.
        textureRegions=new TextureRegion[35];
        textureRegions[0]=LoadTexture.button_user.findRegion("button_beru");
        textureRegions[1]=LoadTexture.button_user.findRegion("button_bito");
        textureRegions[2]=LoadTexture.button_user.findRegion("button_pas");
        textureRegions[3]=LoadTexture.button_user.findRegion("button_otbit");
        textureRegions[4]=LoadTexture.button_user.findRegion("button_perevesti");
        sprite=new Sprite(textureRegions[0]);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The alpha is multiplied by parentAlpha so the button fades along with its parent group.
        batch.draw(sprite, getX(), getY(),  getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Disabled actors report no hit when the stage wants touchable targets. Otherwise x = 0
        // counts as inside and x = width does not.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }
    /**
     * Each knopka method swaps in the sprite for a fixed slot: beru 0, bito 1, otbit 3, perevesti
     * 4. The methods are declared in a different order from their slots.
     */
    public void knopkaBeru(){
        sprite=new Sprite(textureRegions[0]);
    }
    public void knopkaPas(){
        sprite=new Sprite(textureRegions[2]);
    }
    public void knopkaBito(){
        sprite=new Sprite(textureRegions[1]);
    }
    public void knopka_perevesti(){
        sprite=new Sprite(textureRegions[4]);
    }
    public void knopka_otbit(){
        sprite=new Sprite(textureRegions[3]);
    }
}
