/*
 * A Spine skeleton actor that plays a chest animation. The constructor loads the skeleton from a
 * fixed JSON file using the chest atlas, at scale MyGame.scale_with_coof times scale, and starts
 * "gold" once on track 0. Each act call advances the animation, poses the bones and pins the
 * skeleton to the bottom centre of the actor's bounds. draw then renders it, and the stage's batch
 * must be a PolygonSpriteBatch.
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

public class ChestAnimated extends Actor {
    SkeletonRendererDebug debugRenderer;
    SkeletonData skeletonData;
    Skeleton skeleton;
    SkeletonRenderer skeletonRenderer;

    /**
     * Callers can use the state to queue other animations or attach listeners. act advances
     * whatever state is stored here.
     */
    public AnimationState getState() {
        return state;
    }

    public void setState(AnimationState state) {
        this.state = state;
    }

    AnimationState state;

    public ChestAnimated(float scale,String chest_name) {
        debugRenderer = new SkeletonRendererDebug();

        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);
        // Never drawn: the debug renderer's shape renderer frees its mesh and shader at once.
        debugRenderer.getShapeRenderer().dispose();
        SkeletonJson json = new SkeletonJson(LoadTexture.chest_atlas);
        // Scaling is baked in at load time. For example, scale_with_coof 2 with scale 0.5 reads
        // every attachment and bone offset at 1.0.
        json.setScale(MyGame.scale_with_coof*scale);
        skeletonData = json.readSkeletonData(Gdx.files.internal("chest/chest_gold_last.json"));

        skeleton = new Skeleton(skeletonData);
        // This computes world transforms for the setup pose, so the skeleton is valid before the
        // first act call.
        skeleton.updateWorldTransform();

        skeletonRenderer = new SkeletonRenderer();
        // With premultiplied alpha the renderer switches the batch to premultiplied blending,
        // which is why draw resets the blend function afterwards.
        skeletonRenderer.setPremultipliedAlpha(true);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);
        state.setTimeScale(1); // For all animations.

        // The last argument is false, so "gold" plays once instead of looping.
        state.setAnimation(0, "gold", false);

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
        // The cast throws ClassCastException if the stage was built with any other Batch type.
        skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        // This restores ordinary alpha blending so actors drawn after this one in the same batch
        // are not blended as premultiplied.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // The animation advances by the frame time from Gdx.graphics, not by the delta argument,
        // so scaling the delta passed to act does not change the animation's speed.
        state.update(Gdx.graphics.getDeltaTime()); // Update the animation time.
        state.apply(skeleton); // Poses skeleton using current animations. This sets the bones' local SRT.

        // The root sits at the horizontal centre and bottom edge. An actor at (100, 50) with width
        // 200 puts it at (200, 50).
        skeleton.setPosition(getX()+getWidth()/2, getY());

        // This must come after apply and setPosition so the world pose reflects both the new
        // animation frame and the new position.
        skeleton.updateWorldTransform(); // Uses the bones' local SRT to compute their world SRT.
        super.act(delta);
    }
}
