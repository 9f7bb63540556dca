/*
 * A square actor that shows one suit icon from LoadTexture.suits, selected by a 1-based index. It
 * sizes itself from the screen height and starts on index 1. mast switches the icon, and draw
 * stretches it over the actor's bounds with tint and parent alpha.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.utility.LoadTexture;

public class Suit extends Actor {
    TextureRegion[] texsture;
    Sprite sprite ;


    public Suit() {
        // Only slots 1 to 4 are filled, and slot 0 stays null, so suit numbers map directly to
        // slots.
        texsture=new TextureRegion[LoadTexture.suits.getRegions().size+10];
        texsture[1]=LoadTexture.suits.findRegion("bubi");
        texsture[2]=LoadTexture.suits.findRegion("cervi");
        texsture[3]=LoadTexture.suits.findRegion("kresti");
        texsture[4]=LoadTexture.suits.findRegion("piki");
        // Width and height are equal, at about one eighth of MyGame.screenHeight.
        setSize(MyGame.screenHeight/64*8, MyGame.screenHeight/64*8);

        sprite=new Sprite(texsture[1]);

    }
    /**
     * i must be 1, 2, 3 or 4, and each call builds a new Sprite.
     */
    public void mast(int i){
        sprite=new Sprite(texsture[i]);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // This ignores the touchable flag and the Touchable setting. It uses strict bounds, so
        // touches exactly on the left or bottom edge miss.
        return x> 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(),  getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
