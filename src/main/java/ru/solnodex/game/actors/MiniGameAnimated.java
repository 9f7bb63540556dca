/*
 * A Spine skeleton actor that shows the checkers mini-game logo animation in a skin chosen by
 * name. The constructor loads logo_checkers.json using LoadTexture.gaming_mini_atlas, scaled by
 * MyGame.scale_with_coof times scale, applies the skin given as chest_name and loops "animation".
 * Each act call advances the animation and centres the skeleton in the actor's bounds on both
 * axes. draw renders it with SkeletonRenderer on a batch that must be a PolygonSpriteBatch, then
 * restores standard blending.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.utility.LoadTexture;

public class MiniGameAnimated extends Actor {
    SkeletonRendererDebug debugRenderer;
    SkeletonData skeletonData;
    Skeleton skeleton;
    SkeletonRenderer skeletonRenderer;

    public AnimationState getState() {
        return state;
    }

    public void setState(AnimationState state) {
        this.state = state;
    }

    AnimationState state;

    public MiniGameAnimated(float scale, String chest_name) {
        debugRenderer = new SkeletonRendererDebug();

        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);
        // Never drawn: the debug renderer's shape renderer frees its mesh and shader at once.
        debugRenderer.getShapeRenderer().dispose();

        SkeletonJson json = new SkeletonJson(LoadTexture.gaming_mini_atlas);
        // The load scale is the product of the two factors. For example, 2 times 0.75 loads
        // attachments at 1.5 times their authored size.
        json.setScale(MyGame.scale_with_coof*scale);
        skeletonData = json.readSkeletonData(Gdx.files.internal("mini_game/logo_checkers.json"));

        skeleton = new Skeleton(skeletonData);
        skeleton.updateWorldTransform();
        // chest_name must match a skin defined in the JSON, because the Spine runtime throws
        // IllegalArgumentException for an unknown skin name.
        skeleton.setSkin(chest_name);

        skeletonRenderer = new SkeletonRenderer();
        // The renderer draws with premultiplied-alpha blending, so draw resets the batch's blend
        // function afterwards.
        skeletonRenderer.setPremultipliedAlpha(true);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);
        state.setTimeScale(1); // For all animations.

        // The logo animation repeats indefinitely on track 0 at normal speed.
        state.setAnimation(0, "animation", true);

        SkeletonBounds bounds = new SkeletonBounds();
        bounds.update(skeleton, true);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This throws ClassCastException unless the stage's batch is a PolygonSpriteBatch.
        skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        // Following actors in the same batch are then drawn with ordinary non-premultiplied
        // blending.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // The time step is read from Gdx.graphics, not from the delta argument.
        state.update(Gdx.graphics.getDeltaTime()); // Update the animation time.
        state.apply(skeleton); // Poses skeleton using current animations. This sets the bones' local SRT.

        // Unlike the chest and glow actors, this centres the root vertically as well. An actor at
        // (100, 50) sized 200 by 80 puts it at (200, 90).
        skeleton.setPosition(getX()+getWidth()/2, getY()+getHeight()/2);

        // The world transform must be recomputed after both apply and setPosition, or draw would
        // use stale bone positions.
        skeleton.updateWorldTransform(); // Uses the bones' local SRT to compute their world SRT.
        super.act(delta);
    }
}
