package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.utility.LoadTexture;

/**
 * A general-purpose image actor for the LoadTexture.common atlas. The image can be picked from a
 * table of 14 named regions by index, looked up directly by region name, or replaced with any
 * Sprite. It starts on the background image in slot 0. draw stretches the current sprite over the
 * actor's bounds with tint and parent alpha, and hit accepts touches inside half-open local
 * bounds.
 */
public class CommonActor extends Actor {
    TextureRegion[] textureRegions;
    Sprite sprite ;

    public CommonActor() {
        // There are 100 spare slots beyond the atlas size, and only slots 0 through 13 are filled
        // below.
        textureRegions=new TextureRegion[LoadTexture.common.getRegions().size+100];
        textureRegions[0]= LoadTexture.common.findRegion("background1");
        textureRegions[1]=LoadTexture.common.findRegion("round");
        textureRegions[2]= LoadTexture.common.findRegion("game_name");
        textureRegions[3]= LoadTexture.common.findRegion("angle");
        textureRegions[4]= LoadTexture.common.findRegion("crown_gold");
        textureRegions[5]= LoadTexture.common.findRegion("crown_silver");
        textureRegions[6]= LoadTexture.common.findRegion("crown_bronze");
        textureRegions[7]= LoadTexture.common.findRegion("crown_durak");
        textureRegions[8]= LoadTexture.common.findRegion("loading");
        textureRegions[9]= LoadTexture.common.findRegion("icon_portrait");
        textureRegions[10]= LoadTexture.common.findRegion("belt");
        textureRegions[11]= LoadTexture.common.findRegion("flash");
        textureRegions[12]= LoadTexture.common.findRegion("hint");
        textureRegions[13]= LoadTexture.common.findRegion("coin");
        sprite=new Sprite(textureRegions[0]);
    }
    /**
     * i must be between 0 and 13, and each call builds a fresh Sprite from that slot.
     */
    public void setTexture(int i){
        sprite=new Sprite(textureRegions[i]);
    }
    /**
     * This searches the atlas by name on every call instead of using the cached table, so it can
     * reach regions that have no slot.
     */
    public void setTexture(String  name){
        sprite=new Sprite(LoadTexture.common.findRegion(name));
    }
    /**
     * This returns the live sprite, so changes to it show on the next draw. setTexture later
     * replaces it with a new Sprite.
     */
    public Sprite getSprite() {
        return sprite;
    }
    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Only the sprite's region is used. Its position, size and colour are overridden by the
        // actor's own values.
        batch.draw(sprite, getX(), getY(),  getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // A disabled actor reports no hit when touchable targets are requested. Inside means 0 <=
        // x < width and 0 <= y < height.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }


}
